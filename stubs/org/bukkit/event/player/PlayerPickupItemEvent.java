// Bukkit API stand-in.
package org.bukkit.event.player;

public class PlayerPickupItemEvent extends org.bukkit.event.Event
{
	/**
	 * Carries no item.
	 */
	public PlayerPickupItemEvent(org.bukkit.entity.Player player) { super(player); }
}
