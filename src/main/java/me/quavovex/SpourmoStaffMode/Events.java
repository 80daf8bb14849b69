/*
 * Bukkit event listener for a staff mode whose on/off state is held by Commands and a freeze state
 * held in the static map here. Right-clicks with the staff items run actions: toggling vanish,
 * teleporting to a random player, opening a paged list of player heads, calling staff for help,
 * and freezing or inspecting a clicked player. The inventory click handler then turns a click on a
 * head into a teleport and a click on the barrier into a page change. Other handlers block item
 * pickup and drops for staff, and block movement and damage for frozen players.
 */
package me.quavovex.SpourmoStaffMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Events implements Listener{
	
	private Main main;
	/**
	 * Shared freeze state keyed by player UUID, read by every handler here through isFrozen; a
	 * missing key counts as not frozen.
	 */
	static Map<UUID, Boolean> frozen = new HashMap();

	static private Main plugin = Main.getPlugin(Main.class);
		
	/**
	 * Looking up an unknown UUID stores false for it before returning, so each player seen by any
	 * handler gains an entry that stays after they leave.
	 */
	public static boolean 
	isFrozen(UUID uuid) { 
		if (!frozen.containsKey(uuid)) 
		{
			frozen.put(uuid, false);
			return frozen.get(uuid);
		}
		return frozen.get(uuid);
	}
	public Events(Main main) 
	{
		this.main = main;
	}
	
	@EventHandler
	public void 
	playerQuit(PlayerQuitEvent event) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		Player player = event.getPlayer();
		UUID uuid = player.getUniqueId();
		
		// Staff mode is switched off on quit so the player does not rejoin in it; a frozen player
		// stays in the map, and only staff are alerted.
		if (Commands.isActive(uuid)) { Commands.staffModeDisable(player); }
		if (isFrozen(uuid)) { Bukkit.getOnlinePlayers()
			  .forEach(o -> { if (o.hasPermission("staffmode.use")) 
		  { o.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7" + player.getName() + " &7has logged out while frozen.")); } });
		}
	}

	@EventHandler 
	public void 
	onPlayerClicks(PlayerInteractEvent event) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		Player player = event.getPlayer();
		Action action = event.getAction();
		ItemStack item = event.getItem();
		UUID uuid = player.getUniqueId();
		
		// Only right-clicks by players already in staff mode reach the item checks; each item is
		// told apart by material and then by display name, compared case-insensitively.
		if (Commands.isActive(uuid) && (action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK))) 
		{
			// The vanish item keeps one material and changes only its name, so the two name checks
			// below pick the direction.
			if (item != null && item.getType() == Commands.dvanish().getType())
			{
				if (item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.evanish().getItemMeta().getDisplayName()))
				{
					player.performCommand("vanish on");
					// Slot 7 is swapped for the opposite vanish item, so the next right-click runs
					// the other command.
					player.getInventory().setItem(7, Commands.dvanish());
				}
				if (item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.dvanish().getItemMeta().getDisplayName()))
				{
					player.performCommand("vanish off");
					player.getInventory().setItem(7, Commands.evanish());
				}
			}
			if (item != null && item.getType() == Commands.rtp().getType()) 
			{
				// getRandomPlayer never picks the clicker unless they are alone, in which case it
				// returns the clicker, and the check below catches that.
				Player tar = getRandomPlayer(player);
				Location targetLoc = tar.getLocation();
				String target = tar.getName();
				if (item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.rtp().getItemMeta().getDisplayName())) 
				{
					if (tar.equals(player))
					{
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You are the only online player."));
					}
					else
					{
						player.teleport(targetLoc);
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You successfully teleported to " + target + "."));
					}
				} 
			}
			if (item != null && item.getType() == Commands.list().getType() && item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.list().getItemMeta().getDisplayName())) 
			{ 
				// The list always opens on page 1; further pages are reached through the barrier
				// handled in onStaffInvMove.
				player.openInventory(list(1)); 
			} 
			if (item != null && item.getType() == Commands.help().getType() && item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.help().getItemMeta().getDisplayName())) 
			{
				Bukkit.getOnlinePlayers()
				  .forEach(o -> { if (o.hasPermission("staffmode.use")) 
				  { o.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7" + player.getName() + " &7is asking for some help to spectate someone.")); } });
			}
		}
	}
	
	/**
	 * Builds a 54-slot chest titled with the list item's name. It holds up to 53 player heads for
	 * the given 1-based page, and slot 53 is kept for the next-page barrier.
	 */
	public static Inventory 
	list(int pageNumber) 
	{
		Inventory list = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&',  Commands.list().getItemMeta().getDisplayName()));
		Collection<Player> onlinePlayers = new ArrayList(Bukkit.getOnlinePlayers());
		Object[] players = onlinePlayers.toArray();
		// Start and end indexes for the page: page 1 covers indexes 0 to 52 and page 2 covers 53
		// to 105, so with 60 online page 2 shows 7 heads.
		int[] pagePositions = {53 * (pageNumber - 1), 53 * pageNumber};
		
		// The loop stops at the end of the page or at the online count, so a page past the last
		// player comes back empty.
		for(int v = pagePositions[0]; v < pagePositions[1] && v < Bukkit.getOnlinePlayers().size(); v++) 
		{
			Player player = (Player)players[v];
			int x = player.getLocation().getBlockX();
			int y = player.getLocation().getBlockY();
			int z = player.getLocation().getBlockZ();
			World world = player.getWorld();
			String playername = player.getDisplayName();
			
			ItemStack head = new ItemStack(Material.SKULL_ITEM);
			SkullMeta meta = (SkullMeta) head.getItemMeta();
			
			// Data value 3 makes the legacy SKULL_ITEM a player head, which is needed for the
			// owner skin set below.
			head.setDurability((short) 3);
			
			// The owner name is stored so that onStaffInvMove can read it back and look up the
			// player to teleport to.
			meta.setOwner(player.getName());
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&d&l" + playername));
			
			ArrayList<String> head_lore = new ArrayList();
			head_lore.add(ChatColor.translateAlternateColorCodes('&', "&5* &dHealth: &7" + player.getHealth())); 
			head_lore.add(ChatColor.translateAlternateColorCodes('&', "&5* &dLevel: &7" + player.getLevel()));
			head_lore.add(ChatColor.translateAlternateColorCodes('&', "&5* &dLocation: &7x: " + x + " &7y: " + y + " &7z: " + z + " World: " + world.getName()));
			meta.setLore(head_lore);
			
			head.setItemMeta(meta);
			
			// The page item only appears when players are left for the next page. It is labelled with
			// the next page number, so with 60 online, page 1 shows 53 heads and "Page: 2".
			if (Bukkit.getOnlinePlayers().size() > 53 * pageNumber) 
			{
				ItemStack page = new ItemStack(Material.BARRIER);
				ItemMeta page_meta = page.getItemMeta();
				int newPageNumber = pageNumber + 1;
				
				page_meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',  "&4Page: " + newPageNumber));
				
				ArrayList<String> page_lore = new ArrayList();
				page_lore.add(ChatColor.translateAlternateColorCodes('&',  "&7Click to see the next page."));
				
				page_meta.setLore(page_lore);
				
				page.setItemMeta(page_meta);
				
				list.setItem(53, page);
			}
			list.addItem(head);
		}
		return list;
	}
	
	/**
	 * Copies the online list so that removing the caller does not touch the server's collection,
	 * then picks uniformly among the rest.
	 */
	public static Player 
	getRandomPlayer(Player player) 
	{
		Collection<Player> onlinePlayers = new ArrayList(Bukkit.getOnlinePlayers());
		onlinePlayers.remove(player);
		if (onlinePlayers.size() == 0) return player;
		int random = new Random().nextInt(onlinePlayers.size());
		Object[] target = onlinePlayers.toArray();
		return (Player)target[random];
	}
	
	@EventHandler 
	public void 
	onRightClickPlayer(PlayerInteractEntityEvent event) 
	{
		Entity ent = event.getRightClicked();
		Player player = event.getPlayer();
		ItemStack item = player.getInventory().getItemInHand();
		UUID uuid = player.getUniqueId();
		
		// The null-meta check keeps an empty hand from reaching the name comparisons below.
		if (Commands.isActive(uuid) && ent instanceof Player && item.getItemMeta() != null) 
		{ 
			if (item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.freeze().getItemMeta().getDisplayName())) 
			{
				// The entity interact event can fire once for each hand, so limiting freeze to the
				// main hand keeps one click from toggling it twice.
				if (event.getHand() == EquipmentSlot.HAND) 
				{ 
					Commands.freeze(player, (Player)ent);
				} 
			}
			else if (item.getItemMeta().getDisplayName().equalsIgnoreCase(Commands.invsee().getItemMeta().getDisplayName())) 
			{
				// Inspection goes through the invsee command run as the staff player, using the
				// clicked player's name.
				player.performCommand("invsee " + ent.getName()); 
			}
		}
	}
	
	@EventHandler 
	public static void 
	onPlayerMove(PlayerMoveEvent event) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		Player player = event.getPlayer();
		UUID uuid = player.getUniqueId();
		
		// Every move event from a frozen player is cancelled, and a message is sent on each one.
		if (isFrozen(uuid)) 
		{
			event.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You cannot move while frozen."));
		}	
	}
	
	@EventHandler 
	public static void 
	onStaffInvMove(InventoryClickEvent event) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		Player player = (Player) event.getWhoClicked();
		UUID uuid = player.getUniqueId();
		
		if (Commands.isActive(uuid)) 
		{
			// Clicks outside the inventory have no current item
			if (event.getCurrentItem() == null) return;
			ItemMeta itemMeta = event.getCurrentItem().getItemMeta();
			
			// A head in any open inventory is treated as a list entry: its owner name is looked
			// up, and the staff player is teleported only if that name is online.
			if (event.getCurrentItem().getType() == Material.SKULL_ITEM) 
			{
				SkullMeta meta = (SkullMeta) itemMeta;
				String target = meta.getOwner();
				Player tar = Bukkit.getServer().getPlayer(target);
				
				if (Bukkit.getServer().getOfflinePlayer(target).isOnline()) 
				{ 
					player.teleport(tar);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You successfully teleported to " + target + ".")); } else 
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7This player isent online."));
				}
				player.closeInventory();
				event.setCancelled(true);
			}
			// The barrier's name carries the page to open; only the names for pages 1 to 3 are
			// matched, so a higher page label does nothing.
			if (event.getCurrentItem().getType() == Material.BARRIER) 
			{
				String name = event.getCurrentItem().getItemMeta().getDisplayName();
				event.setCancelled(true);
				if (name.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&4Page: 1"))) 
				{
					player.openInventory(list(1));
				} else if (name.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&4Page: 2"))) 
				{
					player.openInventory(list(2));
				} else if (name.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', "&4Page: 3"))) 
				{
					player.openInventory(list(3));
				}
			} 
			else 
			{
				// Any other item clicked by a staff player is cancelled, which keeps the staff
				// tools in place; heads reach this branch too and are cancelled again.
				event.setCancelled(true);
			}
		}	
	}

	@EventHandler 
	public static void 
	onStaffInvPickUp(PlayerPickupItemEvent event) 
	{
		if (event.getPlayer() instanceof Player) 
		{
			Player player = event.getPlayer();
			UUID uuid = player.getUniqueId();
			
			// Staff in staff mode never pick up items, so their tool hotbar is not filled with
			// picked-up loot.
			if (Commands.isActive(uuid)) 
			{
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public static void 
	onStaffInvDrop(PlayerDropItemEvent event) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		
		if (event.getPlayer() instanceof Player) 
		{
			Player player = event.getPlayer();
			UUID uuid = player.getUniqueId();
			
			// Drops are cancelled for the same reason, and the staff player is told why.
			if (Commands.isActive(uuid)) 
			{
				event.setCancelled(true);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You cannot drop items while in staff mode."));
			}
		}
	}
	
	@EventHandler 
	public static void 
	onFreezeDamage(EntityDamageEvent event) 
	{
		if (event.getEntity() instanceof Player) 
		{
			Entity ent = event.getEntity();
			UUID uuid = ent.getUniqueId();
			
			// Frozen players take no damage from any source, so they cannot die while unable to
			// move.
			if (isFrozen(uuid)) 
			{
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public static void 
	onFreezeAttack(EntityDamageByEntityEvent event) 
	{
		String prefix = plugin.getConfig().getString("Prefix");
		
		if (event.getDamager() instanceof Player) 
		{
			Player player = (Player)event.getDamager();
			Entity ent = event.getEntity();
			UUID uuid = ent.getUniqueId();
			
			// The attacker must be a player, and the target's freeze state is read from the same
			// map, so the cancellation applies to any entity whose UUID is marked frozen.
			if (isFrozen(uuid)) 
			{
				event.setCancelled(true);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + " &7You cannot attack " + ent.getName() + " while he is frozen."));
			}
		}
	}
}
