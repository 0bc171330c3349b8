// Stand-in for the game's InputUtil (class_3675): the kinds of input a key binding listens to.
package net.minecraft;

public class class_3675 {
	public enum class_307 {
		field_1668, field_1672
	}
}
