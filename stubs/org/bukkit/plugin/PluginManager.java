// Stand-in for the Bukkit API's PluginManager: loads a plug-in from its plugin.yml, enables and
// disables it, and hands events to the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager
{
	private final Server server;
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	
	public PluginManager(Server server)
	{
		this.server = server;
	}
	
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(InputStream pluginYml) throws ReflectiveOperationException
	{
		Map<String, Object> description = new Yaml().load(pluginYml);
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(server, (String) description.get("name"));
		plugins.put(plugin.getName(), plugin);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		commands.forEach((name, settings) -> {
			PluginCommand command = new PluginCommand(name);
			server.registerCommand(name, command);
			if (settings != null)
				for (Object alias : (List<Object>) settings.getOrDefault("aliases", List.of()))
					server.registerCommand(alias.toString(), command);
		});
		return plugin;
	}
	
	public Plugin getPlugin(String name)
	{
		return plugins.get(name);
	}
	
	public void enablePlugin(Plugin plugin)
	{
		((JavaPlugin) plugin).setEnabled(true);
	}
	
	public void disablePlugin(Plugin plugin)
	{
		((JavaPlugin) plugin).setEnabled(false);
	}
	
	/**
	 * The plugin argument is ignored, so listeners keep getting events after their plug-in is
	 * disabled, unlike Bukkit, which unregisters them.
	 */
	public void registerEvents(Listener listener, Plugin plugin)
	{
		listeners.add(listener);
	}
	
	/**
	 * Handler priority and ignoreCancelled are not honoured here, unlike Bukkit.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}
}
