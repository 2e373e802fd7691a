/*
 * Removes money from players when they die, as a Bukkit plugin built on the Vault economy service.
 * On enable it checks that Vault is loaded, writes config defaults, and looks up an Economy
 * provider; if any check fails it disables itself. Only after these checks does it register the
 * death listener. The listener reads this class's package-private `log`, `prefix` and `economy`
 * fields.
 */
package me.zephyr.losemoney;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class LoseMoney extends JavaPlugin{
	Logger log = Logger.getLogger("Minecraft");
	String prefix = "[LoseMoney]";
	Economy economy = null;
	public void onDisable() {
		this.log.info(prefix + "Shutted down.");
	}
	public void onEnable() {
		this.log.info(prefix + "Booting up...");
		
		PluginManager pm = getServer().getPluginManager();
		if (pm.getPlugin("Vault") == null) {
			log.info(prefix + "Can't find Vault!");
			pm.disablePlugin(this);
			return;
		}
		
		// Runs before the economy lookup, so the defaults are written to disk even when startup
		// then fails for lack of an economy.
		this.loadConfiguration();
		
		if (!this.setupEconomy()) {
			log.info(prefix + "Can't find an economy!");
			pm.disablePlugin(this);
			return;
		}
		
		// Registered last, so `economy` is already non-null whenever the listener reads it.
		pm.registerEvent(Event.Type.ENTITY_DEATH, new LoseMoneyEL(this), Event.Priority.Normal, this);
		
		this.log.info(prefix + "Booted up!");
	}
	public void loadConfiguration() {
		this.getConfig().addDefault("Settings.LoseAll", false);
		this.getConfig().addDefault("Settings.LoseAmount", 10.0);
		this.getConfig().addDefault("Messages.LoseAll", "You lost all of your money, because you died.");
		// The listener replaces only `%amount`, so the trailing `$` stays, as in "You lost 10.0$
		// because you died.".
		this.getConfig().addDefault("Messages.LoseAmount", "You lost %amount$ because you died.");
		// With `copyDefaults` on, saving adds the missing keys to the file and keeps any values
		// already set.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	private Boolean setupEconomy() {
	    RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
	    if (economyProvider != null) {
	        economy = economyProvider.getProvider();
	    }
	    // This is false when no provider is registered, and also when the provider itself is null.
	    return (economy != null);
	}
}
