/*
 * Holds every in-game message as an enum constant. Each constant's key in lang.yml is its own
 * name, and its default text is passed to the constructor. loadFromConfig reads lang.yml from the
 * plugin data folder, writes any missing key with its default, installs the result through setFile
 * and saves it back. Edited messages are kept, and new constants appear in the file. setFile or
 * loadFromConfig must run before any constant is printed, because the shared configuration starts
 * out null.
 */
package fr.calmeto.economy;

import fr.calmeto.obsidianMC.OMCLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * An enum for all the text ingame<br>
 * <br>
 */
public enum Lang
{
    PREFIX_COMMAND("§l$f[$6ECON$f]$r$7"),
    PREFIX_ERROR("§l$f[$cERROR$f]$r$c"),
    
    ERROR_MISSING_ARG_PLAYER("You need to specify a player"),
    ERROR_MISSING_ARG_AMOUNT("You need to specify an amount of money to transfer"),
    ERROR_LOW_BALANCE("You do not have a high enough balance!"),
    ECONOMY("Balance : <%BALANCE>"),
    ECONOMY_SEND("Sent <%AMOUNT>$ to <%PLAYER>"),
    ECONOMY_RECEIVE("You have received <%AMOUNT>$ from <%PLAYER>"),
    ECONOMY_GIVE("Increased <%PLAYER>'s balance by <%AMOUNT>$"),
    ECONOMY_GIVEN("Your balance has increased by <%AMOUNT>$ "),
    ECONOMY_WITHDRAW("Decreased <%PLAYER>'s balance by <%AMOUNT>$"),
    ECONOMY_WITHDRAWN("Your balance has decreased by <%AMOUNT>$ "),
    
    BOUNTY_GAIN("You claimed <%AMOUNT> off of <%PLAYER>'s bounty, your bounty is now of <%BOUNTY>"),
    BOUNTY_LOOSE("<%PLAYER> has claimed <%AMOUNT> from your bounty"),
    BOUNTY_LOOSE_PVE("<%AMOUNT> has been claimed from your bounty"),
    BOUNTY_GET("Current bounty of <%PLAYER> : <%BOUNTY>"),
    BOUNTY_SET("Set bounty of <%PLAYER> to <%BOUNTY>"),
    
    CURRENCY_PLURAL("dollars"),
    CURRENCY_SINGULAR("dollar"),
    CURRENCY_SYMBOL("$")
		
    ;
	
	private String path;
	private String def;
	private static YamlConfiguration LANG;
	
	/**
	 * Lang enum constructor.
	 * @param d
	 */
	Lang(String d)
	{
		// The constant name doubles as the YAML key, so renaming a constant leaves its stored text
		// unused and writes a fresh default.
		this.path = this.name();
		this.def = d;
	}
	
	/**
	 * Set the {@code YamlConfiguration} to use.
	 * @param config
	 */
	public static void setFile(YamlConfiguration config)
	{
		LANG = config;
	}
	
	@Override
	public String toString()
	{
		// Falls back to the default when the key is absent, then converts colour codes marked with
		// '§', '&' or '$'. Placeholders such as <%PLAYER> stay as written.
		return ChatColor.translateAlternateColorCodes('$', ChatColor.translateAlternateColorCodes('&', ChatColor.translateAlternateColorCodes('§', LANG.getString(this.path, def))));
	}
	
	/**
	 * Gets the path of a lang item
	 * 
	 * @return a lang item's path
	 */
	public String getPath()
	{
		return this.path;
	}
	
	/**
	 * Gets the default value of a lang item
	 * 
	 * @return a lang item's default value
	 */
	public String getDef()
	{
		return this.def;
	}
	
	/**
	 * Load the config from the "lang.yml" file
	 */
	public static void loadFromConfig()
	{
		File lang = new File(StormerEconomy.i.getDataFolder(), "lang.yml");
		YamlConfiguration langConfig = YamlConfiguration.loadConfiguration(lang);
		
		// A missing file loads as an empty configuration, and saving it here creates the file
		// before defaults are filled in.
		if (!lang.exists())
			try
			{
				langConfig.save(lang);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				OMCLogger.systemError("Failed to create language file");
				OMCLogger.systemError("Disabling...");
				StormerEconomy.i.getServer().getPluginManager().disablePlugin(StormerEconomy.i);
			}
			
		for (Lang l : values())
		{
			// Only absent keys get defaults, so texts already edited in the file are kept.
			if (langConfig.getString(l.getPath()) == null)
			{
				langConfig.set(l.getPath(), l.getDef());
			}
		}
		
		setFile(langConfig);
		try
		{
			langConfig.save(lang);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			OMCLogger.systemError("Failed to save language file");
			OMCLogger.systemError("Disabling...");
			StormerEconomy.i.getServer().getPluginManager().disablePlugin(StormerEconomy.i);
		}
	}
}
