/*
 * Places and removes leaderboard signs for wins and kills. Writing "[CSW]" with "[wins]" or
 * "[kills]" in the main lobby world passes the sign event to the top machine when the player holds
 * "cdsw.signs"; otherwise the sign is broken and an error sent. Two break handlers receive every
 * block break, and each searches only its own stored list, "top.wins" or "top.kills", for an entry
 * whose coordinates and world match the broken sign. On a match, a permitted player's break clears
 * that entry's location and disables it, while anyone else has the break cancelled.
 */
package torretra.kubig25.skywars.listeners;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;

import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.machine.TopMachine;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.util.Messages;

public class TopListener implements Listener{

	@EventHandler
	public void signPlaced(SignChangeEvent e){
		
		Player player = e.getPlayer();
		
		// Signs written outside the main lobby world are ignored.
		if (player.getWorld() != PluginConfig.getMainLobby().getWorld()) {
			return;
		}
		
		// The wins and kills checks are separate ifs, but a sign can match only one since its
		// second line differs.
		if ((e.getLine(0).equalsIgnoreCase("[CSW]")) && (e.getLine(1).equalsIgnoreCase("[wins]"))) {
			if (player.hasPermission("cdsw.signs")) {
				// On success the event goes to the top machine unchanged, and the sign stays in
				// place.
				TopMachine.get().setTopWins(e);
			} else {
				ChatManager.get().sendMessages(player,Messages.getConfig().getString("error.no-permission"));
				e.getBlock().breakNaturally();
			}
		}
		
		if ((e.getLine(0).equalsIgnoreCase("[CSW]")) && (e.getLine(1).equalsIgnoreCase("[kills]"))) {
			if (player.hasPermission("cdsw.signs")) {
				TopMachine.get().setTopKills(e);
			} else {
				ChatManager.get().sendMessages(player,Messages.getConfig().getString("error.no-permission"));
				e.getBlock().breakNaturally();
			}
		}
	}
	
	@EventHandler
	public void onPlayerBreakSignsTopWins(BlockBreakEvent e){
		
		Location blockLocation = e.getBlock().getLocation();
		World w = blockLocation.getWorld();
		// Re-reads the block from its world at the event location, which is the same block as
		// e.getBlock().
		Block b = w.getBlockAt(blockLocation);
		
		Player p = e.getPlayer();
		
		// Only the three sign block types continue; any other broken block is ignored.
		if ((b.getType() == Material.WALL_SIGN)
				|| (b.getType() == Material.SIGN_POST)
				|| (b.getType() == Material.SIGN)) {
	
			// Integer block coordinates are widened to double for exact comparison with stored
			// doubles: a block at 5, 70, -12 matches stored 5.0, 70.0, -12.0.
			double x = b.getX();
			double y = b.getY();
			double z = b.getZ();
			String world = b.getWorld().getName();
	
			if (SignLocConfig.getConfig().contains("top.wins")) {
	
				// Each child key under "top.wins" is one sign entry holding loc.x, loc.y, loc.z
				// and loc.world.
				for (String count : SignLocConfig.getConfig().getConfigurationSection("top.wins").getKeys(false)) {
	
					double x1 = SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.x");
					double y1 = SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.y");
					double z1 = SignLocConfig.getConfig().getDouble("top.wins." + count + ".loc.z");
					String world1 = SignLocConfig.getConfig().getString("top.wins." + count + ".loc.world");
	
					// The world name is compared case-insensitively; all three coordinates must be
					// equal.
					if ((x == x1) && (y == y1) && (z == z1) && (world.equalsIgnoreCase(world1))) {
	
						if (p.hasPermission("cdsw.signs")) {
	
							// The entry key itself is kept: only its location is removed and
							// enable-sign set false. The return stops at the first match.
							SignLocConfig.getConfig().set("top.wins." + count + ".loc", null);
							SignLocConfig.getConfig().set("top.wins." + count + ".enable-sign", false);
							SignLocConfig.getConfig().save();
							return;
						} else {
							// Without permission the break is cancelled and an error sent; the
							// loop then keeps checking the remaining entries.
							e.setCancelled(true);
							ChatManager.get().sendMessages(p,Messages.getConfig().getString("error.no-permission"));
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerBreakSignsTopKills(BlockBreakEvent e){
		
		Location blockLocation = e.getBlock().getLocation();
		World w = blockLocation.getWorld();
		Block b = w.getBlockAt(blockLocation);
		
		Player p = e.getPlayer();
		
		if ((b.getType() == Material.WALL_SIGN)
				|| (b.getType() == Material.SIGN_POST)
				|| (b.getType() == Material.SIGN)) {
	
			double x = b.getX();
			double y = b.getY();
			double z = b.getZ();
			String world = b.getWorld().getName();
	
			// Mirrors the wins handler, but reads and clears entries under "top.kills".
			if (SignLocConfig.getConfig().contains("top.kills")) {
	
				for (String count : SignLocConfig.getConfig().getConfigurationSection("top.kills").getKeys(false)) {
	
					double x1 = SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.x");
					double y1 = SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.y");
					double z1 = SignLocConfig.getConfig().getDouble("top.kills." + count + ".loc.z");
					String world1 = SignLocConfig.getConfig().getString("top.kills." + count + ".loc.world");
	
					// A match needs equal x, y and z plus the same world name, ignoring case.
					if ((x == x1) && (y == y1) && (z == z1) && (world.equalsIgnoreCase(world1))) {
	
						if (p.hasPermission("cdsw.signs")) {
	
							// Clears only the location and disables the entry, saving once and
							// stopping at the first match.
							SignLocConfig.getConfig().set("top.kills." + count + ".loc", null);
							SignLocConfig.getConfig().set("top.kills." + count + ".enable-sign", false);
							SignLocConfig.getConfig().save();
							return;
						} else {
							// Unpermitted players keep their sign: the break is cancelled and the
							// no-permission message sent.
							e.setCancelled(true);
							ChatManager.get().sendMessages(p,Messages.getConfig().getString("error.no-permission"));
						}
					}
				}
			}
		}
	}
	
}
