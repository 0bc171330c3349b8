// Stand-in for the game's KeyBinding (class_304): counts the presses of its key and knows whether it is held.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
	private static final Map<List<Object>, class_304> BY_KEY = new HashMap<>();
	private int timesPressed;
	private boolean pressed;

	public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
		BY_KEY.put(List.of(type, code), this);
	}

	/** One press of the key of that type (keyboard or mouse) and GLFW code. */
	public static void method_1420(class_3675.class_307 type, int code) {
		class_304 binding = BY_KEY.get(List.of(type, code));
		if (binding != null) binding.timesPressed++;
	}

	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}

	public boolean method_1434() { return pressed; }

	public void method_23481(boolean pressed) { this.pressed = pressed; }
}
