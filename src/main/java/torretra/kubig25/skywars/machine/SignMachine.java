/*
 * Ties arena join signs to live game data. setLoc records where a sign was placed and enables
 * signs for that arena. setSigns fills a sign being written, and setSignsUpdate later rewrites the
 * stored sign. Both build their lines from the four VariablesConfig templates, with arena, state,
 * player count and maximum filled in. After an update, setMaterial recolours the block the sign is
 * attached to, matching the game state.
 */
package torretra.kubig25.skywars.machine;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.material.Sign;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.manager.GameManager;

/**
 * Lazily created single instance. Its signData field is reused by every sign update.
 */
public class SignMachine
{
	/**
	 * Overwritten with the sign's material data on each update; only its attached face is read.
	 */
	Sign signData = new Sign();
	private static SignMachine sm;
	
	public static SignMachine get()
	{
		if (sm == null)
		{
			sm = new SignMachine();
		}
		
		return sm;
	}
	
	public void setLoc(String arena, SignChangeEvent e)
	{
		// Stores whole block coordinates of the sign in SignLocConfig, while the enable flag goes
		// to GameConfig; each file is saved on its own.
		Location l = e.getBlock().getLocation();
		SignLocConfig.getConfig().set(arena + ".sign.world", l.getWorld().getName());
    	SignLocConfig.getConfig().set(arena + ".sign.loc.x", l.getBlock().getLocation().getBlockX());
    	SignLocConfig.getConfig().set(arena + ".sign.loc.y", l.getBlock().getLocation().getBlockY());
    	SignLocConfig.getConfig().set(arena + ".sign.loc.z", l.getBlock().getLocation().getBlockZ());
    	SignLocConfig.getConfig().save();
    	GameConfig.getConfig().set(arena + ".enable-sign", true);
    	GameConfig.getConfig().save();
	}
	
	/**
	 * Edits the event's lines rather than a placed block, so the text shows once the sign change
	 * completes. Each template gets the same substitutions; for example "<count>/<maxcount>" with
	 * 3 players and a max of 8 gives "3/8". After that, &-codes become colour codes.
	 */
	public void setSigns(SignChangeEvent e, String arena)
	{
		Game game = GameManager.get().getGame(arena);
		e.setLine(0, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_header").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
	    e.setLine(1, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_map").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
	    e.setLine(2, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_state").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
	    e.setLine(3, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_info").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
	}
	
	public void setSignsUpdate(String arena)
	{
		// Reads the stored sign; when none is found, nothing is updated or recoloured.
		org.bukkit.block.Sign s = SignLocConfig.getSignFromArena(arena);
		Block b = s != null ? s.getBlock() : null;
		Game game = GameManager.get().getGame(arena);
		if (s != null)
		{
			 s.setLine(0, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_header").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
			 s.setLine(1, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_map").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
			 s.setLine(2, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_state").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
			 s.setLine(3, ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("signs.line_info").replaceAll("<arena>", arena).replaceAll("<state>", game.getState().getName()).replaceAll("<count>", game.getPlayer().size() + "").replaceAll("<maxcount>", GameManager.get().getGame(arena).getMax() + "")));
			 // update() writes the new lines to the block in the world; without it the changes
			 // stay on the state object.
			 s.update();
			 // Recolour the block the sign hangs on to reflect the game state
			 signData = (Sign) b.getState().getData();
			 // The face comes from the sign's material data, so a standing sign recolours the
			 // block beneath it.
			 Block attachedBlock = b.getRelative(signData.getAttachedFace());
			 setMaterial(game.getState(), attachedBlock);
		}
	}
	
	/**
	 * The block kind comes from gameSettings.material-sign: glass, clay or wool, in any case. Any
	 * other value leaves the block unchanged. In each branch setType comes before setData, because
	 * changing the type resets the data value.
	 */
	public void setMaterial(State gs, Block b)
	{
		String material = CloudSkyWars.get().getConfig().getString("gameSettings.material-sign");
		Material m = null;
		if (material.equalsIgnoreCase("glass"))
		{
			m = Material.STAINED_GLASS;
		}
		else if (material.equalsIgnoreCase("clay"))
		{
			m = Material.STAINED_CLAY;
		}
		else if (material.equalsIgnoreCase("wool"))
		{
			m = Material.WOOL;
		}
		
		if (m != null)
		{
			// Each listed state maps to its own data value; a state not listed here leaves the
			// block as it was.
			if (gs == State.WAITING)
			{
				b.setType(m);
				b.setData((byte) 5);
			}
			else if (gs == State.STARTING)
			{
				b.setType(m);
				b.setData((byte) 4);
			}
			else if (gs == State.PLAYING)
			{
				b.setType(m);
				b.setData((byte) 14);
			}
			else if (gs == State.ENDING)
			{
				b.setType(m);
				b.setData((byte) 11);
			}
			else if (gs == State.RESETING)
			{
				b.setType(m);
				b.setData((byte) 9);
			}
		}
	}
}
