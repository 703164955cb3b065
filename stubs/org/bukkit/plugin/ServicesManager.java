// Stand-in for the Bukkit API's ServicesManager: the first provider registered for a service serves it.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager
{
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<>();
	
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority)
	{
		// Bukkit ranks providers by priority instead.
		providers.putIfAbsent(service, new RegisteredServiceProvider<>(provider));
	}
	
	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service)
	{
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}
