/*
 * Takes money from a player when they die, using the plugin's config and its economy and
 * permission hooks. The listener reaches those hooks through the plugin, so both must be set
 * before the listener is registered. Operators and holders of the ignore permission are skipped.
 * Otherwise the whole balance is taken, or a fixed or percentage amount rounded to two decimals,
 * falling back to the whole balance when the player cannot cover it.
 */
package me.zephyr.losemoney;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class LoseMoneyEL implements Listener {
	private final LoseMoney plugin;
	public LoseMoneyEL(final LoseMoney plugin) {
		this.plugin = plugin;
	}
	
	/* Player death listener */
	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDeath(EntityDeathEvent event) {
		// Deaths of non-player entities do nothing.
		if (event.getEntity() instanceof Player) {
			Player p = (Player)event.getEntity();
			if (plugin.permission.has(p, "losemoney.ignore") || p.isOp()) return;
			// Read once before any withdrawal; it is also the fallback sum.
			double balance = plugin.economy.getBalance(p.getName());

			/* Lose all money if LoseAll is enabled */
			if (plugin.getConfig().getBoolean("Settings.LoseAll") == true) {
				plugin.log.info(plugin.prefix +"Player "+ p.getName() +"'s lost all of his money.");
				plugin.economy.withdrawPlayer(p.getName(), balance);
				p.sendMessage(plugin.getConfig().getString("Messages.LoseAll"));
			} else { //Lose a ammount
				String message = plugin.getConfig().getString("Messages.LoseAmount");
				double lose = plugin.getConfig().getDouble("Settings.LoseAmount");
				double loseAmount = 0D;
				if (plugin.getConfig().getBoolean("Settings.Percent")==true) {
					// With a balance of 250 and LoseAmount 10, this gives 250 / 100 * 10 = 25.
					loseAmount = (plugin.economy.getBalance(p.getName()) / 100) * lose;
				} else {
					loseAmount = lose;
				}
				//Round to two decimals; fixed symbols so parseDouble accepts the result
				DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
				// Rounds to two decimals, so 3.14159 becomes "3.14" and then 3.14.
				loseAmount = Double.parseDouble(decimalFormat.format(loseAmount));
				
				if (plugin.economy.has(p.getName(), loseAmount)) { //Withdraw normal setting
					plugin.log.info(plugin.prefix +"Player "+ p.getName() +"'s getting withdrawed with "+ loseAmount +"$");
					plugin.economy.withdrawPlayer(p.getName(), loseAmount);
					// With the default message "%amount$", an amount of 25.0 yields "You lost
					// 25.0$ because you died."
					message = message.replaceAll("%amount", String.valueOf(loseAmount));
				} else { //Withdraw all of his money, because the wanted setting wouldn't work
					plugin.log.info(plugin.prefix +"Player "+ p.getName() +"'s getting withdrawed with "+ balance +"$");
					// Runs when the rounded amount exceeds what the player has.
					plugin.economy.withdrawPlayer(p.getName(), balance);
					message = message.replaceAll("%amount", String.valueOf(balance));
				}
				p.sendMessage(message);
			}
		}
	}
}
