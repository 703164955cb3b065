// Stand-in for the Bukkit API's YamlConfiguration, reading and writing YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	private static Yaml yaml()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}
	
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists())
			return config;
		try
		{
			Object data = yaml().load(Files.readString(file.toPath()));
			if (data instanceof Map)
				((Map<Object, Object>) data).forEach((key, value) -> config.root.put(String.valueOf(key), value));
		}
		catch (IOException | RuntimeException e)
		{
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}
	
	@Override
	public String saveToString()
	{
		return root.isEmpty() ? "" : yaml().dump(root);
	}
}
