package fr.calmeto.obsidianMC;

/**
 * Implementations are passed to registerPluginTied and follow the owning plugin's enable and
 * disable.
 */
public interface PluginTied
{
	/**
	 * Called when the owning plugin is enabled
	 */
	public void onPluginEnable();
	
	/**
	 * Called when the owning plugin is disabled
	 */
	public void onPluginDisable();
}
