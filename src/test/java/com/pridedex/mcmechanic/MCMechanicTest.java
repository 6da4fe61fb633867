package com.pridedex.mcmechanic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class MCMechanicTest {
	// Loaded from target/classes, the plug-in's data folder is target/MCMechanic.
	private static final File CONFIG = new File("target/MCMechanic/config.yml");
	private final List<String> before = new ArrayList<>();
	private StandInServer server;

	@Before
	public void setUp() {
		// Removing the file makes every test begin as a first start, so the default config is
		// written again.
		CONFIG.delete();
		for (int i = 0; i < 20; i++) {
			before.add("player" + i);
		}
	}

	private JavaPlugin start(String version) throws Exception {
		server = StandInServer.start(version, before.toArray(new String[0]));
		return server.load(new File("target/classes"));
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	private void assertShufflesEvery(int ticks) {
		for (int run = 0; run < 2; run++) {
			List<String> last = new ArrayList<>(server.connections);
			// With 400 ticks, ticks 1 to 399 of each run must leave the order alone and tick 400
			// must change it; the set check afterwards proves that only the order moved.
			tick(ticks - 1);
			assertEquals(last, server.connections);
			tick(1);
			assertNotEquals(last, server.connections);
		}
		assertEquals(new HashSet<>(before), new HashSet<>(server.connections));
	}

	private String config(String text) throws Exception {
		if (text != null) {
			Files.write(CONFIG.toPath(), text.getBytes());
		}
		return new String(Files.readAllBytes(CONFIG.toPath()));
	}

	@Test
	public void firstStartWritesDefaultAndShufflesV1_7_R3AtTick400() throws Exception {
		start("v1_7_R3");
		assertEquals("ShuffleInterval: 20\n", config(null));
		assertShufflesEvery(400);
	}

	@Test
	public void adminIntervalIsKeptAndUsedAndZeroFallsBackTo20Seconds() throws Exception {
		start("v1_7_R3");
		config("ShuffleInterval: 3\n");
		start("v1_7_R3");
		assertEquals("ShuffleInterval: 3\n", config(null));
		// Three seconds at 20 ticks a second gives the 60-tick interval.
		assertShufflesEvery(60);
		config("ShuffleInterval: 0\n");
		start("v1_7_R3");
		assertShufflesEvery(400);
	}

	@Test
	public void shufflesV1_6_R3() throws Exception {
		start("v1_6_R3");
		assertShufflesEvery(400);
	}

	@Test
	public void unsupportedVersionLogsSevereOnceAndDisables() throws Exception {
		JavaPlugin plugin = start("v1_8_R1");
		List<LogRecord> records = new ArrayList<>();
		// The filter receives each record logged after start returns; records::add returns true,
		// so the records are still logged, and the 1200 ticks show that the message never repeats.
		plugin.getLogger().setFilter(records::add);
		tick(1200);
		assertEquals(1, records.size());
		assertEquals(Level.SEVERE, records.get(0).getLevel());
		assertTrue(records.get(0).getMessage().contains("outdated"));
		assertFalse(plugin.isEnabled());
	}
}
