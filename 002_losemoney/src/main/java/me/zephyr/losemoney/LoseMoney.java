package me.zephyr.losemoney;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LoseMoney extends JavaPlugin
{
	Logger log = Logger.getLogger("Minecraft"); //Log
	String prefix = "[LoseMoney]"; //Normal prefix for logger

	Economy economy = null; //Define economy plugin
	Permission permission; //Define permission plugin

	/* Called when the plugin is disabled */
	public void onDisable()
	{
		log.info(prefix + "Shutted down."); //Display shutdown message
	}

	/* Called when the plugin is enabled */
	public void onEnable()
	{
		log.info(prefix + "Booting up..."); //Display startup message
		PluginManager pm = getServer().getPluginManager(); //Define the plugin manager
		// Defaults are registered and saved before the Vault checks, so the config file gets
		// written even when the plugin then disables itself. copyDefaults fills in only missing
		// keys and keeps values already in the file.
		loadConfiguration(); //Load configuration
		
		if( pm.getPlugin("Vault") == null ) //Vault not found... KILL IT
		{
			log.info(prefix + "Vault not found." + "Please install it to use this plugin!");
			pm.disablePlugin(this);
			return;
		}
		
		// Short-circuit: if no economy is found, the permission lookup never runs.
		if( !setupEconomy() || !setupPermissions() ) //Economy or permissions not found... KILL IT
		{
			log.info(prefix + "No economy or permission system found." + "Please install one to use this plugin!");
			pm.disablePlugin(this);
			return;
		}
		
		// Registered only after both hooks succeed, because the listener uses economy and
		// permission without null checks.
		pm.registerEvents(new LoseMoneyEL(this), this); //Register the death listener

		log.info(prefix + "Booted up!"); //Display startup message
	}

	/* Load configuration file */
	private void loadConfiguration()
	{
		getConfig().addDefault("Settings.LoseAll", false);
		getConfig().addDefault("Settings.LoseAmount", 10.0);
		getConfig().addDefault("Settings.Percent", false);

		getConfig().addDefault("Messages.LoseAll", "You lost all of your money, because you died.");
		getConfig().addDefault("Messages.LoseAmount", "You lost %amount$ because you died.");

		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/* Hook the economy provider from the services manager */
	private Boolean setupEconomy()
	{
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		 if (economyProvider != null) {
			 economy = economyProvider.getProvider();
		 }
		// Stays null when no economy provider is registered, which makes enabling fail.
		return (economy != null);
	}
	
	/* Hook the permission provider from the services manager */
	private Boolean setupPermissions()
	{
		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
		if (permissionProvider != null) permission = permissionProvider.getProvider();
		return (permission != null);
	}
}
