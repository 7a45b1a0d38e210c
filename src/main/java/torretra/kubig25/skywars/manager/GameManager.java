/*
 * Keeps the list of loaded games and finds a game by name or by a player in it. The eager instance
 * fills itself from GameConfig when the class loads. Each top-level key becomes a Game, and a key
 * whose Game constructor throws is logged and skipped. getGame() and getAll() return the live
 * list, so changes made through them, or through add and remove, reach every caller.
 */
package torretra.kubig25.skywars.manager;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.game.Game;

public class GameManager
{
	private static GameManager instance = new GameManager();
	private ArrayList<Game> game = new ArrayList<>();
	public Game gm;


        
	public GameManager()
	{
		// Every new instance loads again, so building one outside get() reads GameConfig a second
		// time into a separate list.
		load();
	}
	
	public static GameManager get()
	{
		if(instance == null)
		{
			instance = new GameManager();
		}
                
		return instance;
	}
	
	public void load()
	{
		for(String configName : GameConfig.getConfig().getKeys(false))
		try
		{
			Game game = new Game(configName);
                        this.game.add(game);
		}
		catch(Exception e)
		{
			Bukkit.getServer().getLogger().severe("Error while loading game " + configName + ": " + e);
		}
		
	}
	
	/**
	 * Case-insensitive; the first match in load order wins, and null means no such game.
	 */
	public Game getGame(String name)
	{
		for(Game game : this.game)
		{
			if(game.getName().equalsIgnoreCase(name))
			{
				return game;
			}
		}
		
		return null;
	}
        	/**
        	 * Active players are checked in all games before spectators, so someone playing in one
        	 * game and listed as spectator in another is reported in the first.
        	 */
        	public Game getGame(Player p){                    
                for(Game game : this.game)
                {
                    if(game.getPlayer().contains(p)){
                        return game;
                    }
                }
                for(Game game : this.game)
                {
                    if(game.getSpect().contains(p)){
                        return game;
                    }
                }
		return null;
        }
	
	public boolean isGame(String name)
	{
		if(getGame(name) != null)
		{
			return true;
		}
                
		return false;
	}
	
	public ArrayList<Game> getGame()
	{
		return this.game;
	}
        
	public void remove(Game game)
	{
		this.game.remove(game);
	}
	
	public void add(Game game)
	{
		this.game.add(game);
	}
        
        public Game getG(){
            return gm;
        }
        
        	public Collection<Game> getAll()
        
	{
		return game;
	}
        
        /**
         * Splits the seconds into minutes and seconds, padding the seconds to two digits and
         * writing "00" when there are no minutes: 125 gives "2:05", 45 gives "00:45", and 600
         * gives "10:00".
         */
        public String toFormat(int segundos) {
        String format = "00:00";
        int minutos = 0;
        while (segundos >= 60) {
            segundos -= 60;
            minutos += 1;
        }
        if ((segundos < 10) && (minutos > 0)) {
            format = minutos + ":0" + segundos;
        }
        else if ((segundos >= 10) && (minutos > 0)) {
            format = minutos + ":" + segundos;
        }
        else if ((segundos >= 10) && (minutos < 1)) {
            format = "00:" + segundos;
        }
        else if ((segundos < 10) && (minutos < 1)) {
            format = "00:0" + segundos;
        }
       
        return format;
    }

}
