/*
 * Tests the bounty feature end to end. Each test feeds typed lines to the host, looks for ECON- or
 * ERROR-prefixed messages in the output, and reads bounties.yml, where a bounty is stored under
 * the player's UUID string. The expected figures show the default settings the plugin starts with:
 * a first lookup gives 100, and set accepts nothing above 10000 or below 100.
 */
package fr.calmeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.economy.StormerEconomy;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class BountyTest extends HostTest
{
	/**
	 * Reads the value from the file itself, keyed by the UUID of a Player made with that name, so
	 * the check sees what was saved rather than what the plugin holds in memory.
	 */
	private static double saved(String name)
	{
		return YamlConfiguration.loadConfiguration(new File("bounties.yml")).getDouble(new Player(name).getUniqueId().toString());
	}
	
	@Test
	void lookUpGivesAndSavesTheDefault() throws Exception
	{
		String out = run("join Alpha", "join Beta", "Beta /bounty", "Alpha /bounty Beta", "console /eco bty get Beta", "console /bounty Gamma");
		assertTrue(out.contains("Beta: " + ECON + "Current bounty of Beta : 100.0 $"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Current bounty of Beta : 100.0 $"), out);
		assertTrue(out.contains("console: " + ECON + "Current bounty of Beta : 100.0 $"), out);
		assertTrue(out.contains("console: " + ERROR + "Could not find the player Gamma"), out);
		// A first lookup does not only answer the default, it also writes it to the file.
		assertEquals(100, saved("Beta"));
	}
	
	@Test
	void setKeepsWithinMinAndMax() throws Exception
	{
		String out = run("join Alpha", "join Beta", "op Alpha", "Alpha /eco bounty set Beta 500", "Alpha /eco bty set Beta 10001", "Alpha /eco bounty set Beta 99", "Alpha /eco bounty set Beta x");
		assertTrue(out.contains("Alpha: " + ECON + "Set bounty of Beta to 500.0 $"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "10001.0 is greater than 10000.0"), out);
		// Setting 99 fails with the minimum first, 100.0 is greater than 99.0, as the message is
		// ERROR_MIN_GT_MAX with <%MIN> and <%MAX> filled in.
		assertTrue(out.contains("Alpha: " + ERROR + "100.0 is greater than 99.0"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "x is not a valid number"), out);
		// Only the 500 was kept; each refused value left the saved bounty unchanged.
		assertEquals(500, saved("Beta"));
	}
	
	@Test
	void lethalHitClaimsWhatTheVictimCanCover() throws Exception
	{
		// Both hits take the victim from 20 health to 0. Beta can cover the whole 500 bounty and
		// keeps 500 of 1000. Gamma has only 333.33, so that is all Alpha gets, 833.33 in total.
		String out = run("join Alpha", "join Beta", "join Gamma", "op Alpha", "Alpha /eco bty set Beta 500", "Alpha /eco bty set Gamma 500", "console /eco give Beta 1000", "console /eco give Gamma 333.33", "hit Beta 20 Alpha", "hit Gamma 25 Alpha");
		assertTrue(out.contains("Beta: " + ECON + "Alpha has claimed 500.0 from your bounty"), out);
		assertTrue(out.contains("Alpha: " + ECON + "You claimed 500.0 off of Beta's bounty, your bounty is now of 200.0"), out);
		assertTrue(out.contains("Alpha: " + ECON + "You claimed 333.33 off of Gamma's bounty, your bounty is now of 283.33"), out);
		assertEquals(833.33, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Alpha")), 1e-9);
		assertEquals(500, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Beta")));
		assertEquals(0, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Gamma")), 1e-9);
		// Afterwards Beta's bounty is 250 and Gamma's is back at 100, while Alpha's has grown from
		// the default 100 to 283.33.
		assertEquals(250, saved("Beta"));
		assertEquals(100, saved("Gamma"));
		assertEquals(283.33, saved("Alpha"));
	}
	
	@Test
	void onlyLethalUncancelledHitsClaimAndNonPlayersAreNotPaid() throws Exception
	{
		// The 5-point hit leaves Beta alive and the cancelled hit changes no health. The last hit
		// comes from a damager that is no online player and is lethal. It takes the default 100
		// from Beta's 150, leaving 50, and pays no one.
		String out = run("join Alpha", "join Beta", "console /eco give Beta 150", "hit Beta 5 Alpha", "hit Beta 25 Alpha cancelled", "hit Beta 25 zombie");
		assertFalse(out.contains("Alpha has claimed"), out);
		assertTrue(out.contains("Beta: " + ECON + "100.0 has been claimed from your bounty"), out);
		assertEquals(50, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Beta")));
		assertEquals(0, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Alpha")));
	}
	
	@Test
	void badSettingsTurnBountiesOffAndBadKeysAreSkipped() throws Exception
	{
		// min above max makes the plugin report the error on the console and switch bounties off,
		// so the lethal hit moves no money.
		write("plugins/StormerEconomy/config.yml", "bounty:\n  enabled: true\n  min: 200\n  max: 100\n  default: 150\n");
		String out = run("join Alpha", "join Beta", "console /eco give Beta 100", "hit Beta 25 Alpha");
		assertTrue(out.contains("console: [ERROR] 200.0 is greater than 100.0"), out);
		assertFalse(out.contains("claimed"), out);
		assertEquals(100, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Beta")));
		// Removed so the second run is back on the default settings; clean runs only before each
		// test.
		new File("plugins/StormerEconomy/config.yml").delete();
		// The key that is not a UUID is reported and skipped, while the valid entry for Beta still
		// loads with its 700.
		write("bounties.yml", "not-a-uuid: 5\n" + new Player("Beta").getUniqueId() + ": 700\n");
		out = run("join Beta", "Beta /bounty");
		assertTrue(out.contains("console: [ERROR] Failed to read bounty value for : not-a-uuid"), out);
		assertTrue(out.contains("Beta: " + ECON + "Current bounty of Beta : 700.0 $"), out);
	}
}
