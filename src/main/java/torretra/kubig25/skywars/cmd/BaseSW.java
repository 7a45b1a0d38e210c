/*
 * Handles the /sw command for both players and arena builders. The executor accepts only players,
 * matches the first argument case-insensitively and hands each subcommand to a singleton such as
 * GameManager, BuildMachine, ChatManager or ShopMenu. Player actions (help, join, leave, shop,
 * stats) need no permission, while each setup action checks its own cdsw.* node before counting
 * arguments. Most arena setup branches confirm the name is a key in GameConfig, call BuildMachine,
 * then echo a Messages entry with placeholders filled. An unknown subcommand, an unmatched value
 * for setup, setmode or setlimit, or a failed save returns false, so Bukkit prints the usage text.
 */
package torretra.kubig25.skywars.cmd;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.machine.BuildMachine;
import torretra.kubig25.skywars.machine.DataMachine;
import torretra.kubig25.skywars.manager.BoxsManager;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.ChestManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.manager.SpawnManager;
import torretra.kubig25.skywars.menus.ShopMenu;
import torretra.kubig25.skywars.util.Messages;

public class BaseSW implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Non-player senders get a fixed message and true, so no usage text follows.
		if(!(sender instanceof Player)) 
		{
			ChatManager.get().sendMessages(sender, "&cThis command can only be executed by a player");
        	return true;
		}
		final Player p = (Player)sender;
		// A bare /sw shows ChatManager's description, not the help listing.
		if(args.length == 0)
		{
			ChatManager.get().description(p);
			return true;
		}
		else if(args[0].equalsIgnoreCase("help"))
		{
			ChatManager.get().help(p);
			return true;
		}
		else if(args[0].equalsIgnoreCase("join"))
		{
			if(args.length < 2) 
			{
	            ChatManager.get().sendMessages(p, "&cUsage: /sw join [arena]");
	            return true;
	        }
			
			// Games are looked up by name here but by player in leave; a null result is answered
			// as an unknown arena.
			Game game = GameManager.get().getGame(args[1]);
			if(game == null)
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-exist"));
				return true;
			}
			
			// A player already listed as a player or spectator is ignored without a message, so
			// repeating /sw join does not add them a second time.
			if(game.getPlayer().contains(p) || game.getSpect().contains(p))
			{
				return true;
			}
			
			// Even when the game exists, the join goes through only if GameConfig.isValidArena
			// accepts the arena; otherwise the player is told components are missing.
			if(GameConfig.isValidArena(args[1]))
			{
				game.addPlayer(p);
				return true;
			}
			else
			{
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("error.missing-components"));
			    return true;
			}
		}
		else if(args[0].equalsIgnoreCase("start"))
		{
			// Gated on the cdsw.reload node, the same one the reload branch uses.
			if(!p.hasPermission("cdsw.reload"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			p.sendMessage("Soon");
			return true;
		}
		else if(args[0].equalsIgnoreCase("leave"))
		{
			// Looks up the game by player; a player in no game gets no reply.
			Game game = GameManager.get().getGame(p);
			if(game == null)
			{
				return true;
			}
			
			// Removal uses the same player-or-spectator test that join uses to refuse a second
			// entry.
			if(game.getPlayer().contains(p) || game.getSpect().contains(p))
			{
				game.removePlayer(p);
				return true;
			}
			return true;
		}
		else if(args[0].equalsIgnoreCase("shop"))
		{
			// Worlds are compared by reference, so the shop opens only when the player's World
			// object is the one held by the main lobby location; anywhere else the command returns
			// silently.
			if(p.getWorld() != PluginConfig.getMainLobby().getWorld())
			{
				return true;
			}
			else
			{
				ShopMenu.create(p);
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("stats"))
		{
			// Same lobby-world gate as shop, applied to the stats readout.
			if(p.getWorld() != PluginConfig.getMainLobby().getWorld())
			{
				return true;
			}
			else
			{
				ChatManager.get().sendStats(p);
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setlobby"))
		{
			if(!p.hasPermission("cdsw.lobby"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			PluginConfig.setLobby(p);
			ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("success.lobby"));
			return true;
		}
		else if(args[0].equalsIgnoreCase("reload"))
		{
			if(!p.hasPermission("cdsw.reload"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			// All config rereads come before the manager loads, so BoxsManager, GameManager and
			// KitsManager load only after every file has been reread.
			BoxsConfig.getConfig().reload();
			CloudSkyWars.get().reloadConfig();
			GameConfig.getConfig().reload();
			KitsConfig.getConfig().reload();
			Messages.getConfig().reload();
			DataMachine.getConfig().reload();
			SignLocConfig.getConfig().reload();
			VariablesConfig.getConfig().reload();
			
			BoxsManager.get().load();
			// ChestManager is only fetched here; unlike the three managers around it, no load
			// method is called on it.
			ChestManager.get();
			GameManager.get().load();
			KitsManager.get().load();
			
			ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("success.reload"));
			return true;
		}
		else if(args[0].equalsIgnoreCase("setup"))
		{
			if(!p.hasPermission("cdsw.setup"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setup [1/2]");
				return true;
			}
			
			// Only the literal 1 or 2 selects a setup page; any other value leaves the branch and
			// reaches the final return false.
			if(args[1].equalsIgnoreCase("1"))
			{
				ChatManager.get().setup(p, 1);
				return true;
			}
			else if(args[1].equalsIgnoreCase("2"))
			{
				ChatManager.get().setup(p, 2);
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("edit"))
		{
			if(!p.hasPermission("cdsw.edit"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw edit [name]");
				return true;
			}
			
			// Edit requires only that the name is a key in GameConfig, not that isValidArena
			// accepts it, so an arena still missing components can be reopened.
			if(GameConfig.getConfig().isSet(args[1]))
			{
				BuildMachine.get().edit(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.edit"));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
			    return true;
			}
		}
		else if(args[0].equalsIgnoreCase("create"))
		{
			if(!p.hasPermission("cdsw.create"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw create [arena]");
				return true;
			}
			
			// Creation is refused through isValidArena rather than the isSet test the other setup
			// branches use, so only an arena passing the full validity check counts as already
			// registered.
			if(GameConfig.isValidArena(args[1]))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.register"));
			    return true;
			}
			
		    BuildMachine.get().create(p, args[1]);
		    // replace fills <name> literally with the typed arena name.
		    ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.create").replace("<name>", args[1]));
		    return true;
		}
		else if(args[0].equalsIgnoreCase("setmode"))
		{
			if(!p.hasPermission("cdsw.mode"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setmode [arena] [normal/insane/vote]");
				return true;
			}
			
			// The three mode branches have identical bodies, and the mode goes to setmode exactly
			// as typed, so NORMAL and normal both reach BuildMachine with their own case. An
			// unlisted mode skips all three and reaches return false.
			if(args[2].equalsIgnoreCase("Normal"))
			{
				if(GameConfig.getConfig().isSet(args[1]))
				{
					BuildMachine.get().setmode(p, args[1], args[2]);
					// args[2] here can only be a case variant of normal, insane or vote, so the
					// regex replacement string holds only letters.
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.mode").replaceAll("<mode>", args[2]));
				    return true;
				}
				else
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
					return true;
				}
			}
			else if(args[2].equalsIgnoreCase("Insane"))
			{
				if(GameConfig.getConfig().isSet(args[1]))
				{
					BuildMachine.get().setmode(p, args[1], args[2]);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.mode").replaceAll("<mode>", args[2]));
				    return true;
				}
				else
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
					return true;
				}
			}
			else if(args[2].equalsIgnoreCase("Vote"))
			{
				if(GameConfig.getConfig().isSet(args[1]))
				{
					BuildMachine.get().setmode(p, args[1], args[2]);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.mode").replaceAll("<mode>", args[2]));
				    return true;
				}
				else
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
					return true;
				}
			}
		}
		else if(args[0].equalsIgnoreCase("setwait"))
		{
			if(!p.hasPermission("cdsw.wait"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setwait [arena]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				BuildMachine.get().setwait(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.wait"));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setspawn"))
		{
			if(!p.hasPermission("cdsw.spawn"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setspawn [arena]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				// The spawn index is read after setspawn runs, so <number> in the reply reflects
				// SpawnManager's state once this spawn has been recorded.
				BuildMachine.get().setspawn(p, args[1]);
				String count = Integer.toString(SpawnManager.get().getCurrentSpawnIndex(args[1]));
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.spawn").replaceAll("<number>", count));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setspect"))
		{
			if(!p.hasPermission("cdsw.spect"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setspect [arena]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				BuildMachine.get().setspect(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.spect"));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setdragon"))
		{
			if(!p.hasPermission("cdsw.dragon"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setdragon [arena]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				BuildMachine.get().setdragon(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.dragon"));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setborder"))
		{
			if(!p.hasPermission("cdsw.border"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setborder [arena] [number]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				try
				{
					// The border value is parsed before BuildMachine is called, so text such as
					// 50m is rejected without touching the arena, while -50 parses and is passed
					// on.
					int i = Integer.parseInt(args[2]);
					BuildMachine.get().setborder(p, args[1], i);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.border"));
					return true;
				}
				catch(NumberFormatException e)
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
			        return true;
				}
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setlimit"))
		{
			if(!p.hasPermission("cdsw.limit"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setlimit [arena] [high/low]");
				return true;
			}
			
			// Only High or Low, in any case, reaches setlimit, passed on as typed; any other value
			// falls through to return false.
			if(args[2].equalsIgnoreCase("High"))
			{
				if(!p.hasPermission("cdsw.limit"))
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
					return true;
				}
				
				if(GameConfig.getConfig().isSet(args[1]))
				{
					BuildMachine.get().setlimit(p, args[1], args[2]);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.limit").replaceAll("<limit>", args[2]));
					return true;
				}
				else
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
			        return true;
				}
			}
			else if(args[2].equalsIgnoreCase("Low"))
			{
				if(GameConfig.getConfig().isSet(args[1]))
				{
					BuildMachine.get().setlimit(p, args[1], args[2]);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.limit").replaceAll("<limit>", args[2]));
					return true;
				}
				else
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
			        return true;
				}
			}
		}
		else if(args[0].equalsIgnoreCase("setmax"))
		{
			if(!p.hasPermission("cdsw.max"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setmax [arena] [number]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				try
				{
					// setmax and setmin receive only the arena name and number, not the player; a
					// value such as 12 is echoed through the <number> placeholder.
					int i = Integer.parseInt(args[2]);
					BuildMachine.get().setmax(args[1], i);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.max").replaceAll("<number>", i+""));
					return true;
				}
				catch(NumberFormatException e)
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
				    return true;
				}
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("setmin"))
		{
			if(!p.hasPermission("cdsw.min"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw setmin [arena] [number]");
				return true;
			}
			
			if(GameConfig.getConfig().isSet(args[1]))
			{
				try
				{
					// parseInt rejects values beyond the int range, so 99999999999 shows the
					// no-number message instead of calling setmin.
					int i = Integer.parseInt(args[2]);
					BuildMachine.get().setmin(args[1], i);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.min").replaceAll("<number>", i+""));
					return true;
				}
				catch(NumberFormatException e)
				{
					ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
				    return true;
				}
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("save"))
		{
			if(!p.hasPermission("cdsw.save"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /sw save [arena]");
				return true;
			}
			
			// Saving first needs the arena key to exist, then the full validity check; an arena
			// that exists but fails it gets the missing-components message.
			if(!GameConfig.getConfig().isSet(args[1]))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-register"));
				return true;
			}
			else
			{
				if(GameConfig.isValidArena(args[1]))
				{
					try 
					{
						BuildMachine.get().save(args[1]);
						ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("setup.save"));
						return true;
					} 
					catch (IOException e) 
					{
						// An IOException from BuildMachine.save is printed to standard error and
						// returns false, so the player sees Bukkit's usage text instead of a
						// success message.
						e.printStackTrace();
						return false;
					}
				}
				
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.missing-components"));
				return true;
			}
		}
		
		// Reached for unknown subcommands and for setup, setmode or setlimit values that match no
		// inner branch.
		return false;
	}
}
