/*
 * Drives the money commands through the host and checks both the messages sent and the balances
 * read back from StormerEconomy.econ, the economy given to Vault. Two tests go further: one calls
 * that economy directly after a run, the other runs the host again to show that balances and
 * edited texts are still there.
 */
package fr.calmeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.economy.StormerEconomy;

import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class EconomyTest extends HostTest
{
	/**
	 * Alpha and Beta online with Alpha an operator; the host's console is an operator too.
	 */
	private static final String[] ONLINE = {"join Alpha", "join Beta", "op Alpha"};
	
	/**
	 * Puts the ONLINE lines before the given ones, so online("x") gives the three setup lines
	 * followed by "x".
	 */
	private static String[] online(String... lines)
	{
		String[] all = new String[ONLINE.length + lines.length];
		System.arraycopy(ONLINE, 0, all, 0, ONLINE.length);
		System.arraycopy(lines, 0, all, ONLINE.length, lines.length);
		return all;
	}
	
	@Test
	void balanceIsForPlayersOnly() throws Exception
	{
		String out = run(online("Alpha /money", "console /money"));
		assertTrue(out.contains("Alpha: " + ECON + "Balance : 0.0 $"), out);
		assertTrue(out.contains("console: " + ERROR + "Only players can use this command"), out);
	}
	
	@Test
	void sendAndPayMoveRoundedAmountsAndRefuseBadOnes() throws Exception
	{
		// Alpha starts with 100. The pay of 29.996 is rounded and moves 30.0, and the send moves
		// 20. Each later line is refused and moves nothing: too much, an unknown player, a
		// non-number, a negative amount, 0.004 (too small), no amount, and a console sender.
		String out = run(online("console /eco give Alpha 100", "Alpha /pay Beta 29.996", "Alpha /eco send Beta 20", "Alpha /pay Beta 1000", "Alpha /pay Gamma 5", "Alpha /pay Beta abc", "Alpha /pay Beta -5", "Alpha /eco send Beta 0.004", "Alpha /eco send Beta", "console /pay Beta 5"));
		assertTrue(out.contains("Beta: " + ECON + "You have received 30.0$ from Alpha"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Sent 20.0$ to Beta"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "You do not have a high enough balance!"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "Could not find the player Gamma"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "abc is not a valid number"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "-5 is not a valid number"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "0.004 is not a valid number"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "You need to specify an amount of money to transfer"), out);
		assertTrue(out.contains("console: " + ERROR + "Only players can use this command"), out);
		// Both balances are 50: Alpha has 100 - 30 - 20 and Beta has 30 + 20.
		assertEquals(50, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Alpha")));
		assertEquals(50, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Beta")));
	}
	
	@Test
	void giveAddsMoneyFromOperatorsAndTheConsole() throws Exception
	{
		// "g" is an alternative for give, so Beta ends with 10 + 2.5 = 12.5; the give to an
		// offline Gamma adds nothing.
		String out = run(online("console /eco give Beta 10", "Alpha /eco g Beta 2.5", "console /eco give Gamma 5"));
		assertTrue(out.contains("Beta: " + ECON + "Your balance has increased by 10.0$"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Increased Beta's balance by 2.5$"), out);
		assertTrue(out.contains("console: " + ERROR + "Could not find the player Gamma"), out);
		assertEquals(12.5, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Beta")));
	}
	
	@Test
	void withdrawIsCappedAtTheBalance() throws Exception
	{
		// The 500 asked is cut to Beta's 50, and both messages report the 50 actually taken.
		String out = run(online("console /eco give Beta 50", "Alpha /eco withdraw Beta 500"));
		assertTrue(out.contains("Beta: " + ECON + "Your balance has decreased by 50.0$"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Decreased Beta's balance by 50.0$"), out);
		assertEquals(0, StormerEconomy.econ.getBalance(Bukkit.getPlayer("Beta")));
	}
	
	@Test
	void economyTakesAtMostTheBalanceAndRefusesNegativeAmounts() throws Exception
	{
		// The run only sets up players and the economy; the Vault calls below go straight to the
		// static economy once the host has stopped.
		run(online());
		Player alpha = Bukkit.getPlayer("Alpha");
		StormerEconomy.econ.depositPlayer(alpha, 40);
		EconomyResponse response = StormerEconomy.econ.withdrawPlayer(alpha, 100);
		// withdrawPlayer passes -min(100, 40), so the response gives 40 and the balance ends at 0.
		assertEquals(40, response.amount);
		assertEquals(0, StormerEconomy.econ.getBalance(alpha));
		assertEquals(ResponseType.FAILURE, StormerEconomy.econ.depositPlayer(alpha, -5).type);
		// change checks the requested amount, not the capped one, so -5 fails here as well.
		// Without that check, -min(-5, 0) = 5 would be added.
		assertEquals(ResponseType.FAILURE, StormerEconomy.econ.withdrawPlayer(alpha, -5).type);
		assertEquals(0, StormerEconomy.econ.getBalance(alpha));
	}
	
	@Test
	void balancesAndEditedTextsSurviveARestart() throws Exception
	{
		run(online("console /eco give Alpha 100"));
		// Written between runs, so the second start reads the edited text. Both &a and $l come out
		// as section-sign colour codes, and <%BALANCE> becomes "100.0 $".
		write("plugins/StormerEconomy/lang.yml", "ECONOMY: '&aMoney $l<%BALANCE>'\n");
		String out = run(online("Alpha /money"));
		assertTrue(out.contains("Alpha: " + ECON + "\u00a7aMoney \u00a7l100.0 $"), out);
		// A third run shows the edited entry is kept rather than written over with its default.
		out = run(online("Alpha /money"));
		assertTrue(out.contains("Alpha: " + ECON + "\u00a7aMoney \u00a7l100.0 $"), out);
	}
}
