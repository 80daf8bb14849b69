// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Unlike Bukkit's event, this stub cannot be cancelled.
 */
public class PlayerInteractEntityEvent extends org.bukkit.event.Event
{
	Entity clicked;
	EquipmentSlot hand;
	public PlayerInteractEntityEvent(Player player, Entity clicked, EquipmentSlot hand) { super(player); this.clicked = clicked; this.hand = hand; }
	public Entity getRightClicked() { return clicked; }
	public EquipmentSlot getHand() { return hand; }
}
