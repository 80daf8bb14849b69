// Bukkit API stand-in.
package org.bukkit.event.player;

public class PlayerQuitEvent extends org.bukkit.event.Event
{
	/**
	 * Cancellable here through Event, unlike Bukkit's.
	 */
	public PlayerQuitEvent(org.bukkit.entity.Player player) { super(player); }
}
