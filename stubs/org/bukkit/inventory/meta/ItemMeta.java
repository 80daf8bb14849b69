// Bukkit API stand-in.
package org.bukkit.inventory.meta;

/**
 * In Bukkit, ItemMeta is an interface.
 */
public class ItemMeta
{
	String name;
	java.util.List<String> lore;
	public String getDisplayName() { return name; }
	public void setDisplayName(String name) { this.name = name; }
	public void setLore(java.util.List<String> lore) { this.lore = lore; }
	public String toString() { return name + (lore == null ? "" : " " + lore); }
}
