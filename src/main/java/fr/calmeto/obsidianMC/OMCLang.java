package fr.calmeto.obsidianMC;

/**
 * The framework's own texts. Placeholders such as <%PLAYER> are replaced by the caller.
 */
public enum OMCLang
{
	ERROR_MIN_GT_MAX("<%MIN> is greater than <%MAX>"),
	ERROR_PLAYERONLY("Only players can use this command"),
	ERROR_GENERIC_NOPLAYER("Could not find the player <%PLAYER>"),
	ERROR_FLOAT("<%VALUE> is not a valid number"),
	ERROR_NOPERMISSION("You do not have the permission to use this command");
	
	private String text;
	
	OMCLang(String text)
	{
		this.text = text;
	}
	
	@Override
	public String toString()
	{
		// The raw text, with any placeholders still in it.
		return text;
	}
}
