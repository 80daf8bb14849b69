// Bukkit API stand-in.
package org.bukkit.inventory;

public class Inventory
{
	public ItemStack[] items;
	public String title;
	public int held;
	public Inventory(int size, String title) { items = new ItemStack[size]; this.title = title; }
	public ItemStack getItemInHand() { return items[held] != null ? items[held] : new ItemStack(org.bukkit.Material.AIR); }
	public ItemStack[] getContents() { return items.clone(); }
	/**
	 * Pads or truncates to size; Bukkit rejects longer arrays.
	 */
	public void setContents(ItemStack[] contents) { items = java.util.Arrays.copyOf(contents, items.length); }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public void addItem(ItemStack... add) { for (ItemStack item : add) for (int i = 0; i < items.length; i++) if (items[i] == null) { items[i] = item; break; } }
	public void print() { for (int i = 0; i < items.length; i++) if (items[i] != null) System.out.println("  " + i + ": " + items[i]); }
}
