// Stand-in for Vault's Economy service: only the members that this plug-in calls.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy
{
	double getBalance(Player player);
	
	EconomyResponse withdrawPlayer(Player player, double amount);
	
	EconomyResponse depositPlayer(Player player, double amount);
}
