// Stand-in for the game's StringNbtReader (class_2522): reads SNBT text of compounds, ints and strings, quoted or bare, into a class_2487.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2522 {
	private final String text;
	private int pos;

	private class_2522(String text) { this.text = text; }

	/**
	 * Unlike the game's reader, this skips no whitespace, has no lists or escapes, and keeps only
	 * whole numbers as ints; a bare 1.5 or true stays a string.
	 */
	public static class_2487 method_10718(String text) throws CommandSyntaxException {
		class_2522 reader = new class_2522(text);
		class_2487 compound = reader.compound();
		if (reader.pos != text.length()) throw new CommandSyntaxException("Unexpected text after the compound in " + text);
		return compound;
	}

	private class_2487 compound() throws CommandSyntaxException {
		class_2487 compound = new class_2487();
		expect('{');
		while (!text.startsWith("}", pos)) {
			if (!compound.isEmpty()) expect(',');
			int colon = text.indexOf(':', pos);
			if (colon < 0) throw new CommandSyntaxException("Expected a key and ':' at " + pos + " in " + text);
			String key = text.substring(pos, colon);
			pos = colon + 1;
			compound.put(key, value());
		}
		pos++;
		return compound;
	}

	private Object value() throws CommandSyntaxException {
		if (text.startsWith("{", pos)) return compound();
		if (text.startsWith("\"", pos)) {
			int end = text.indexOf('"', pos + 1);
			if (end < 0) throw new CommandSyntaxException("Unclosed string at " + pos + " in " + text);
			String value = text.substring(pos + 1, end);
			pos = end + 1;
			return value;
		}
		int start = pos;
		while (pos < text.length() && text.substring(pos, pos + 1).matches("[0-9A-Za-z_.+-]")) pos++;
		if (start == pos) throw new CommandSyntaxException("Expected a value at " + pos + " in " + text);
		String value = text.substring(start, pos);
		return value.matches("-?[0-9]+") ? (Object) Integer.valueOf(value) : value;
	}

	private void expect(char c) throws CommandSyntaxException {
		if (pos >= text.length() || text.charAt(pos) != c) throw new CommandSyntaxException("Expected '" + c + "' at " + pos + " in " + text);
		pos++;
	}
}
