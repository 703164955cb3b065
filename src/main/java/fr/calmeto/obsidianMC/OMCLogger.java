package fr.calmeto.obsidianMC;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * The last logger made serves the static calls. normal returns true and error returns false, so a
 * command can return the message it sends.
 */
public class OMCLogger
{
	/**
	 * Set by each new logger. normal and error need one to exist first, while the system calls do
	 * not use it.
	 */
	private static OMCLogger logger;
	private String prefix;
	private String errorPrefix;
	
	public OMCLogger(String prefix, String errorPrefix)
	{
		this.prefix = prefix;
		this.errorPrefix = errorPrefix;
		logger = this;
	}
	
	public static boolean normal(CommandSender sender, String text)
	{
		// The prefix and the text are joined by one space.
		sender.sendMessage(logger.prefix + " " + text);
		return true;
	}
	
	public static boolean error(CommandSender sender, String text)
	{
		sender.sendMessage(logger.errorPrefix + " " + text);
		return false;
	}
	
	public static void systemNormal(String text)
	{
		Bukkit.getConsoleSender().sendMessage("[INFO] " + text);
	}
	
	public static void systemError(String text)
	{
		Bukkit.getConsoleSender().sendMessage("[ERROR] " + text);
	}
}
