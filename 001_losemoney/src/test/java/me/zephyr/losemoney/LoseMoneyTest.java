/*
 * Tests LoseMoney on the stub server. Each case starts it, kills players with a set balance and
 * permissions through assertDeath, and checks the messages sent and the money left. The balance is
 * read from the plugin's economy field, so the plugin must be started first.
 */
package me.zephyr.losemoney;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class LoseMoneyTest {
	private final File config = new File("plugins/LoseMoney/config.yml");
	private final Server server = new Server();
	private final LoseMoney plugin = new LoseMoney();

	@Before
	public void clean() {
		// Start writes this file, and a file left by an earlier test would override the defaults.
		config.delete();
	}

	private void assertDeath(String line, double left, String... messages) {
		Player player = server.die(line);
		assertEquals(Arrays.asList(messages), player.messages);
		assertEquals(left, plugin.economy.getBalance(player.getName()), 0);
	}

	@Test
	public void startAndStop() throws Exception {
		server.start("LoseMoney", plugin);
		assertTrue(new String(Files.readAllBytes(config.toPath())).startsWith("Settings:\n  LoseAll: false\n  LoseAmount: 10.0\nMessages:\n"));

		LoseMoney idle = new LoseMoney();
		Server bare = new Server();
		bare.register(Economy.class, new Economy());
		bare.getPluginManager().enablePlugin("LoseMoney", idle);
		// bare never enabled a plugin named Vault, as start does, so idle is expected to end
		// disabled; that also lets the next enablePlugin run onEnable again.
		assertFalse(idle.isEnabled());
		server.register(Economy.class, null);
		server.getPluginManager().enablePlugin("LoseMoney", idle);
		assertFalse(idle.isEnabled());
	}

	@Test
	public void deathTakesAmount() {
		server.start("LoseMoney", plugin);
		assertDeath("Steve 100", 90, "You lost 10.0$ because you died.");
		// Alex holds only 5, so the loss is capped at his balance.
		assertDeath("Alex 5", 0, "You lost 5.0$ because you died.");
		assertDeath("Notch 50 op", 50);
		assertDeath("Herobrine 30 losemoney.ignore", 30);
	}

	@Test
	public void fileValueWinsAndLoseAllTakesAll() throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "Settings:\n  LoseAll: true\n".getBytes());
		server.start("LoseMoney", plugin);
		assertDeath("Steve 33.33", 0, "You lost all of your money, because you died.");
	}
}
