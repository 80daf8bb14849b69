// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;

public class EntityDamageEvent extends org.bukkit.event.Event
{
	/**
	 * No cause or damage amount.
	 */
	public EntityDamageEvent(Player entity) { super(entity); }
	public Entity getEntity() { return getPlayer(); }
}
