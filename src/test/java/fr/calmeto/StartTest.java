/*
 * Checks plugin start-up. With the host's Vault plug-in present, SEconomy becomes the registered
 * Economy service, and lang.yml and config.yml are written. Without Vault, the plugin disables
 * itself before any of its parts start.
 */
package fr.calmeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.economy.Lang;
import fr.calmeto.economy.SEconomy;
import fr.calmeto.economy.StormerEconomy;

import java.io.File;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends HostTest
{
	@Test
	void startRegistersSEconomyAndWritesTheFiles() throws Exception
	{
		String out = run("join Alpha", "Alpha /money");
		assertInstanceOf(SEconomy.class, Bukkit.getServicesManager().getRegistration(Economy.class).getProvider());
		assertTrue(out.contains("implementing one into vault"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Balance : 0.0 $"), out);
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File("plugins/StormerEconomy/lang.yml"));
		// Each Lang entry must be written under its path with its default text.
		for (Lang l : Lang.values())
			assertEquals(l.getDef(), lang.getString(l.getPath()));
		assertTrue(new File("plugins/StormerEconomy/config.yml").exists());
	}
	
	@Test
	void withoutVaultThePluginIsDisabledBeforeItsPartsAreEnabled() throws Exception
	{
		// Any argument makes the host skip the Vault plug-in. The plugin then disables itself, and
		// OMCPlugin.onEnable returns before the tied parts are enabled. So no executor is set,
		// /money only prints its usage, bounties never load, and no bounties.yml appears.
		String out = runWith(new String[] {"novault"}, "join Alpha", "join Beta", "op Alpha", "Alpha /money", "console /eco give Beta 100", "hit Beta 25 Alpha");
		assertTrue(out.contains("console: [ERROR] Disabled due to no Vault dependency found!"), out);
		assertFalse(StormerEconomy.i.isEnabled());
		assertNull(Bukkit.getServicesManager().getRegistration(Economy.class));
		assertTrue(out.contains("Alpha: Usage: /money"), out);
		assertFalse(out.contains("Loading Bounties"), out);
		assertFalse(new File("bounties.yml").exists());
	}
}
