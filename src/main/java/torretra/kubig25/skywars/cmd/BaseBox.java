/*
 * Handles the skywarsbox command, registered by the main plugin class, which creates and
 * configures boxes stored as top-level sections of BoxsConfig. Only players may use it. The first
 * argument picks a subcommand, matched case-insensitively, and each one is guarded by its own
 * cdsw.box permission, an argument-count check and an existence check on the named box. Creation,
 * editing and saving go to BoxsUtil, while icon, cost and slot are written straight into
 * BoxsConfig and saved at once. Every recognized path returns true, so Bukkit shows the registered
 * usage text only for an unknown subcommand.
 */
package torretra.kubig25.skywars.cmd;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.util.BoxsUtil;
import torretra.kubig25.skywars.util.Messages;

public class BaseBox implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Rejected up front because every subcommand works with the player's permissions, held
		// item or inventory.
		if(!(sender instanceof Player)) {
			ChatManager.get().sendMessages(sender, "&cThis command can only be executed by a player");
			return true;
		}
		Player p = (Player) sender;

		// The bare command opens the setup help and needs the cdsw.box.setup permission.
		if(args.length == 0) {
			if(!p.hasPermission("cdsw.box.setup")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}
			ChatManager.get().setupBox(sender);
			return true;
		}

		if(args[0].equalsIgnoreCase("create")) {
			if(!p.hasPermission("cdsw.box.create")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 2) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox create [name]");
				return true;
			}

			// Any value already set under the name counts as a duplicate, so create never
			// overwrites an existing box.
			if(BoxsConfig.getConfig().isSet(args[1])) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.exist"));
				return true;
			}

			BoxsUtil.get().createBox(p, args[1]);
			ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("box.setup.create")
					.replace("<name>", args[1]));
			return true;
		}

		if(args[0].equalsIgnoreCase("edit")) {
			if(!p.hasPermission("cdsw.box.edit")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 2) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox edit [name]");
				return true;
			}

			if(BoxsConfig.getConfig().isSet(args[1])) {
				BoxsUtil.get().editBox(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("box.setup.edit"));
				return true;
			}

			ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.no-exist"));
			return true;
		}

		if(args[0].equalsIgnoreCase("icon")) {
			if(!p.hasPermission("cdsw.box.icon")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 2) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox icon [name]");
				return true;
			}

			if(BoxsConfig.getConfig().isSet(args[1])) {
				ItemStack is = p.getItemInHand();
				// Material and legacy data byte are joined by a comma, so a held WOOL item with
				// data 14 is saved as WOOL,14.
				byte data = is.getData().getData();
				BoxsConfig.getConfig().set(args[1] + ".icon", is.getType().toString() + "," + data);
				BoxsConfig.getConfig().save();

				// replaceAll treats <icon> as a regex, which matches literally here because it
				// holds no special characters.
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("box.setup.icon").replaceAll("<icon>", is.getType() + ""));
				return true;
			}

			ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.no-exist"));
			return true;
		}

		if(args[0].equalsIgnoreCase("cost")) {
			if(!p.hasPermission("cdsw.box.cost")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 3) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox cost [name] [number]");
				return true;
			}

			if(!BoxsConfig.getConfig().isSet(args[1])) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.no-exist"));
				return true;
			}

			try {
				// Accepts anything Integer.parseInt does, including negative numbers; text or
				// out-of-range values such as 99999999999 throw and reach the no-number message
				// before the config is touched.
				int i = Integer.parseInt(args[2]);
				BoxsConfig.getConfig().set(args[1] + ".cost", i);
				BoxsConfig.getConfig().save();
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("box.setup.cost")
						.replaceAll("<cost>", i + ""));
			} catch (NumberFormatException e){
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
				return true;
			}
			return true;
		}

		if(args[0].equalsIgnoreCase("slot")) {
			if(!p.hasPermission("cdsw.box.slot")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 3) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox slot [name] [number]");
				return true;
			}

			if(!BoxsConfig.getConfig().isSet(args[1])) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.no-exist"));
				return true;
			}

			try {
				// Parsed the same way as cost; the slot number is stored without any range check.
				int i = Integer.parseInt(args[2]);
				BoxsConfig.getConfig().set(args[1] + ".slot", i);
				BoxsConfig.getConfig().save();
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("box.setup.slot")
						.replaceAll("<number>", i + ""));
			} catch (NumberFormatException e){
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-number"));
				return true;
			}
			return true;
		}

		if(args[0].equalsIgnoreCase("wand")) {
			if(!p.hasPermission("cdsw.box.wand")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 2) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox wand [name]");
				return true;
			}

			if(BoxsConfig.getConfig().isSet(args[1])) {
				// Hands out an iron axe whose display name is the box name; no config is changed.
				ItemStack is = new ItemStack(Material.IRON_AXE);
				ItemMeta meta = is.getItemMeta();
				meta.setDisplayName(args[1]);
				is.setItemMeta(meta);
				p.getInventory().addItem(is);
				return true;
			}

			ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.no-exist"));
			return true;
		}

		if(args[0].equalsIgnoreCase("save")) {
			if(!p.hasPermission("cdsw.box.save")) {
				ChatManager.get().sendMessages(p, Messages.getConfig().getString("error.no-permission"));
				return true;
			}

			if(args.length < 2) {
				ChatManager.get().sendMessages(p, "&cUsage: /swbox save [name]");
				return true;
			}

			// Saving needs both pos1 and pos2 recorded; a box missing either gets the same
			// no-exist message as an unknown box.
			if(BoxsConfig.getConfig().isSet(args[1]) && BoxsConfig.getConfig().isSet(args[1] + ".pos1") && BoxsConfig.getConfig().isSet(args[1] + ".pos2")) {
				BoxsUtil.get().saveBox(p, args[1]);
				ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("box.setup.save"));
				return true;
			}

			ChatManager.get().sendMessages(p, Messages.getConfig().getString("box.setup.no-exist"));
			return true;
		}

		return false;
	}
}
