/*
 * Tests LoseMoney with Vault's Permission service as well. The plugin is expected to stay disabled
 * unless both an Economy and a Permission provider are registered, to skip players holding
 * losemoney.ignore, and to take a rounded share of the balance when Percent is set.
 */
package me.zephyr.losemoney;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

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
		// Removes the config a previous test wrote, so the defaults apply.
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
		assertTrue(new String(Files.readAllBytes(config.toPath())).contains("  Percent: false\n"));

		LoseMoney idle = new LoseMoney();
		server.register(Economy.class, null);
		server.getPluginManager().enablePlugin("LoseMoney", idle);
		// A null provider makes getRegistration return null. idle ends disabled, so the second
		// enablePlugin passes setEnabled's unchanged-state check and runs onEnable again.
		assertFalse(idle.isEnabled());
		server.register(Economy.class, new Economy());
		server.register(Permission.class, null);
		server.getPluginManager().enablePlugin("LoseMoney", idle);
		assertFalse(idle.isEnabled());
	}

	@Test
	public void deathTakesAmount() {
		server.start("LoseMoney", plugin);
		assertDeath("Steve 100", 90, "You lost 10.0$ because you died.");
		assertDeath("Herobrine 30 losemoney.ignore", 30);
	}

	@Test
	public void percentTakesRoundedShare() throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), "Settings:\n  Percent: true\n".getBytes());
		server.start("LoseMoney", plugin);
		// LoseAmount defaults to 10: 10% of 33.33 is 3.333, expected as 3.33 lost and 30 left.
		assertDeath("Steve 33.33", 30, "You lost 3.33$ because you died.");
	}
}
