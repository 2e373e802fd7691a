// Stand-in for Bukkit's Player: a name, permissions ("op" for an op) and the messages sent.
package org.bukkit.entity;

import java.util.*;

public class Player implements Entity {
	private final String name;
	private final List<String> permissions;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return permissions.contains("op");
	}

	/**
	 * Being op grants nothing here, unlike Bukkit.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
