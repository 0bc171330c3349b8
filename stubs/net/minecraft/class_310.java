// Stand-in for the game's MinecraftClient (class_310): the local player, its world, the crosshair target, the options and the tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	private static class_310 instance;
	public class_1657 field_1724;
	public class_1937 field_1687;
	public class_239 field_1765;
	public final class_315 field_1690 = new class_315();

	public class_310() { instance = this; }

	public static class_310 method_1551() { return instance; }

	/** One tick: the start event, then each queued click of the attack key hits what the crosshair is on, then the end event. */
	public void method_1574() {
		ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
		while (field_1690.field_1886.method_1436()) {
			if (field_1765 instanceof class_3966 hit) System.out.println("The hit lands on " + ((class_1657) hit.method_17782()).method_7334().getName());
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
