// Stand-in for the game's Identifier (class_2960): a namespace and a path.
package net.minecraft;

public class class_2960 {
	private final String namespace, path;

	public class_2960(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}
}
