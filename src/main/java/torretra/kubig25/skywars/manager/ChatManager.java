/*
 * Each method turns '&' codes into colours with ChatColor.translateAlternateColorCodes, either
 * directly or through sendMessages. The help, setup, cage and kit pages are fixed lists of lines
 * sent one after another. sendStats fills its lines from DataManager, looked up by the player's
 * UUID, and from VaultUtil for the balance. The only state is the shared instance made on first
 * use, and no method here checks permissions.
 */
package torretra.kubig25.skywars.manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.util.Messages;
import torretra.kubig25.skywars.util.VaultUtil;

/**
 * Sends texts with '&' colour codes translated: to the console, to any sender, or after the
 * "perfix" of messages.yml. Also holds the help pages of /sw, /swbox and /swkit.
 */
public class ChatManager {

	/**
	 * Created on the first get() call; the class holds no other state, so every caller shares this
	 * one instance.
	 */
	private static ChatManager cm;

	public static ChatManager get() {
		if (cm == null) {
			cm = new ChatManager();
		}
		return cm;
	}

	public void sendConsole(String messages) {
		// Only '&' followed by a valid colour or format character is converted; any other '&' is
		// sent as typed.
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', messages));
	}

	public void sendMessages(CommandSender sender, String messages) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', messages));
	}

	public void sendPerfixMessages(Player p, String messages) {
		// The prefix is joined before translation, so codes in the prefix also apply, and its last
		// colour carries into the message unless the message sets its own.
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("perfix") + messages));
	}

	public void description(Player p) {
		sendMessages(p, "&a----------&8[&bCloud&fSkyWars&8]&a----------");
		sendMessages(p, "&7" + CloudSkyWars.get().getName() + " &fv" + CloudSkyWars.get().getVersion() + " &7by &fExampleDev");
		sendMessages(p, "&7Use &f/sw help &7to see the commands.");
	}

	/**
	 * The same fixed lines go to every player, whatever their permissions; callers decide who may
	 * see the pages.
	 */
	public void help(Player p) {
		sendMessages(p, "&a----------&8[&bCloud&fSkyWars&8]&a----------");
		sendMessages(p, "&f/sw join [arena] &7- join an arena");
		sendMessages(p, "&f/sw leave &7- leave your game");
		sendMessages(p, "&f/sw shop &7- open the shop (in the lobby)");
		sendMessages(p, "&f/sw stats &7- see your stats (in the lobby)");
		sendMessages(p, "&f/sw setup [1/2] &7- arena setup help");
	}

	/**
	 * Page 1 builds an arena, page 2 finishes and manages it.
	 */
	public void setup(Player p, int page) {
		// The header shows the page number exactly as given. Every page other than 1 prints the
		// second list, so setup(p, 5) shows "Setup 5/2" followed by the page-2 commands.
		sendMessages(p, "&a----------&8[&bSetup " + page + "/2&8]&a----------");
		if (page == 1) {
			sendMessages(p, "&f/sw create [arena] &7- register an arena and make its world");
			sendMessages(p, "&f/sw edit [arena] &7- go to the arena's world");
			sendMessages(p, "&f/sw setwait [arena] &7- set the waiting room here");
			sendMessages(p, "&f/sw setspawn [arena] &7- add a spawn here");
			sendMessages(p, "&f/sw setspect [arena] &7- set the spectator point here");
			sendMessages(p, "&f/sw setdragon [arena] &7- set the dragon point here");
			sendMessages(p, "&f/sw setborder [arena] [number] &7- set the border here, with its size");
		} else {
			sendMessages(p, "&f/sw setlimit [arena] [high/low] &7- set the high or low limit here");
			sendMessages(p, "&f/sw setmax [arena] [number] &7- set the most players");
			sendMessages(p, "&f/sw setmin [arena] [number] &7- set the fewest players");
			sendMessages(p, "&f/sw setmode [arena] [normal/insane/vote] &7- set the mode");
			sendMessages(p, "&f/sw save [arena] &7- save a complete arena");
			sendMessages(p, "&f/sw setlobby &7- set the main lobby here");
			sendMessages(p, "&f/sw reload &7- reload every file");
		}
	}

	/**
	 * These take a CommandSender rather than a Player, so the console can also be shown the cage
	 * and kit pages.
	 */
	public void setupBox(CommandSender sender) {
		sendMessages(sender, "&a----------&8[&bCages&8]&a----------");
		sendMessages(sender, "&f/swbox create [name] &7- make a cage and go to its world");
		sendMessages(sender, "&f/swbox edit [name] &7- go to the cage's world");
		sendMessages(sender, "&f/swbox icon [name] &7- the item in your hand becomes its icon");
		sendMessages(sender, "&f/swbox cost [name] [number] &7- set its price");
		sendMessages(sender, "&f/swbox slot [name] [number] &7- set its slot in the menus");
		sendMessages(sender, "&f/swbox wand [name] &7- get the wand: left and right click the corners");
		sendMessages(sender, "&f/swbox save [name] &7- save the blocks between the corners");
	}

	public void setupKit(CommandSender sender) {
		sendMessages(sender, "&a----------&8[&bKits&8]&a----------");
		sendMessages(sender, "&f/swkit create [name] &7- make a kit");
		sendMessages(sender, "&f/swkit edit [name] &7- get the kit's items to change them");
		sendMessages(sender, "&f/swkit icon [name] &7- the item in your hand becomes its icon");
		sendMessages(sender, "&f/swkit cost [name] [number] &7- set its price");
		sendMessages(sender, "&f/swkit slot [name] [number] &7- set its slot in the menus");
		sendMessages(sender, "&f/swkit save [name] &7- your inventory becomes the kit");
	}

	/**
	 * Values are read again on every call. A player with no records shows as "Wins: 0" and "Coins:
	 * 0", as the arena tests expect.
	 */
	public void sendStats(Player p) {
		sendMessages(p, "&a----------&8[&bStats&8]&a----------");
		sendMessages(p, "&7Kills: &f" + DataManager.getKills(p.getUniqueId()));
		sendMessages(p, "&7Deaths: &f" + DataManager.getDeaths(p.getUniqueId()));
		sendMessages(p, "&7Wins: &f" + DataManager.getWins(p.getUniqueId()));
		sendMessages(p, "&7Games: &f" + DataManager.getGames(p.getUniqueId()));
		sendMessages(p, "&7Coins: &f" + VaultUtil.getMoney(p));
	}
}
