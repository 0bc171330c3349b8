/*
 * Starts the mod's server side through its entrypoints and command registration, after writing a
 * config file for start-up to load. All tests share the static server, dispatcher, players and
 * config file, and the mod's static state. So colour checks go through tinted(), and only the
 * config-reading test is pinned to run first. Commands run as a chosen player, and run() returns
 * what that player was sent.
 */
package com.vallador.fnt;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.vallador.fnt.config.ConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The server jobs, with the mod started as the loader starts it and a config file already there. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerJobsTest {
	static final Path CONFIG = Path.of("config", "friendnotarget.json");
	static final MinecraftServer server = new MinecraftServer();
	static final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	/**
	 * carol is the protector in the written config, with alice and erin as her protected players;
	 * bob and dave are only added by the tests.
	 */
	static final class_3222 alice = new class_3222("alice"), bob = new class_3222("bob"), carol = new class_3222("carol"), dave = new class_3222("dave"), erin = new class_3222("erin");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		server.method_3760().method_14571().addAll(List.of(alice, bob, carol, dave, erin));
		Files.createDirectories(CONFIG.getParent());
		// carol protects alice and erin, and erin wore a turtle helmet before the tinted set.
		Files.writeString(CONFIG, "{\"armorColor\": 255, \"friends\": {\"" + carol.method_5667() + "\": [\"" + alice.method_5667() + "\", \"" + erin.method_5667() + "\"]},"
				+ " \"originalArmor\": {\"" + erin.method_5667() + "\": [\"{id:turtle_helmet}\", \"{id:air}\", \"{id:air}\", \"{id:air}\"]}}");
		// This runs after the file is written, so start-up can read it. It also runs before the
		// event fires, so the mod's listener is already on the event when it fires.
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
	}

	/**
	 * JUnit builds a new instance for each test, so each test starts with an empty out.
	 */
	@BeforeEach
	void captureMessages() { System.setOut(new PrintStream(out, true)); }

	String run(class_3222 player, String command) throws CommandSyntaxException {
		out.reset();
		dispatcher.execute(command, new class_2168(server, player));
		return out.toString().trim();
	}

	/**
	 * A dyed stack prints as its item and colour, for example leather_helmet #FF8800.
	 */
	static String head(class_3222 player) { return player.method_6118(class_1304.field_6169).toString(); }

	/**
	 * This matches whatever colour earlier tests left; a colour of 255 formats as leather_helmet
	 * #0000FF.
	 */
	static String tinted() { return String.format("leather_helmet #%06X", ConfigManager.getArmorColor()); }

	@Test
	@Order(1)
	void startReadsTheConfig() {
		assertTrue(Friends.isFriend(carol.method_5667(), alice.method_5667()));
		assertEquals(0x0000FF, ConfigManager.getArmorColor());
	}

	@Test
	void fntProtectsTheTargetAndSaves() throws Exception {
		bob.method_5673(class_1304.field_6169, new class_1799(new class_1792("iron_helmet")));
		assertEquals("alice: Friend added", run(alice, "fnt bob"));
		assertEquals(tinted(), head(bob));
		// bob's own iron_helmet must be saved so that removal can give it back.
		assertTrue(Files.readString(CONFIG).contains(bob.method_5667().toString()) && Files.readString(CONFIG).contains("iron_helmet"));
		assertEquals("alice: Already friend", run(alice, "fnt bob"));
		// zed is not on the server, and here the command is expected to throw rather than reply.
		assertThrows(CommandSyntaxException.class, () -> run(alice, "fnt zed"));
	}

	@Test
	void fntremoveGivesBackTheOwnArmorAfterAColourChange() throws Exception {
		dave.method_5673(class_1304.field_6169, new class_1799(new class_1792("iron_helmet")));
		run(alice, "fnt dave");
		// The colour changes after dave is tinted, so removal must return his saved helmet rather
		// than anything built from the colour.
		run(alice, "fntcolor red");
		assertEquals("alice: Friend removed", run(alice, "fntremove dave"));
		assertEquals("iron_helmet", head(dave));
		assertFalse(Files.readString(CONFIG).contains(dave.method_5667().toString()));
		assertEquals("alice: Not a friend", run(alice, "fntremove dave"));
	}

	@Test
	void fntcolorRetintsTheProtectedAndSaves() throws Exception {
		assertEquals("bob: Armor color set to #ff8800", run(bob, "fntcolor #ff8800"));
		assertEquals("leather_helmet #FF8800", head(alice));
		// The colour is saved in decimal: 0xFF8800 is 16746496.
		assertTrue(Files.readString(CONFIG).contains("\"armorColor\": " + 0xFF8800));
		assertEquals("bob: Invalid hex color", run(bob, "fntcolor zz"));
	}

	@Test
	void respawnedProtectedPlayerGetsTheTintedSetAgain() {
		class_3222 respawned = new class_3222("alice");
		// alive false is the respawn-after-death case.
		ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(alice, respawned, false);
		assertEquals(tinted(), head(respawned));
	}

	@Test
	void fntremoveGivesBackTheArmorSavedBeforeARestartAndARespawn() throws Exception {
		class_3222 respawned = new class_3222("erin");
		List<class_3222> players = server.method_3760().method_14571();
		// The new object takes erin's place in the server's list before the command runs.
		players.set(players.indexOf(erin), respawned);
		ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(erin, respawned, false);
		assertEquals("carol: Friend removed", run(carol, "fntremove erin"));
		// turtle_helmet comes only from originalArmor in the file written before start-up.
		assertEquals("turtle_helmet", head(respawned));
	}

	@Test
	void hitOnAFriendIsCancelled() {
		// field_5814 is FAIL: carol protects alice, so the hit is cancelled and carol is told why.
		assertEquals(class_1269.field_5814, AttackEntityCallback.EVENT.invoker().interact(carol, new class_1937(), class_1268.field_5808, alice, new class_3966(alice)));
		assertEquals("carol: Don't hit a friend!", out.toString().trim());
		// alice does not protect carol, so this hit gets field_5811, PASS.
		assertEquals(class_1269.field_5811, AttackEntityCallback.EVENT.invoker().interact(alice, new class_1937(), class_1268.field_5808, carol, new class_3966(carol)));
	}
}
