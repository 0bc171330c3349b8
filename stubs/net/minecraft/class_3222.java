// Stand-in for the game's ServerPlayerEntity (class_3222): a player on the server.
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3222(String name) { super(name); }
}
