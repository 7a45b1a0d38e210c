/*
 * Handles the /swkit command, which builds kits. The executor accepts only players and dispatches
 * on the first argument. It can open the kit setup text, create a kit, hand a kit's items back for
 * editing, or write a kit's icon, cost, slot or saved contents into KitsConfig. Each subcommand
 * checks its own permission, then its argument count, then whether the kit name exists as a key in
 * KitsConfig. Replies go through ChatManager using text from Messages.
 */
package torretra.kubig25.skywars.cmd;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.machine.KitsMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.util.KitsUtil;
import torretra.kubig25.skywars.util.Messages;

public class BaseKit implements CommandExecutor
{
	/**
	 * args[0] is matched case-insensitively, so CREATE and create take the same branch, while
	 * args[1] is used exactly as typed as the kit's top-level config key.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// Console and command-block senders get a fixed message but still return true, so Bukkit
		// adds no usage text.
		if(!(sender instanceof Player)) 
		{
		    ChatManager.get().sendMessages(sender, "&cThis command can only be executed by a player");
		    return true;
		}
		final Player p = (Player)sender;
		// A bare /swkit needs cdsw.kit.setup and shows the setup listing from
		// ChatManager.setupKit.
		if(args.length == 0)
		{
			if(!p.hasPermission("cdsw.kit.setup"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			ChatManager.get().setupKit(sender);
			return true;
		}
		else if(args[0].equalsIgnoreCase("create"))
		{
			// Permission is checked before argument count, so a player without cdsw.kit.create
			// gets the no-permission message even for a bare /swkit create.
			if(!p.hasPermission("cdsw.kit.create"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2) 
			{
	            ChatManager.get().sendMessages(p, "&cUsage: /swkit create [name]"); 
	            return true;
	        }
			
	        // Any existing top-level key with this name blocks creation, so this branch never runs
	        // createKit over an existing kit.
	        if(KitsConfig.getConfig().isSet(args[1]))
	        {
	        	ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.setup.exist"));
	            return true;
	        }
	        
	        KitsUtil.get().createKit(p, args[1]);
	        // replace substitutes <name> literally with the typed kit name.
	        ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("kit.setup.create").replace("<name>", args[1]));
	        return true;
		}
		else if(args[0].equalsIgnoreCase("edit"))
		{
			if(!p.hasPermission("cdsw.kit.edit"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /swkit edit [name]");
				return true;
			}
			
			if(KitsConfig.getConfig().isSet(args[1]))
			{
				// The kit is fetched and given to the player before its contents entry is set to
				// null, so the items are handed out first.
				KitsMachine kit = KitsManager.get().getKit(args[1]);
				KitsManager.get().giveKit(p, kit);
				// Setting the path to null removes the contents key from the loaded KitsConfig;
				// this branch does not call save.
				KitsConfig.getConfig().set(args[1]+".contents", null);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("kit.setup.edit"));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.setup.no-exist"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("icon"))
		{
			if(!p.hasPermission("cdsw.kit.icon"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /swkit icon [name]");
				return true;
			}
			
			if(KitsConfig.getConfig().isSet(args[1]))
			{
				// Only the held item's Material name is stored, e.g. a held diamond sword becomes
				// DIAMOND_SWORD; amount and metadata are not kept.
				ItemStack item = p.getItemInHand();
				KitsConfig.getConfig().set(args[1]+".icon", item.getType().toString());
				KitsConfig.getConfig().save();
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("kit.setup.icon").replaceAll("<icon>", item.getType()+""));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.setup.no-exist"));
				return true;
			}
		}
		else if(args[0].equalsIgnoreCase("cost"))
		{
			if(!p.hasPermission("cdsw.kit.cost"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /swkit cost [name] [number]");
				return true;
			}
			
			if(!KitsConfig.getConfig().isSet(args[1]))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.setup.no-exist"));
				return true;
			}
			
	        try
	        {
	        	// parseInt accepts a sign, so -5 is stored as -5. Text such as 10k, or a value
	        	// past 2147483647, throws and lands in the catch before set runs, leaving the
	        	// config unchanged.
	        	int i = Integer.parseInt(args[2]);
	        	KitsConfig.getConfig().set(args[1]+".cost", i);
	        	KitsConfig.getConfig().save();
	        	ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("kit.setup.cost").replaceAll("<cost>", i+""));
	        }
	        catch(NumberFormatException e)
	        {
	        	ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
	        	return true;
	        }
	        return true;
		}
		else if(args[0].equalsIgnoreCase("slot"))
		{
			if(!p.hasPermission("cdsw.kit.slot"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 3)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /swkit slot [name] [number]");
				return true;
			}
			
			if(!KitsConfig.getConfig().isSet(args[1]))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.setup.no-exist"));
				return true;
			}
			
	        try
	        {
	        	// Same parsing as cost: 13 is written to <name>.slot and echoed through the
	        	// <number> placeholder.
	        	int i = Integer.parseInt(args[2]);
	        	KitsConfig.getConfig().set(args[1]+".slot", i);
	        	KitsConfig.getConfig().save();
	        	ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("kit.setup.slot").replaceAll("<number>", i+""));
	        }
	        catch(NumberFormatException e)
	        {
	        	ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
	        	return true;
	        }
	        return true;
		}
		else if(args[0].equalsIgnoreCase("save"))
		{
			if(!p.hasPermission("cdsw.kit.save"))
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			
			if(args.length < 2)
			{
				ChatManager.get().sendMessages(p, "&cUsage: /swkit save [name]");
				return true;
			}
			
			if(KitsConfig.getConfig().isSet(args[1]))
			{
				KitsUtil.get().saveKit(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("kit.setup.save"));
				return true;
			}
			else
			{
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("kit.setup.no-exist"));
				return true;
			}
		}
		
		// Reached only when args[0] matches no subcommand; returning false makes Bukkit send the
		// usage text from the plugin description.
		return false;
	}
}
