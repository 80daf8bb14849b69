// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.*;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	Entity damager;
	/**
	 * Only a Player can be the damaged entity here.
	 */
	public EntityDamageByEntityEvent(Entity damager, Player entity) { super(entity); this.damager = damager; }
	public Entity getDamager() { return damager; }
}
