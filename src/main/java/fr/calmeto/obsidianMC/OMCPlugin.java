package fr.calmeto.obsidianMC;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Enables in this order: the lang, the logger, the tied parts' registration, onObsidianEnable,
 * then each tied part if the plugin is still enabled.
 */
public abstract class OMCPlugin extends JavaPlugin
{
	private ArrayList<PluginTied> pluginTied = new ArrayList<PluginTied>();
	
	public abstract OMCLogger instantiateLogger();
	
	public abstract void loadLangFromConfig();
	
	public abstract void registerPluginTied();
	
	public abstract void onObsidianEnable();
	
	public abstract void onObsidianDisable();
	
	public void registerPluginTied(PluginTied tied)
	{
		pluginTied.add(tied);
	}
	
	/**
	 * Puts the default config.yml into the data folder when absent, then reads it again.
	 */
	public void loadConfig()
	{
		saveDefaultConfig();
		reloadConfig();
	}
	
	@Override
	public void onEnable()
	{
		loadLangFromConfig();
		instantiateLogger();
		registerPluginTied();
		onObsidianEnable();
		// onObsidianEnable may disable the plugin, for instance when Vault is missing. No tied
		// part is then enabled, yet onDisable still calls onPluginDisable on all of them.
		if (!isEnabled())
			return;
		for (PluginTied tied : pluginTied)
			tied.onPluginEnable();
	}
	
	@Override
	public void onDisable()
	{
		for (PluginTied tied : pluginTied)
			tied.onPluginDisable();
		onObsidianDisable();
	}
}
