// Stand-in for Bukkit's Event.
package org.bukkit.event;

public abstract class Event {
	public enum Type { ENTITY_DEATH }

	public enum Priority { Normal }
}
