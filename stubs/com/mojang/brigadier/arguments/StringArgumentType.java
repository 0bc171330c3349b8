// Stand-in for Brigadier's StringArgumentType: a string argument, one bare word, or with greedyString() the rest of the input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
	private final boolean greedy;

	private StringArgumentType(boolean greedy) { this.greedy = greedy; }

	public static StringArgumentType string() { return new StringArgumentType(false); }

	public static StringArgumentType greedyString() { return new StringArgumentType(true); }

	public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }

	@Override
	public boolean greedy() { return greedy; }

	/** A bare word may hold only the characters Brigadier reads unquoted; the rest of the input may hold any. */
	@Override
	public String parse(String word) throws CommandSyntaxException {
		if (greedy || word.matches("[0-9A-Za-z_.+-]+")) return word;
		throw new CommandSyntaxException("Expected whitespace to end one argument: " + word);
	}
}
