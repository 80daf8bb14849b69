// Bukkit API stand-in.
package org.bukkit.event.player;

public class PlayerDropItemEvent extends org.bukkit.event.Event
{
	/**
	 * Carries no dropped item.
	 */
	public PlayerDropItemEvent(org.bukkit.entity.Player player) { super(player); }
}
