/*
 * Hands arena spawn points to players in turn. spawncount holds the next index to give out for
 * each arena name. pspawn remembers each player's index so getSpawnForPlayerRAW can return the
 * same spawn later. Locations come from the arena's Game, so the arena must name a game that
 * GameManager has loaded.
 */
package torretra.kubig25.skywars.manager;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.config.GameConfig;

public class SpawnManager
{
  public HashMap<String, Integer> spawncount = new HashMap<>();
  public HashMap<Player, Integer> pspawn = new HashMap<>();
  private static SpawnManager sm;

  public static SpawnManager get()
  {
    if (sm == null) {
      sm = new SpawnManager();
    }
    return sm;
  }

  public Location getSpawn(String arena)
  {
    return GameManager.get().getGame(arena).getSpawn(arena, 0);
  }

  /**
   * Hands out spawns in turn. With three spawn keys the first calls give 0, 1, 2, and the fourth
   * starts the turn again with 0, so the fifth gives 1.
   */
  public Location getSpawnForPlayer(Player p, String arena)
  {
    // The first request for an arena always gets spawn 0 and leaves the counter at 1.
    if (!this.spawncount.containsKey(arena)) {
      this.spawncount.put(arena, 0);
      this.pspawn.put(p, 0);
      this.spawncount.put(arena, this.spawncount.get(arena) + 1);
      return GameManager.get().getGame(arena).getSpawn(arena, 0);
    }
    if (this.spawncount.get(arena) < getCurrentSpawnIndex(arena)) {
      Location ret = GameManager.get().getGame(arena).getSpawn(arena, this.spawncount.get(arena));
      this.pspawn.put(p, this.spawncount.get(arena));
      this.spawncount.put(arena, this.spawncount.get(arena) + 1);
      return ret;
    }
    // Wraps back to spawn 0. When no spawn keys are counted, every call after the first lands
    // here, so all players get spawn 0.
    this.spawncount.put(arena, 1);
    this.pspawn.put(p, 0);
    return GameManager.get().getGame(arena).getSpawn(arena, 0);
  }

  public Location getSpawnForPlayerRAW(Player p, String arena)
  {
    return GameManager.get().getGame(arena).getSpawn(arena, this.pspawn.get(p));
  }

  /**
   * Counts the child keys under "<arena>.spawn" other than world and loc; this count bounds the
   * rotation. It returns 0 when the checked path is not set.
   */
  public int getCurrentSpawnIndex(String arena) {
    if (!GameConfig.getConfig().isSet(arena + ".spawn.")) {
      return 0;
    }
    int count = 0;
    Set<String> f = GameConfig.getConfig().getConfigurationSection(arena + ".spawn").getKeys(false);
    for (String key : f) {
      if ((!key.equalsIgnoreCase("world")) && 
        (!key.equalsIgnoreCase("loc")))
        count++;
    }
    return count;
  }
}
