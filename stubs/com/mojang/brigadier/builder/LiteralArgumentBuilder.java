// Stand-in for Brigadier's literal node: its word, its children by word, and its command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.HashMap;
import java.util.Map;

public class LiteralArgumentBuilder<S> {
	public final String word;
	public final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
	public Command<S> command;

	private LiteralArgumentBuilder(String word) {
		this.word = word;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String word) {
		return new LiteralArgumentBuilder<>(word);
	}

	/**
	 * A repeated word replaces the earlier child here; Brigadier merges them.
	 */
	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		children.put(child.word, child);
		return this;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}
}
