// Stand-in for the game's ItemStack (class_1799): an item and its NBT compound.
package net.minecraft;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(new class_1792("air"));
	private final class_1792 item;
	private final class_2487 nbt;

	public class_1799(class_1792 item) { this(item, new class_2487()); }

	private class_1799(class_1792 item, class_2487 nbt) {
		this.item = item;
		this.nbt = nbt;
	}

	public class_1799 method_7972() { return new class_1799(item, nbt.method_10553()); }

	public class_2487 method_7948() { return nbt; }

	/** Writes the item's name under "id" and a copy of the stack's NBT under "tag" into nbt. */
	public class_2487 method_7953(class_2487 nbt) {
		nbt.put("id", item.toString());
		nbt.method_10566("tag", this.nbt.method_10553());
		return nbt;
	}

	/** The stack that method_7953 wrote into nbt. */
	public static class_1799 method_7915(class_2487 nbt) {
		return new class_1799(new class_1792(String.valueOf(nbt.get("id"))), nbt.method_10562("tag"));
	}

	/** The item's name, and the dye colour in hex where the stack has one. */
	@Override
	public String toString() {
		Object color = nbt.method_10562("display").get("color");
		return color == null ? item.toString() : String.format("%s #%06X", item, color);
	}
}
