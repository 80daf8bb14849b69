// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
	public Map<String, Command> commands = new HashMap<>();
	FileConfiguration config;
	public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(Bukkit.getServer().plugin); }
	public void onEnable() {}
	/**
	 * Empty here; Bukkit writes config.yml to the data folder.
	 */
	public void saveDefaultConfig() {}
	public FileConfiguration getConfig() { if (config == null) config = new FileConfiguration(getClass().getResourceAsStream("/config.yml")); return config; }
	public Bukkit getServer() { return Bukkit.getServer(); }
	public Command getCommand(String name) { return commands.get(name); }
}
