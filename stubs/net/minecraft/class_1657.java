// Stand-in for the game's PlayerEntity (class_1657): a profile with an offline-mode UUID, four armor slots, and chat printed to the console.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class class_1657 extends class_1297 {
	private final GameProfile profile;
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

	public class_1657(String name) {
		profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	@Override
	public UUID method_5667() { return profile.getId(); }

	public GameProfile method_7334() { return profile; }

	public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }

	public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }

	/**
	 * overlay is ignored here; in the game an overlay message goes to the action bar, not chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) { System.out.println(profile.getName() + ": " + message); }

	public void method_43496(class_2561 message) { method_7353(message, false); }
}
