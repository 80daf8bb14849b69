/*
 * Implements /staffmode and /freeze and builds the staff tool items. Staff mode swaps a player's
 * inventory for a fixed kit and later puts the old contents back. The static kept map is both the
 * stash and the on/off flag that isActive reads. Freeze flips the target's entry in Events.frozen
 * and tells both players. The static methods can be called without the executor, so callers must
 * keep the same on/off order that onCommand keeps.
 */
package me.quavovex.SpourmoStaffMode;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Commands implements CommandExecutor{
	
	// Inventories kept aside during staff mode.
	static Map<UUID, ItemStack[]> kept = new HashMap();

	/**
	 * Looked up once, when the class is first loaded; Main triggers that inside onEnable by
	 * creating the executor.
	 */
	static private Main plugin = Main.getPlugin(Main.class);
	
	public static boolean 
	isActive(UUID uuid) 
	{
		return kept.containsKey(uuid);
	}
	
	@Override
	public boolean 
	onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		// Only players can run these commands: for any other sender this cast throws
		// ClassCastException.
		Player player = (Player) sender;
		
		// Checked before the command name, so /freeze needs staffmode.use too.
		if (!player.hasPermission("staffmode.use")) 
		{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You do not have permission to use this command."));
		}
		else if (cmd.getName().equalsIgnoreCase("staffmode")) 
		{
			if (isActive(player.getUniqueId())) { staffModeDisable(player); } else { staffModeEnable(player); }
		}
		else if (args.length == 0 || Bukkit.getServer().getPlayer(args[0]) == null) 
		{
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7Usage: /freeze <player>"));
		}
		else 
		{
			freeze(player, Bukkit.getServer().getPlayer(args[0]));
		}
		// Returning true stops Bukkit from also sending the plugin.yml usage text.
		return true;
	}
	
	public static void 
	staffModeEnable(Player player) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		
		// Call only while inactive, as onCommand ensures; a second call would overwrite the stash
		// with the kit.
		kept.put(player.getUniqueId(), player.getInventory().getContents());
		// Slots 0 to 4 hold the tools, 5 and 6 stay empty, and slot 7 holds the vanish toggle.
		player.getInventory().setContents(new ItemStack[] { freeze(), invsee(), rtp(), list(), help(), null, null, evanish() });
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7Staff mode has been enabled."));
	}
	
	public static void 
	staffModeDisable(Player player) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		
		// remove both returns the stash and clears the flag, so call only while active.
		player.getInventory().setContents(kept.remove(player.getUniqueId()));
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7Staff mode has been disabled."));
	}
	
	public static void 
	freeze(Player player, Player target) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		UUID uuid = target.getUniqueId();
		
		// Stores the negation of the current state, so each call flips it; the next line reads the
		// new state back to word the messages.
		Events.frozen.put(uuid, !Events.isFrozen(uuid));
		String state = Events.isFrozen(uuid) ? "frozen" : "unfrozen";
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You have " + state + " " + target.getName() + "."));
		target.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You have been " + state + " by " + player.getName() + "."));
	}
	
	public static ItemStack 
	evanish() 
	{
		return tool(Material.INK_SACK, "&aEnable Vanish");
	}
	
	public static ItemStack 
	dvanish() 
	{
		return tool(Material.INK_SACK, "&cDisable Vanish");
	}
	
	public static ItemStack 
	rtp() 
	{
		return tool(Material.COMPASS, "&dRandom Teleport");
	}
	
	public static ItemStack 
	list() 
	{
		return tool(Material.BOOK, "&dOnline Players");
	}
	
	public static ItemStack 
	help() 
	{
		return tool(Material.PAPER, "&dAsk for Help");
	}
	
	public static ItemStack 
	freeze() 
	{
		return tool(Material.PACKED_ICE, "&bFreeze");
	}
	
	public static ItemStack 
	invsee() 
	{
		return tool(Material.CHEST, "&bInspect Inventory");
	}
	
	private static ItemStack 
	tool(Material type, String name) 
	{
		ItemStack item = new ItemStack(type);
		ItemMeta meta = item.getItemMeta();
		
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		item.setItemMeta(meta);
		return item;
	}
}
