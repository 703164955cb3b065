package fr.calmeto.economy;

import fr.calmeto.obsidianMC.OMCLogger;

import java.io.File;
import java.io.IOException;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The plugin's own economy, put into Vault when no other is registered. Balances are kept per
 * player UUID in balances.yml, beside bounties.yml.
 */
public class SEconomy implements Economy
{
	/**
	 * A relative path, so balances.yml is read from and written to the working folder, not the
	 * plugin's data folder.
	 */
	private File balanceFile = new File("balances.yml");
	/**
	 * Read once, when the economy is created. A later save writes the in-memory values over any
	 * edits made to the file since then.
	 */
	private FileConfiguration balanceConfig = YamlConfiguration.loadConfiguration(balanceFile);
	
	@Override
	public double getBalance(Player player)
	{
		// A player with no entry reads as 0.
		return balanceConfig.getDouble(player.getUniqueId().toString());
	}
	
	/**
	 * Takes at most the whole balance, and answers the amount actually taken.
	 */
	@Override
	public EconomyResponse withdrawPlayer(Player player, double amount)
	{
		// For example, with a balance of 40 and an amount of 100, the change is -40, the response
		// amount is 40 and the balance ends at 0. A negative amount still fails in change, because
		// the check is on amount, not on change.
		return change(player, -Math.min(amount, getBalance(player)), amount);
	}
	
	@Override
	public EconomyResponse depositPlayer(Player player, double amount)
	{
		return change(player, amount, amount);
	}
	
	private EconomyResponse change(Player player, double change, double amount)
	{
		double balance = getBalance(player);
		if (amount < 0)
			return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot use a negative amount");
		// The in-memory balance is set before saving. When the save fails, only the console is
		// told, and the response below is still SUCCESS.
		balanceConfig.set(player.getUniqueId().toString(), balance + change);
		try
		{
			balanceConfig.save(balanceFile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			OMCLogger.systemError("Failed to save balances");
		}
		return new EconomyResponse(Math.abs(change), balance + change, ResponseType.SUCCESS, null);
	}
}
