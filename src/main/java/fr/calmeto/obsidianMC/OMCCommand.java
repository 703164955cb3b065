package fr.calmeto.obsidianMC;

import java.util.ArrayList;

import org.bukkit.command.CommandSender;

/**
 * A command pattern: words split by spaces, a word's alternatives split by "%%%". The first word
 * is the command, %P% and %V% take any one word and are handed to execute in order.
 */
public abstract class OMCCommand
{
	public final String pattern;
	
	public OMCCommand(String pattern)
	{
		this.pattern = pattern;
	}
	
	/**
	 * args holds only the words typed for %P% and %V%, in pattern order. The manager ignores the
	 * returned value.
	 */
	public abstract boolean execute(CommandSender sender, ArrayList<String> args);
	
	/**
	 * @return true when only operators may run the command
	 */
	public boolean requiresPermission()
	{
		return false;
	}
}
