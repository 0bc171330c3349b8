// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, with its children, requirement and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	protected final String name;
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	protected ArgumentBuilder(String name) { this.name = name; }

	protected abstract T getThis();

	/** The value this node takes from a typed word, or null where the word is not for it. */
	protected abstract Object parse(String word) throws CommandSyntaxException;

	/** Whether this node takes the rest of the words at once. */
	protected boolean greedy() { return false; }

	public T then(ArgumentBuilder<S, ?> argument) {
		// Literals go first, so a word that matches one is taken before an argument beside it.
		if (argument instanceof LiteralArgumentBuilder) arguments.add(0, argument);
		else arguments.add(argument);
		return getThis();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	/** Takes words[i] (or all the words left, for a greedy child) on with the first child that the source may use and that they fit, and runs the last node's command. */
	public int execute(String[] words, int i, S source, Map<String, Object> values) throws CommandSyntaxException {
		if (i == words.length) {
			if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
			return command.run(new CommandContext<>(source, values));
		}
		for (ArgumentBuilder<S, ?> child : arguments) {
			if (!child.requirement.test(source)) continue;
			int next = child.greedy() ? words.length : i + 1;
			Object value = child.parse(String.join(" ", Arrays.copyOfRange(words, i, next)));
			if (value == null) continue;
			values.put(child.name, value);
			return child.execute(words, next, source, values);
		}
		throw new CommandSyntaxException("Unknown or incomplete command");
	}
}
