// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.*;

public class ItemStack
{
	Material type;
	ItemMeta meta;
	public ItemStack(Material type) { this.type = type; }
	public Material getType() { return type; }
	/**
	 * Ignored here; Bukkit stores it.
	 */
	public void setDurability(short durability) {}
	public ItemMeta getItemMeta() { if (meta == null && type != Material.AIR) meta = type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta(); return meta; }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }
	public String toString() { return type + (meta == null ? "" : " " + meta); }
}
