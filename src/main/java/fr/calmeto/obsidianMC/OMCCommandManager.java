/*
 * Subclasses fill COMMANDS when the plugin is enabled, registerVariables before registerCommands,
 * and the manager then becomes the executor of each plugin.yml command named by a pattern's first
 * word. On a command, onCommand tries the patterns in list order. match checks the command name or
 * typed label and each argument word, collecting the %P% and %V% words. The first pattern that
 * matches runs, or answers with the no-permission error when it needs an operator and the sender
 * is not one.
 */
package fr.calmeto.obsidianMC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

/**
 * Runs the first of its COMMANDS whose pattern matches what was typed, and becomes the executor of
 * the plugin.yml commands that the patterns name.
 */
public abstract class OMCCommandManager implements PluginTied, CommandExecutor
{
	/**
	 * List order is match order, so when two patterns fit the same words the earlier one wins.
	 */
	protected ArrayList<OMCCommand> COMMANDS = new ArrayList<OMCCommand>();
	
	protected abstract void registerVariables();
	
	protected abstract void registerCommands();
	
	@Override
	public void onPluginEnable()
	{
		registerVariables();
		registerCommands();
		for (OMCCommand command : COMMANDS)
			for (String name : command.pattern.split(" ")[0].split("%%%"))
			{
				PluginCommand pluginCommand = Bukkit.getPluginCommand(name);
				// A name not declared in plugin.yml gives null and is skipped, so that alternative
				// never reaches onCommand.
				if (pluginCommand != null)
					pluginCommand.setExecutor(this);
			}
	}
	
	@Override
	public void onPluginDisable()
	{
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		for (OMCCommand omcCommand : COMMANDS)
		{
			ArrayList<String> variables = match(omcCommand.pattern.split(" "), command.getName(), label, args);
			if (variables == null)
				continue;
			if (omcCommand.requiresPermission() && !sender.isOp())
				OMCLogger.error(sender, OMCLang.ERROR_NOPERMISSION.toString());
			else
				omcCommand.execute(sender, variables);
			// True even after a refusal, so no usage line follows; the false below, when nothing
			// matched, lets the usage line be sent.
			return true;
		}
		return false;
	}
	
	/**
	 * @return the words typed for %P% and %V%, in order, or null when the words don't match
	 */
	private ArrayList<String> match(String[] words, String name, String label, String[] args)
	{
		// Counts must be equal: a four-word pattern fits only three typed arguments, so "/eco send
		// Beta" falls through to some other pattern.
		if (words.length != args.length + 1)
			return null;
		List<String> commandNames = Arrays.asList(words[0].toLowerCase().split("%%%"));
		if (!commandNames.contains(name.toLowerCase()) && !commandNames.contains(label.toLowerCase()))
			return null;
		ArrayList<String> variables = new ArrayList<String>();
		for (int i = 1; i < words.length; i++)
		{
			if (words[i].equals("%P%") || words[i].equals("%V%"))
				variables.add(args[i - 1]);
			else if (!Arrays.asList(words[i].toLowerCase().split("%%%")).contains(args[i - 1].toLowerCase()))
				return null;
		}
		return variables;
	}
}
