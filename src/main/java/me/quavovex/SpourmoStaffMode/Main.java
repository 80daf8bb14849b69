/*
 * Plugin entry point: onEnable writes the default config, registers the Events listener, then
 * routes /staffmode and /freeze to one shared Commands executor.
 */
package me.quavovex.SpourmoStaffMode;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	@Override
	public void 
	onEnable() 
	{
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(new Events(this), this);
		Commands commands = new Commands();
		getCommand("staffmode").setExecutor(commands);
		getCommand("freeze").setExecutor(commands);
	}
}
