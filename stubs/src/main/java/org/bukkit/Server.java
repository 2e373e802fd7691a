// Stand-in for the Minecraft server and its services manager: runs a plugin jar beside Vault.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final Economy economy = new Economy();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Bukkit returns a separate ServicesManager; here the server itself plays that role.
	 */
	public Server getServicesManager() {
		return this;
	}

	/**
	 * Unlike Bukkit's register, no plugin or priority is taken, and a later call replaces the
	 * earlier provider.
	 */
	public <T> void register(Class<T> service, T provider) {
		services.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : () -> service.cast(provider);
	}

	public void start(String name, JavaPlugin plugin) {
		register(Economy.class, economy);
		register(Permission.class, new Permission());
		pluginManager.enablePlugin("Vault", new JavaPlugin() {});
		pluginManager.enablePlugin(name, plugin);
	}

	/* "NAME BALANCE [op] [PERMISSION...]": sets his balance, then he dies */
	public Player die(String line) {
		String[] words = line.split(" ");
		Player player = new Player(words[0], Arrays.asList(words).subList(2, words.length));
		economy.withdrawPlayer(words[0], economy.getBalance(words[0]) - Double.parseDouble(words[1]));
		pluginManager.callEvent(new EntityDeathEvent(player));
		return player;
	}

	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() });
		Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Server server = new Server();
		JavaPlugin plugin = (JavaPlugin)loader.loadClass(description.get("main")).newInstance();
		server.start(description.get("name"), plugin);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			Player player = server.die(in.nextLine());
			for (String message : player.messages) System.out.println(player.getName() + " was sent: " + message);
			System.out.println(player.getName() + " has " + server.economy.getBalance(player.getName()));
		}
		server.pluginManager.disablePlugin(plugin);
	}
}
