// Stand-in for the Bukkit API's ChatColor: only the colour-code translation.
package org.bukkit;

public final class ChatColor
{
	public static String translateAlternateColorCodes(char altColorChar, String text)
	{
		// Unlike Bukkit, which lowercases the code letter, this keeps its case.
		return text.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}
}
