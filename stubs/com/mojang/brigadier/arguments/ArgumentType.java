// Stand-in for Brigadier's ArgumentType: turns one typed word, or the rest of the input, into an argument's value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	T parse(String word) throws CommandSyntaxException;

	/** Whether it takes the rest of the input instead of one word. */
	default boolean greedy() { return false; }
}
