// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.inventory.Inventory;

public class Player implements Entity, CommandSender
{
	String name;
	boolean op;
	Inventory inventory = new Inventory(36, null);
	public Location location;
	public Inventory open;
	public Player(String name, boolean op) { this.name = name; this.op = op; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }
	public String getName() { return name; }
	public String getDisplayName() { return name; }
	/**
	 * Every permission follows op here; Bukkit resolves permissions separately.
	 */
	public boolean hasPermission(String permission) { return op; }
	public boolean isOnline() { return Bukkit.getServer().getPlayer(name) != null; }
	public void sendMessage(String text) { System.out.println(name + " sees: " + text); }
	public void performCommand(String line)
	{
		System.out.println(name + " issued server command: /" + line);
		String[] w = line.split(" ");
		Command command = Bukkit.getServer().plugin.getCommand(w[0]);
		// Unknown commands are silently ignored and nothing is returned, unlike Bukkit's boolean
		// result.
		if (command != null) command.executor.onCommand(this, command, w[0], java.util.Arrays.copyOfRange(w, 1, w.length));
	}
	public Inventory getInventory() { return inventory; }
	public Location getLocation() { return location; }
	public World getWorld() { return new World(); }
	/**
	 * Fixed values, unlike Bukkit.
	 */
	public double getHealth() { return 20; }
	public int getLevel() { return 0; }
	public void teleport(Location to) { location = to; System.out.println(name + " is now at " + to); }
	public void teleport(Entity to) { teleport(((Player) to).location); }
	public void openInventory(Inventory inv) { open = inv; System.out.println(name + " opened " + inv.title); inv.print(); }
	public void closeInventory() { open = null; }
}
