// Stand-in for the Bukkit API's FileConfiguration: values under '.'-separated paths, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class FileConfiguration
{
	protected Map<String, Object> root = new LinkedHashMap<>();
	
	public abstract String saveToString();
	
	public void save(File file) throws IOException
	{
		File folder = file.getAbsoluteFile().getParentFile();
		folder.mkdirs();
		Files.writeString(file.toPath(), saveToString());
	}
	
	public Set<String> getKeys(boolean deep)
	{
		// The deep flag is ignored and only top-level keys come back, whereas Bukkit with true
		// also lists the nested paths.
		return root.keySet();
	}
	
	public Object get(String path)
	{
		Object value = root;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		section.put(keys[keys.length - 1], value);
	}
	
	public String getString(String path)
	{
		return getString(path, null);
	}
	
	public String getString(String path, String def)
	{
		Object value = get(path);
		return value == null ? def : value.toString();
	}
	
	public double getDouble(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(get(path));
	}
}
