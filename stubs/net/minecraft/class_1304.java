// Stand-in for the game's EquipmentSlot (class_1304): the four armor slots, by name.
package net.minecraft;

public enum class_1304 {
	field_6169("head"), field_6174("chest"), field_6172("legs"), field_6166("feet");

	private final String name;

	class_1304(String name) { this.name = name; }

	public String method_5923() { return name; }

	public static class_1304 method_5924(String name) {
		for (class_1304 slot : values()) if (slot.name.equals(name)) return slot;
		throw new IllegalArgumentException("Invalid slot '" + name + "'");
	}
}
