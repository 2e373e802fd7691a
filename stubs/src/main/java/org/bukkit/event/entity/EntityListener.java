// Stand-in for Bukkit's EntityListener.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener {
	public void onEntityDeath(EntityDeathEvent event) {
	}
}
