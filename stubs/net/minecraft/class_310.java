// Stand-in for the game's MinecraftClient (class_310): the local player, its world, the crosshair target and the options.
package net.minecraft;

public class class_310 {
	private static class_310 instance;
	public class_1657 field_1724;
	public class_1937 field_1687;
	public class_239 field_1765;
	public final class_315 field_1690 = new class_315();

	public class_310() { instance = this; }

	public static class_310 method_1551() { return instance; }
}
