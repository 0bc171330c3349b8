/*
 * Starts the mod's main and client entrypoints with no config file, then drives its client
 * commands, key presses, clicks, ticks and disconnect as the local player alice. Tests share the
 * static client, dispatcher and players, and the mod's static state. So tests that add a friend
 * remove it again, and the defaults test is pinned to run first. run(), tick() and click() each
 * return what was printed while they ran.
 */
package com.vallador.fnt.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.vallador.fnt.Friends;
import com.vallador.fnt.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3966;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/** The client jobs, with the main and client entrypoints started as the loader starts them, and no config file. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientJobsTest {
	static final Path CONFIG = Path.of("config", "friendnotarget.json");
	static final class_310 client = new class_310();
	static final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	static final class_1657 alice = new class_1657("alice"), bob = new class_1657("bob"), carol = new class_1657("carol"), dave = new class_1657("dave");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		// With no file, start-up must fall back to the defaults that the first test checks.
		Files.deleteIfExists(CONFIG);
		client.field_1687 = new class_1937();
		client.field_1687.method_18456().addAll(List.of(alice, bob, carol, dave));
		// alice is the local player, and every friend in these tests is hers.
		client.field_1724 = alice;
		startMods();
		// Client entrypoints start after the main ones, in the loader's order.
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
	}

	static void startMods() { FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize); }

	@BeforeEach
	void captureMessages() { System.setOut(new PrintStream(out, true)); }

	String run(String command) throws Exception {
		out.reset();
		// The source is an empty anonymous class, yet the replies still come out under alice's
		// name.
		dispatcher.execute(command, new FabricClientCommandSource() {});
		return out.toString().trim();
	}

	String tick() {
		out.reset();
		client.method_1574();
		return out.toString().trim();
	}

	/** A click of the attack key, held through one tick. */
	String click() {
		class_304.method_1420(class_3675.class_307.field_1672, 0);
		client.field_1690.field_1886.method_23481(true);
		return tick();
	}

	static boolean isFriend(class_1657 p) { return Friends.isFriend(alice.method_5667(), p.method_5667()); }

	/**
	 * This searches the file's text for the UUID; Files.readString throws if the file is missing.
	 */
	static boolean saved(UUID id) throws Exception { return Files.readString(CONFIG).contains(id.toString()); }

	/**
	 * It runs first because later tests change the colour and the friends.
	 */
	@Test
	@Order(1)
	void startWithoutConfigHasTheDefaults() {
		assertEquals(0x00FF00, ConfigManager.getArmorColor());
		assertTrue(Friends.getAll().isEmpty());
	}

	@Test
	void fntAddsThePlayerNamedAndSaves() throws Exception {
		// Upper-case BOB still finds bob, so the name match ignores case.
		assertEquals("alice: Player added as friend (client)", run("fnt BOB"));
		assertTrue(isFriend(bob) && saved(bob.method_5667()));
		assertEquals("alice: Player is already your friend", run("fnt bob"));
		// Unlike the server command, an unknown name gets a reply here rather than an exception.
		assertEquals("alice: Player not found nearby", run("fnt zed"));
	}

	@Test
	void fntremoveRemovesAndSaves() throws Exception {
		run("fnt carol");
		assertEquals("alice: Player removed from friends (client)", run("fntremove carol"));
		assertFalse(isFriend(carol) || saved(carol.method_5667()));
		assertEquals("alice: Player is not a friend", run("fntremove carol"));
	}

	@Test
	void fntcolorSetsTheColour() throws Exception {
		assertEquals("alice: Armor color set to #ff8800", run("fntcolor #ff8800"));
		assertEquals(0xFF8800, ConfigManager.getArmorColor());
		// A rejected colour must leave the previous one in place.
		assertEquals("alice: Invalid hex color", run("fntcolor zz"));
		assertEquals(0xFF8800, ConfigManager.getArmorColor());
	}

	@Test
	void hKeyTogglesThePlayerUnderTheCrosshair() {
		client.field_1765 = new class_3966(dave);
		class_304.method_1420(class_3675.class_307.field_1668, GLFW.GLFW_KEY_H);
		// Each H press toggles: the first adds dave and the second removes him.
		assertEquals("alice: Player added as friend (client)", tick());
		class_304.method_1420(class_3675.class_307.field_1668, GLFW.GLFW_KEY_H);
		tick();
		assertFalse(isFriend(dave));
		client.field_1765 = null;
		class_304.method_1420(class_3675.class_307.field_1668, GLFW.GLFW_KEY_H);
		// With field_1765 null there is no target, so the press prints nothing.
		assertEquals("", tick());
	}

	@Test
	void attackClickHitsNoFriend() throws Exception {
		client.field_1765 = new class_3966(dave);
		// dave is not a friend yet, so the click reaches the hit.
		assertEquals("The hit lands on dave", click());
		run("fnt dave");
		assertEquals("alice: Don't hit a friend!", click());
		// The binding held in click() must read false from method_1434 after the blocked hit.
		assertFalse(client.field_1690.field_1886.method_1434());
		// Cleanup, so that later tests start with dave not a friend.
		run("fntremove dave");
	}

	@Test
	void friendsWearTheTintedSetUntilTheyStopBeingFriends() throws Exception {
		carol.method_5673(class_1304.field_6169, new class_1799(new class_1792("iron_helmet")));
		run("fnt carol");
		tick();
		assertEquals(String.format("leather_helmet #%06X", ConfigManager.getArmorColor()), carol.method_6118(class_1304.field_6169).toString());
		run("fntremove carol");
		tick();
		// Her own iron_helmet must come back after removal, not the tinted piece.
		assertEquals("iron_helmet", carol.method_6118(class_1304.field_6169).toString());
	}

	@Test
	void leavingSavesAndTheNextStartReadsItBack() throws Exception {
		run("fnt dave");
		// There is no # here, and 123456 is expected to be read as 0x123456.
		run("fntcolor 123456");
		// Disconnect, with no handler, is expected to write the friends and the colour to the
		// file.
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
		// This clears the in-memory friends and colour, so the checks below pass only if the
		// restart reads them back from the file.
		Friends.loadFrom(new HashMap<>());
		ConfigManager.setArmorColor(0);
		startMods();
		assertTrue(isFriend(dave));
		assertEquals(0x123456, ConfigManager.getArmorColor());
		run("fntremove dave");
	}
}
