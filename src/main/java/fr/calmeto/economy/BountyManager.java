/*
 * Keeps a bounty amount for each player, with its limits read from the plugin config and its
 * amounts stored by UUID in bounties.yml, and pays the bounty out when a player takes a lethal
 * hit. On enable the class registers itself as an event listener and reads the limits, then loads
 * the stored amounts into a map only if bounties are enabled. setBounty range-checks a value
 * against min and max, updates the map and the YAML together and saves the file; getBounty and
 * claimBounty both write through it. claimBounty withdraws the victim's bounty through the Vault
 * economy, pays the killer, then recomputes both players' bounties and stores them.
 */
package fr.calmeto.economy;

import fr.calmeto.obsidianMC.OMCLang;
import fr.calmeto.obsidianMC.OMCLogger;
import fr.calmeto.obsidianMC.PluginTied;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class BountyManager implements PluginTied, Listener {

	private boolean bountyEnabled;
	private double bountyMin;
	private double bountyMax;
	private double bountyDefault;
	private double bountyRetainPercentage;
	private boolean bountyDropUnpaid;
	private boolean bountyAutoIncrementEnabled;
	private double bountyAutoIncrementPercentage;
	private double bountyAutoIncrementFlat;
	
	/**
	 * The path is relative, so it resolves against the process working directory; it is read once
	 * when the object is built.
	 */
	private File bountyFile = new File("bounties.yml");
	private FileConfiguration bountyConfig = YamlConfiguration.loadConfiguration(bountyFile);
	/**
	 * In-memory copy of bounties.yml keyed by player UUID; setBounty changes it and bountyConfig
	 * in the same call so they stay matched.
	 */
	private HashMap<UUID, Double> bountyMap = new HashMap<UUID, Double>();

	@Override
	public void onPluginEnable() {
		StormerEconomy.i.getServer().getPluginManager().registerEvents(this, StormerEconomy.i);
		loadDataFromConfig();
	}
	
	private void loadDataFromConfig() {

		loadConfigValues();
		// With bounties disabled the map starts empty, though getBounty can still fill it on
		// demand.
		if(!bountyEnabled) return;
		loadBounties();
		
	}

	private void loadConfigValues() {
		StormerEconomy.i.loadConfig();
		FileConfiguration config = StormerEconomy.i.getConfig();
		// Missing keys read as false or 0 rather than throwing, so the catch only covers
		// unexpected failures, and any failure turns bounties off.
		try {
			bountyEnabled = config.getBoolean("bounty.enabled");
			bountyMin = config.getDouble("bounty.min");
			bountyMax = config.getDouble("bounty.max");
			bountyDefault = config.getDouble("bounty.default");
			bountyRetainPercentage = config.getDouble("bounty.retainPercentage");
			bountyDropUnpaid = config.getBoolean("bounty.dropUnpaid");
			bountyAutoIncrementEnabled = config.getBoolean("bounty.autoIncrement.enabled");
			bountyAutoIncrementPercentage = config.getDouble("bounty.autoIncrement.percentage");
			bountyAutoIncrementFlat = config.getDouble("bounty.autoIncrement.flat");
		} catch (Exception e) {
			OMCLogger.systemError("Failed to read config value");
			e.printStackTrace();
			bountyEnabled = false;
		}
		
		// These three checks enforce min <= default <= max, each logging the min-greater-than-max
		// message and disabling bounties; min 10, default 5, max 100 fails only the third check.
		if(bountyMin > bountyMax) {
			OMCLogger.systemError(OMCLang.ERROR_MIN_GT_MAX.toString().replace("<%MIN>", bountyMin + "").replace("<%MAX>", bountyMax + ""));
			bountyEnabled = false;
		}
		
		if(bountyDefault > bountyMax) {
			OMCLogger.systemError(OMCLang.ERROR_MIN_GT_MAX.toString().replace("<%MIN>", bountyDefault + "").replace("<%MAX>", bountyMax + ""));
			bountyEnabled = false;
		}
		
		if(bountyMin > bountyDefault) {
			OMCLogger.systemError(OMCLang.ERROR_MIN_GT_MAX.toString().replace("<%MIN>", bountyMin + "").replace("<%MAX>", bountyDefault + ""));
			bountyEnabled = false;
		}
		
	}
	
	private void loadBounties() {
		
		OMCLogger.systemNormal("Loading Bounties...");
		// Clearing first makes the map hold exactly the file's valid top-level entries.
		bountyMap.clear();
		for(String key : bountyConfig.getKeys(false)) {
			try {
				// A key that is not a valid UUID throws and is skipped with a log line; the other
				// entries still load.
				UUID uuid = UUID.fromString(key);
				bountyMap.put(uuid, bountyConfig.getDouble(key));
			} catch (Exception e) {
				OMCLogger.systemError("Failed to read bounty value for : " + key);
			}
		}
		
	}

	@Override
	public void onPluginDisable() {}

	/**
	 * Both bound errors reuse the min-greater-than-max text with the larger value in the MIN slot,
	 * and a null sender gets false with no message. Every accepted value saves the whole file at
	 * once; if the save fails, the map and config already hold the new value.
	 */
	public boolean setBounty(CommandSender sender, Player player, double bounty) {
		
		if(bounty > bountyMax) return sender == null ? false : OMCLogger.error(sender, OMCLang.ERROR_MIN_GT_MAX.toString().replace("<%MIN>", bounty + "").replace("<%MAX>", bountyMax + ""));
		if(bounty < bountyMin) return sender == null ? false : OMCLogger.error(sender, OMCLang.ERROR_MIN_GT_MAX.toString().replace("<%MIN>", bountyMin + "").replace("<%MAX>", bounty + ""));
		bountyMap.put(player.getUniqueId(), bounty);
		bountyConfig.set(player.getUniqueId().toString(), bounty);
		try {
			bountyConfig.save(bountyFile);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
	}

	public double getBounty(Player player) {
		
		if(player == null) return 0;
		
		// A player with no stored bounty gets bountyDefault written to the map and saved to
		// bounties.yml before it is returned, unless it lies outside min and max.
		if(!bountyMap.containsKey(player.getUniqueId()))
			setBounty(null, player, bountyDefault);
		
		return bountyMap.getOrDefault(player.getUniqueId(), bountyDefault);
		
	}

	public boolean claimBounty(CommandSender sender, Player target, Player claimant) {
		
		// Either lookup can create and save a default entry, and a null claimant reads as 0.
		double targetBounty = getBounty(target);
		double claimantBounty = getBounty(claimant);
		
		Economy economy = StormerEconomy.econ;
		// Only a FAILURE reply stops the claim; otherwise the reply's amount is taken as what was
		// really removed from the target.
		EconomyResponse economyResponse = economy.withdrawPlayer(target, targetBounty);
		
		if(economyResponse.type.equals(EconomyResponse.ResponseType.FAILURE)) return false;
		
		double amountDeducted = economyResponse.amount;
		if(claimant != null)
			economy.depositPlayer(claimant, amountDeducted);
		
		if(bountyAutoIncrementEnabled && claimant != null) {
			// With percentage 10 and flat 5, a payout of 200 raises the claimant's bounty by 200 *
			// 0.10 + 5 = 25.
			claimantBounty += amountDeducted * (bountyAutoIncrementPercentage / 100);
			claimantBounty += bountyAutoIncrementFlat;
		}
		// The shortfall between the bounty asked and the amount taken; the target then keeps
		// retainPercentage of the old bounty, so 200 at 50% becomes 100, and with dropUnpaid a
		// shortfall of 30 lowers that to 70.
		double unpaidBounty = targetBounty - amountDeducted;
		targetBounty *= (bountyRetainPercentage / 100);
		
		if(bountyDropUnpaid)
			targetBounty -= unpaidBounty;
		
		// Both values are rounded to cents before the clamps, and the target is only floored at
		// min while the claimant is only capped at max before setBounty checks them.
		claimantBounty = Math.round(claimantBounty * 100) / 100d;
		targetBounty = Math.round(targetBounty * 100) / 100d;
		
		if(targetBounty < bountyMin) targetBounty = bountyMin;
		if(claimantBounty > bountyMax) claimantBounty = bountyMax;
		
		setBounty(sender, target, targetBounty);
		if(claimant != null)
			OMCLogger.normal(target, Lang.BOUNTY_LOOSE.toString().replace("<%PLAYER>", claimant.getName()).replace("<%AMOUNT>", amountDeducted + ""));
		else
			OMCLogger.normal(target, Lang.BOUNTY_LOOSE_PVE.toString().replace("<%AMOUNT>", amountDeducted + ""));
		if(claimant != null) {
			setBounty(sender, claimant, claimantBounty);
			OMCLogger.normal(claimant, Lang.BOUNTY_GAIN.toString().replace("<%PLAYER>", target.getDisplayName()).replace("<%AMOUNT>", amountDeducted + "").replace("<%BOUNTY>", claimantBounty + ""));
		}
		
		return true;
	}
   
	@EventHandler
    public void onKill(EntityDamageByEntityEvent e) {
		
		// A hit already cancelled by another handler claims nothing.
		if(!bountyEnabled || e.isCancelled()) return;
		
		Entity entity = e.getEntity();
		
		if(entity instanceof Player) {
			Player player = (Player) entity;
			// only a lethal hit claims the bounty
			if(player.getHealth() > e.getFinalDamage()) return;
			// Any damager that is not a Player, including a projectile entity, passes null, so the
			// target still loses the money, nobody is paid and the PVE message is sent.
			claimBounty(null, player, e.getDamager() instanceof Player ? (Player) e.getDamager() : null);
			return;
		}
		
    }
	
}
