/*
 * Charges a player who dies, through the plugin's shared economy, using its config. Holders of
 * `losemoney.ignore` and operators are exempt. Otherwise the player loses either the whole balance
 * or the configured amount. When the balance is below that amount, they lose only what they have.
 * Example: with `LoseAmount` at 10.0 and a balance of 4.0, `has` is false, so 4.0 is withdrawn and
 * the message reads "4.0$".
 */
package me.zephyr.losemoney;

import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;

public class LoseMoneyEL extends EntityListener {
	private final LoseMoney plugin;
	
	public LoseMoneyEL(LoseMoney plugin) {
		this.plugin = plugin;
	}
	
	public void onEntityDeath(EntityDeathEvent event) {
		if (event.getEntity() instanceof Player) {
			Player p = (Player)event.getEntity();
			if (p.hasPermission("losemoney.ignore") || p.isOp()) return;
			
			// Read before any withdrawal, and used by the lose-all branch and the short-balance
			// branch.
			double balance = this.plugin.economy.getBalance(p.getName());
			
			if (plugin.getConfig().getBoolean("Settings.LoseAll")) {
				plugin.log.info(plugin.prefix + "Player " + p.getName() + "'s lost all of his money.");
				plugin.economy.withdrawPlayer(p.getName(), balance);
				p.sendMessage(plugin.getConfig().getString("Messages.LoseAll"));
			}
			else {				
				String message = plugin.getConfig().getString("Messages.LoseAmount");
				// The config value is read afresh at each use, so this check, the log, the
				// withdrawal and the message all see the same value.
				if (plugin.economy.has(p.getName(), plugin.getConfig().getDouble("Settings.LoseAmount"))) {
					plugin.log.info(plugin.prefix + "Player " + p.getName() + "'s getting withdrawed with " + plugin.getConfig().getDouble("Settings.LoseAmount") + "$");
					plugin.economy.withdrawPlayer(p.getName(), plugin.getConfig().getDouble("Settings.LoseAmount"));
					// `replaceAll` treats its first argument as a regex, but `%amount` contains no
					// special characters.
					message = message.replaceAll("%amount", plugin.getConfig().getDouble("Settings.LoseAmount") + "");
					p.sendMessage(message);
				}
				else {
					plugin.log.info(plugin.prefix + "Player " + p.getName() + "'s getting withdrawed with " + balance + "$");
					plugin.economy.withdrawPlayer(p.getName(), balance);
					message = message.replaceAll("%amount", balance + "");
					p.sendMessage(message);
				}
			}
		}
	}
}
