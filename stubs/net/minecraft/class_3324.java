// Stand-in for the game's PlayerManager (class_3324): the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
	private final List<class_3222> players = new ArrayList<>();

	public List<class_3222> method_14571() { return players; }

	/** The online player with that name, or null. */
	public class_3222 method_14566(String name) {
		return players.stream().filter(p -> p.method_7334().getName().equals(name)).findFirst().orElse(null);
	}
}
