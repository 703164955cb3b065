/*
 * Covers OMCCommandManager's pattern matching and operator check through the host, then tests a
 * few OMCUtil conversions directly.
 */
package fr.calmeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.calmeto.obsidianMC.OMCUtil;

import org.junit.jupiter.api.Test;

class FrameworkTest extends HostTest
{
	@Test
	void patternsMatchNameOrAliasAnyCaseEqualWordCountsAndHandVariablesInOrder() throws Exception
	{
		// ECO S and money SEND match in any case through an alias and word alternatives. "/economy
		// s Beta" fits a shorter pattern. The four-argument line and "nothing" fit none. "/pay 5
		// Beta" matches by position, so 5 is taken as the player.
		String out = run("join Alpha", "join Beta", "op Alpha", "console /eco give Alpha 50", "Alpha /ECO S Beta 5", "Alpha /money SEND Beta 1.5", "Alpha /economy s Beta", "Alpha /eco send Beta 1 2", "Alpha /eco nothing", "Alpha /pay 5 Beta");
		assertTrue(out.contains("Alpha: " + ECON + "Sent 5.0$ to Beta"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Sent 1.5$ to Beta"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "You need to specify an amount of money to transfer"), out);
		assertTrue(out.contains("Alpha: Usage: /eco\nAlpha: Usage: /eco\n"), out);
		assertTrue(out.contains("Alpha: " + ERROR + "Could not find the player 5"), out);
	}
	
	@Test
	void operatorOnlyCommandsRefuseOtherPlayers() throws Exception
	{
		String out = run("join Alpha", "join Beta", "Beta /eco give Alpha 50", "Alpha /money", "stop");
		assertTrue(out.contains("Beta: " + ERROR + "You do not have the permission to use this command"), out);
		assertTrue(out.contains("Alpha: " + ECON + "Balance : 0.0 $"), out);
	}
	
	@Test
	void utilConversions()
	{
		assertEquals(Math.PI, OMCUtil.degToRad(180), 1e-9);
		// Note-block steps map to pitch an octave per 12: 0 gives 0.5, 12 gives 1, 24 gives 2.
		assertEquals(0.5f, OMCUtil.noteBlockToPitch(0));
		assertEquals(1f, OMCUtil.noteBlockToPitch(12));
		assertEquals(2f, OMCUtil.noteBlockToPitch(24));
	}
}
