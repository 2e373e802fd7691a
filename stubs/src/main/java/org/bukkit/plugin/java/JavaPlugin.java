// Stand-in for Bukkit's JavaPlugin, with plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private String name;
	private boolean enabled;
	private FileConfiguration config;

	public void enable(Server server, String name) {
		this.server = server;
		this.name = name;
		setEnabled(true);
	}

	public Server getServer() {
		return server;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled == enabled) return;
		this.enabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public FileConfiguration getConfig() {
		// Unlike Bukkit, no defaults are read from the jar's config.yml.
		if (config == null) config = new FileConfiguration(new File("plugins/" + name, "config.yml"));
		return config;
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
