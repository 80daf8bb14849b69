// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends org.bukkit.event.Event
{
	ItemStack item;
	/**
	 * Only the clicked item; no slot, view or click type.
	 */
	public InventoryClickEvent(Player player, ItemStack item) { super(player); this.item = item; }
	public Player getWhoClicked() { return getPlayer(); }
	public ItemStack getCurrentItem() { return item; }
}
