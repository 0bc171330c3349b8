/*
 * Holds the mod's shared static settings and reads and writes them as one pretty-printed JSON
 * file, friendnotarget.json in the loader's config directory, under the keys armorColor, friends
 * and originalArmor. load fills the fields from disk when the file exists, and save writes them
 * back, taking the friend map to write as a parameter rather than from the field. Other code reads
 * and changes the live state through the getters and setters, and every I/O or parse failure is
 * swallowed silently.
 */
package com.vallador.fnt.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2522;

public class ConfigManager {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("friendnotarget.json");
	private static Map<UUID, Set<UUID>> friends = new HashMap<>();
	/**
	 * Used when there is no file or no numeric armorColor entry.
	 */
	private static int armorColor = 0x00FF00;
	// The armor that protected players wore before the tinted set, kept here so it outlives a restart.
	private static final Map<UUID, class_1799[]> originalArmor = new HashMap<>();

	public static void load() {
		if (!Files.exists(CONFIG_PATH)) return;
		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			Type type = new TypeToken<Map<String, Object>>(){}.getType();
			Map<String, Object> root = GSON.fromJson(reader, type);
			if (root == null) return;
			Object colorObj = root.get("armorColor");
			// Gson reads untyped JSON numbers as doubles, so a saved 16753920 comes back as
			// 16753920.0 and intValue restores 16753920.
			if (colorObj instanceof Number n) armorColor = n.intValue();
			Object friendsObj = root.get("friends");
			if (friendsObj instanceof Map<?,?> m) {
				Map<UUID, Set<UUID>> parsed = new HashMap<>();
				for (Map.Entry<?,?> e : m.entrySet()) {
					// A bad UUID or a non-list value throws into the catch below, which keeps the old map.
					UUID ex = UUID.fromString(e.getKey().toString());
					@SuppressWarnings("unchecked") 
					Set<UUID> set = ((List<Object>)e.getValue()).stream().map(o -> UUID.fromString(o.toString())).collect(Collectors.toSet());
					parsed.put(ex, set);
				}
				friends = parsed;
			}
			// Keys are read in the order color, friends, armor, so a bad friends entry throws
			// before this point and skips loading saved armor too.
			Object armorObj = root.get("originalArmor");
			if (armorObj instanceof Map<?,?> m) {
				for (Map.Entry<?,?> e : m.entrySet()) {
					class_1799[] prev = new class_1799[4];
					// Each value must be a list of at least four strings in the form save writes;
					// entries go into the existing map without clearing it, so a failure partway
					// keeps the players already put.
					for (int i = 0; i < 4; i++) prev[i] = class_1799.method_7915(class_2522.method_10718(((List<?>)e.getValue()).get(i).toString()));
					originalArmor.put(UUID.fromString(e.getKey().toString()), prev);
				}
			}
		} catch (IOException | CommandSyntaxException | RuntimeException e) {}
	}

	public static void save(Map<UUID, Set<UUID>> currentFriends) {
		Map<String, Object> root = new HashMap<>();
		root.put("armorColor", armorColor);
		Map<String, List<String>> out = new HashMap<>();
		for (Map.Entry<UUID, Set<UUID>> e : currentFriends.entrySet()) {
			out.put(e.getKey().toString(), e.getValue().stream().map(UUID::toString).collect(Collectors.toList()));
		}
		root.put("friends", out);
		Map<String, List<String>> armor = new HashMap<>();
		originalArmor.forEach((id, prev) -> armor.put(id.toString(), Arrays.stream(prev).map(stack -> stack.method_7953(new class_2487()).toString()).collect(Collectors.toList())));
		root.put("originalArmor", armor);
		// A failure here is ignored and the write below still runs; its own failure is swallowed
		// too, so callers get no sign that a save was lost.
		try { Files.createDirectories(CONFIG_PATH.getParent()); } catch (IOException e) {}
		try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
			GSON.toJson(root, writer);
		} catch (IOException e) {}
	}

	public static Map<UUID, Set<UUID>> getFriends() {
		return friends;
	}

	public static void setFriends(Map<UUID, Set<UUID>> map) {
		friends = map;
	}

	public static Map<UUID, class_1799[]> getOriginalArmor() {
		// The stored map itself, which Friends fills and empties.
		return originalArmor;
	}

	public static int getArmorColor() {
		return armorColor;
	}

	public static void setArmorColor(int color) {
		armorColor = color;
	}
}
