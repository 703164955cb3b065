// Stand-in for a Bukkit server: online players, the console, plug-ins, services and commands.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server
{
	private final PluginManager pluginManager = new PluginManager(this);
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final CommandSender console = new CommandSender()
	{
		public void sendMessage(String message)
		{
			System.out.println("console: " + message);
		}
		
		public String getName()
		{
			return "console";
		}
		
		public boolean isOp()
		{
			return true;
		}
	};
	
	public PluginManager getPluginManager()
	{
		return pluginManager;
	}
	
	public ServicesManager getServicesManager()
	{
		return servicesManager;
	}
	
	public CommandSender getConsoleSender()
	{
		return console;
	}
	
	public Player getPlayer(String name)
	{
		// Only an exact name, ignoring case, is found here; Bukkit's getPlayer also accepts the
		// start of a name.
		return players.get(name.toLowerCase());
	}
	
	public void addPlayer(Player player)
	{
		players.put(player.getName().toLowerCase(), player);
	}
	
	public PluginCommand getPluginCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}
	
	public void registerCommand(String label, PluginCommand command)
	{
		commands.putIfAbsent(label.toLowerCase(), command);
	}
	
	/** Runs a typed command line (without its '/'), as the sender would. */
	public boolean dispatchCommand(CommandSender sender, String commandLine)
	{
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null)
		{
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		String[] args = new String[words.length - 1];
		System.arraycopy(words, 1, args, 0, args.length);
		return command.execute(sender, words[0], args);
	}
}
