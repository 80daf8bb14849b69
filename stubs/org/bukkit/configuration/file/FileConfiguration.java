// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration
{
	Map<String, Object> values;
	public FileConfiguration(java.io.InputStream in) { values = new org.yaml.snakeyaml.Yaml().load(in); }
	/**
	 * Top-level keys only; casts where Bukkit uses toString.
	 */
	public String getString(String path) { return (String) values.get(path); }
}
