// Stand-in for the Bukkit API's static access to the running server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit
{
	private static Server server;
	
	public static Server getServer()
	{
		return server;
	}
	
	/**
	 * Unlike Bukkit, which throws when a server is already set, this stub replaces it.
	 */
	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}
	
	public static ServicesManager getServicesManager()
	{
		return server.getServicesManager();
	}
	
	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}
	
	public static PluginCommand getPluginCommand(String name)
	{
		return server.getPluginCommand(name);
	}
	
	public static CommandSender getConsoleSender()
	{
		return server.getConsoleSender();
	}
}
