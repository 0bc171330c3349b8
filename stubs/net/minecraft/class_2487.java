// Stand-in for the game's NbtCompound (class_2487): named values, of which nested compounds (type 10), ints (type 3) and strings, written as SNBT text.
package net.minecraft;

import java.util.HashMap;
import java.util.stream.Collectors;

public class class_2487 extends HashMap<String, Object> {
	public boolean method_10573(String key, int type) {
		Object value = get(key);
		return value instanceof class_2487 ? type == 10 : value instanceof Integer && type == 3;
	}

	public void method_10566(String key, class_2487 value) { put(key, value); }

	/** The compound under key, or a new empty one where there is none. */
	public class_2487 method_10562(String key) {
		return get(key) instanceof class_2487 compound ? compound : new class_2487();
	}

	public void method_10569(String key, int value) { put(key, value); }

	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		forEach((key, value) -> copy.put(key, value instanceof class_2487 compound ? compound.method_10553() : value));
		return copy;
	}

	/** The compound as SNBT text, such as {id:"iron_helmet",tag:{display:{color:255}}}, which class_2522 reads back. */
	@Override
	public String toString() {
		return entrySet().stream().map(e -> e.getKey() + ":" + (e.getValue() instanceof String s ? "\"" + s + "\"" : e.getValue()))
				.collect(Collectors.joining(",", "{", "}"));
	}
}
