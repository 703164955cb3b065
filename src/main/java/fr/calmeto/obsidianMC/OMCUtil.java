/*
 * Static helpers that convert degrees to radians and note-block steps to pitch; note 12 gives 1.0.
 */
package fr.calmeto.obsidianMC;

public class OMCUtil
{
	public static double degToRad(double deg)
	{
		return (deg * Math.PI / 180);
	}
	
	public static float noteBlockToPitch(int note)
	{
		return (float) (Math.pow(2, (note / 12f)) / 2);
	}
}
