/*
 * Registers the plugin's economy and bounty chat commands as anonymous OMCCommand entries in the
 * inherited COMMANDS list. Pattern words are alternatives joined by %%%, and the %P% and %V%
 * values reach execute in order as args.get(0) and args.get(1). Each subcommand has one full
 * pattern that does the work, while its shorter patterns only reply with a missing-argument or
 * player-only error. Balances change through the Vault Economy held in StormerEconomy.econ, and
 * bounties go through the BountyManager on the plugin instance.
 */
package fr.calmeto.economy;

import fr.calmeto.obsidianMC.OMCCommand;
import fr.calmeto.obsidianMC.OMCCommandManager;
import fr.calmeto.obsidianMC.OMCLang;
import fr.calmeto.obsidianMC.OMCLogger;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EconomyCommandManager extends OMCCommandManager {

	/**
	 * Nothing is registered here; the patterns below use only %P% and %V%.
	 */
	@Override
	protected void registerVariables() {}

	@Override
	protected void registerCommands() {
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					// The balance is shown as the raw double followed by the currency symbol.
					return OMCLogger.normal(p,
							Lang.ECONOMY.toString()
							.replace("<%BALANCE>", StormerEconomy.econ.getBalance(p) + " " + Lang.CURRENCY_SYMBOL.toString()));
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		// Bare send gives a player the missing-player error and any other sender the player-only
		// error.
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco send%%%s") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					return OMCLogger.error(p, Lang.ERROR_MISSING_ARG_PLAYER.toString());
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		// A player name is given but no amount.
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco send%%%s %P%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					return OMCLogger.error(p, Lang.ERROR_MISSING_ARG_AMOUNT.toString());
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco send%%%s %P% %V%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					// Bukkit.getPlayer looks only among online players, so an offline name gets
					// the no-player error.
					Player target = Bukkit.getPlayer(args.get(0));
					if(target == null) return OMCLogger.error(p, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
					double amount;
					try {
						// Rounds to cents, so 3.14159 becomes 314.159, rounds to 314 and ends as
						// 3.14; text that does not parse goes to the float error.
						amount = Math.round(Double.parseDouble(args.get(1)) * 100) / 100d;
					} catch (Exception e) {
						e.printStackTrace();
						return OMCLogger.error(p, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
					}
					// The negated comparison rejects zero, negatives and NaN, because NaN compares
					// false; huge input that parses to infinity is refused too, and so are amounts
					// that round to 0, such as 0.004.
					if(!(amount > 0) || Double.isInfinite(amount)) return OMCLogger.error(p, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
					Economy economy = StormerEconomy.econ; 
					// The request is refused when it exceeds the sender's balance, so 50.01
					// against a balance of 50 fails here before any money moves.
					if(amount > economy.getBalance(p)) return OMCLogger.error(p, Lang.ERROR_LOW_BALANCE.toString());
					economy.withdrawPlayer(p, amount);
					economy.depositPlayer(target, amount);
					// The target is told first, and the sender's confirmation becomes the command
					// result.
					OMCLogger.normal(target, Lang.ECONOMY_RECEIVE.toString()
							.replace("<%AMOUNT>", amount + "")
							.replace("<%PLAYER>", p.getDisplayName()));
					return OMCLogger.normal(p, Lang.ECONOMY_SEND.toString()
							.replace("<%AMOUNT>", amount + "")
							.replace("<%PLAYER>", target.getDisplayName()));
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		// Repeats the full send logic under a top-level pattern; the two copies are separate, so a
		// change to one has to be made in the other as well.
		COMMANDS.add(new OMCCommand("pay %P% %V%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					Player target = Bukkit.getPlayer(args.get(0));
					if(target == null) return OMCLogger.error(p, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
					double amount;
					try {
						amount = Math.round(Double.parseDouble(args.get(1)) * 100) / 100d;
					} catch (Exception e) {
						e.printStackTrace();
						return OMCLogger.error(p, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
					}
					if(!(amount > 0) || Double.isInfinite(amount)) return OMCLogger.error(p, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
					Economy economy = StormerEconomy.econ; 
					if(amount > economy.getBalance(p)) return OMCLogger.error(p, Lang.ERROR_LOW_BALANCE.toString());
					economy.withdrawPlayer(p, amount);
					economy.depositPlayer(target, amount);
					OMCLogger.normal(target, Lang.ECONOMY_RECEIVE.toString()
							.replace("<%AMOUNT>", amount + "")
							.replace("<%PLAYER>", p.getDisplayName()));
					return OMCLogger.normal(p, Lang.ECONOMY_SEND.toString()
							.replace("<%AMOUNT>", amount + "")
							.replace("<%PLAYER>", target.getDisplayName()));
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		// Every give, withdraw and bounty set pattern overrides requiresPermission to return true.
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco give%%%g") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					return OMCLogger.error(p, Lang.ERROR_MISSING_ARG_PLAYER.toString());
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		// Unlike the other stubs, this one sends the missing-amount error to any sender, console
		// included.
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco give%%%g %P%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				return OMCLogger.error(sender, Lang.ERROR_MISSING_ARG_AMOUNT.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco give%%%g %P% %V%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				// There is no Player check, so the console can give money too.
				Player target = Bukkit.getPlayer(args.get(0));
				if(target == null) return OMCLogger.error(sender, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
				double amount;
				try {
					// Rounded to cents and then deposited with no matching withdrawal anywhere, so
					// the money is created by the command.
					amount = Math.round(Double.parseDouble(args.get(1)) * 100) / 100d;
				} catch (Exception e) {
					e.printStackTrace();
					return OMCLogger.error(sender, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
				}
				Economy economy = StormerEconomy.econ;
				economy.depositPlayer(target, amount);
				OMCLogger.normal(target, Lang.ECONOMY_GIVEN.toString().replace("<%AMOUNT>", amount + ""));
				return OMCLogger.normal(sender, Lang.ECONOMY_GIVE.toString()
						.replace("<%AMOUNT>", amount + "")
						.replace("<%PLAYER>", target.getDisplayName()));
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		// The withdraw stubs and the full form all answer a non-player sender with the player-only
		// error.
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco withdraw%%%w") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					return OMCLogger.error(p, Lang.ERROR_MISSING_ARG_PLAYER.toString());
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco withdraw%%%w %P%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					return OMCLogger.error(p, Lang.ERROR_MISSING_ARG_AMOUNT.toString());
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco withdraw%%%w %P% %V%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					Player target = Bukkit.getPlayer(args.get(0));
					if(target == null) return OMCLogger.error(p, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
					Economy economy = StormerEconomy.econ;
					double amount;
					try {
						// The request is capped at the target's balance, so asking for 100 from a
						// player holding 40 withdraws and reports 40.
						amount = Math.min(Math.round(Double.parseDouble(args.get(1)) * 100) / 100d, economy.getBalance(target));
					} catch (Exception e) {
						e.printStackTrace();
						return OMCLogger.error(p, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
					}
					economy.withdrawPlayer(target, amount);
					OMCLogger.normal(target, Lang.ECONOMY_WITHDRAWN.toString().replace("<%AMOUNT>", amount + ""));
					return OMCLogger.normal(p, Lang.ECONOMY_WITHDRAW.toString()
							.replace("<%AMOUNT>", amount + "")
							.replace("<%PLAYER>", target.getDisplayName()));
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco bounty%%%bty get") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					// Reading a bounty can write bounties.yml when the player has no entry yet.
					BountyManager bountyManager = StormerEconomy.i.bountyManager;
					return OMCLogger.normal(sender,
							Lang.BOUNTY_GET.toString()
							.replace("<%BOUNTY>", bountyManager.getBounty(p) + " " + Lang.CURRENCY_SYMBOL.toString())
							.replace("<%PLAYER>", p.getDisplayName()));
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco bounty%%%bty get %P%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {

				// Any sender can use this, console included, and it needs no permission.
				Player target = Bukkit.getPlayer(args.get(0));
				if(target == null) return OMCLogger.error(sender, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
				BountyManager bountyManager = StormerEconomy.i.bountyManager;
				return OMCLogger.normal(sender,
						Lang.BOUNTY_GET.toString()
						.replace("<%BOUNTY>", bountyManager.getBounty(target) + " " + Lang.CURRENCY_SYMBOL.toString())
						.replace("<%PLAYER>", target.getDisplayName()));
					
				
			}
			
		});
		
		// Short form of bounty get with a player name, producing the same output.
		COMMANDS.add(new OMCCommand("bounty %P%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {

				Player target = Bukkit.getPlayer(args.get(0));
				if(target == null) return OMCLogger.error(sender, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
				BountyManager bountyManager = StormerEconomy.i.bountyManager;
				return OMCLogger.normal(sender,
						Lang.BOUNTY_GET.toString()
						.replace("<%BOUNTY>", bountyManager.getBounty(target) + " " + Lang.CURRENCY_SYMBOL.toString())
						.replace("<%PLAYER>", target.getDisplayName()));
					
				
			}
			
		});
		
		// Short form of bounty get for the sender's own bounty.
		COMMANDS.add(new OMCCommand("bounty") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				if(sender instanceof Player) {
					Player p = (Player) sender;
					BountyManager bountyManager = StormerEconomy.i.bountyManager;
					return OMCLogger.normal(sender,
							Lang.BOUNTY_GET.toString()
							.replace("<%BOUNTY>", bountyManager.getBounty(p) + " " + Lang.CURRENCY_SYMBOL.toString())
							.replace("<%PLAYER>", p.getDisplayName()));
				}
				
				return OMCLogger.error(sender, OMCLang.ERROR_PLAYERONLY.toString());
			}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco bounty%%%bty set") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				return OMCLogger.error(sender, Lang.ERROR_MISSING_ARG_PLAYER.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco bounty%%%bty set %P%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				return OMCLogger.error(sender, Lang.ERROR_MISSING_ARG_AMOUNT.toString());
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
		COMMANDS.add(new OMCCommand("economy%%%money%%%eco bounty%%%bty set %P% %V%") {
			
			@Override
			public boolean execute(CommandSender sender, ArrayList<String> args) {
				
				Player target = Bukkit.getPlayer(args.get(0));
				if(target == null) return OMCLogger.error(sender, OMCLang.ERROR_GENERIC_NOPLAYER.toString().replace("<%PLAYER>", args.get(0)));
				
				try {
					// Parsed without rounding; setBounty checks min and max itself and reports a
					// range error to this sender.
					double bounty = Double.parseDouble(args.get(1));
					BountyManager bountyManager = StormerEconomy.i.bountyManager;
					bountyManager.setBounty(sender, target, bounty);
					// The confirmation is sent whatever setBounty returned and shows the value
					// read back, which is the previous bounty when the new one was rejected.
					return OMCLogger.normal(sender,
							Lang.BOUNTY_SET.toString()
							.replace("<%BOUNTY>", bountyManager.getBounty(target) + " " + Lang.CURRENCY_SYMBOL.toString())
							.replace("<%PLAYER>", target.getDisplayName())
							);
				} catch (NumberFormatException e) {
					// Text that does not parse as a double gets the float error.
					return OMCLogger.error(sender, OMCLang.ERROR_FLOAT.toString().replace("<%VALUE>", args.get(1)));
				}
				
			}
			
			@Override
			public boolean requiresPermission() {return true;}
		});
		
	}

}
