/*
 * Main plugin class built on OMCPlugin. It publishes itself in the static i, loads messages
 * through Lang and registers the command and bounty managers as plugin-tied components. On enable
 * it hooks into Vault: the economy in econ is either an existing Vault provider or a new SEconomy
 * registered for others to use. If Vault is missing, the plugin disables itself.
 */
package fr.calmeto.economy;

import fr.calmeto.obsidianMC.OMCLogger;
import fr.calmeto.obsidianMC.OMCPlugin;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;

public class StormerEconomy extends OMCPlugin
{
	public EconomyCommandManager commandManager = new EconomyCommandManager();
	public BountyManager bountyManager = new BountyManager();
	public static Economy econ = null;
	public static StormerEconomy i;
	
	@Override
	public OMCLogger instantiateLogger()
	{
		return new OMCLogger(Lang.PREFIX_COMMAND.toString(), Lang.PREFIX_ERROR.toString());
	}
	
	@Override
	public void loadLangFromConfig()
	{
		// Lang.loadFromConfig reaches the data folder through i, so i must be set before it runs.
		i = this;
		Lang.loadFromConfig();
	}
	
	@Override
	public void registerPluginTied()
	{
		registerPluginTied(commandManager);
		registerPluginTied(bountyManager);
	}
	
	@Override
	public void onObsidianDisable()
	{
		
	}
	
	@Override
	public void onObsidianEnable()
	{
		i = this;
		if (!setupEconomy())
		{
			getServer().getPluginManager().disablePlugin(this);
			OMCLogger.systemError("Failed to hook into economy system, disabling");
			return;
		}
	}
	
	private boolean setupEconomy()
	{
		Plugin vaultInstance = getServer().getPluginManager().getPlugin("Vault");
		if (vaultInstance == null)
		{
			OMCLogger.systemError("Disabled due to no Vault dependency found!");
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		OMCLogger.systemNormal("Looking for any existing economy system");
		if (rsp == null)
		{
			OMCLogger.systemNormal("Couldn't find any existing economy system... implementing one into vault...");
			SEconomy economy = new SEconomy();
			// Registered under the Vault plugin at normal priority, so other plugins find it
			// through the services manager.
			Bukkit.getServicesManager().register(Economy.class, economy, vaultInstance, ServicePriority.Normal);
			econ = economy;
		}
		else
		{
			econ = rsp.getProvider();
			OMCLogger.systemNormal("Found an economy system of class " + econ.getClass().getTypeName());
		}
		return econ != null;
	}
}
