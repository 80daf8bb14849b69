// Stand-in for Bukkit and a server: loads the plug-in, runs the README's actions.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	static Bukkit server = new Bukkit();
	Map<String, Player> players = new LinkedHashMap<>();
	List<Listener> listeners = new ArrayList<>();
	public JavaPlugin plugin;

	public static void main(String[] args) throws Exception
	{
		server.load();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) try { server.act(in.nextLine().trim()); } catch (RuntimeException e) { e.printStackTrace(); }
	}

	public void load() throws Exception
	{
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) plugin.commands.put(name, new Command(name));
		plugin.onEnable();
	}

	public static Bukkit getServer() { return server; }
	public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
	/**
	 * Ignores the holder and doesn't check the size, which Bukkit requires to be a multiple of 9.
	 */
	public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }
	public Player getPlayer(String name) { return players.get(name); }
	public Player getOfflinePlayer(String name) { return new Player(name, false); }
	public Bukkit getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public void callEvent(Event event)
	{
		// Calls every @EventHandler whose parameter accepts the event, in registration order. It
		// ignores priority and ignoreCancelled and rethrows handler exceptions, where Bukkit logs
		// them and carries on.
		for (Listener listener : listeners) for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) try { m.invoke(listener, event); } catch (Exception e) { throw new RuntimeException(e); }
	}

	public void act(String line)
	{
		String[] w = line.split(" +");
		Player p = players.get(w[0]), to = players.get(w[w.length - 1]);
		Event e;
		if (w[0].equals("join")) { players.put(w[1], p = new Player(w[1], line.endsWith(" op"))); p.location = new Location(10 * players.size() - 10, 64, 0); return; }
		if (w[1].startsWith("/")) { p.performCommand(line.substring(line.indexOf('/') + 1)); return; }
		Inventory inv = p.getInventory();
		switch (w[1])
		{
		case "give": inv.addItem(new ItemStack(Material.valueOf(w[2]))); return;
		case "inv": System.out.println(w[0] + " holds:"); inv.print(); return;
		case "use": inv.held = Integer.parseInt(w[2]);
			if (w.length > 3) fire(line, new PlayerInteractEntityEvent(p, to, EquipmentSlot.HAND));
			e = w.length > 3 ? new PlayerInteractEntityEvent(p, to, EquipmentSlot.OFF_HAND) : new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, inv.getItemInHand()); break;
		case "click": e = new InventoryClickEvent(p, (p.open != null ? p.open : inv).items[Integer.parseInt(w[2])]); break;
		case "hit": e = new EntityDamageByEntityEvent(p, to); break;
		case "hurt": e = new EntityDamageEvent(p); break;
		case "move": e = new PlayerMoveEvent(p); break;
		case "drop": e = new PlayerDropItemEvent(p); break;
		case "pickup": e = new PlayerPickupItemEvent(p); break;
		case "quit": e = new PlayerQuitEvent(p); break;
		default: throw new IllegalArgumentException("unknown action: " + line);
		}
		fire(line, e);
		if (e instanceof PlayerQuitEvent) players.remove(w[0]);
	}

	void fire(String line, Event event)
	{
		callEvent(event);
		if (event.isCancelled()) System.out.println(line + ": cancelled");
	}
}
