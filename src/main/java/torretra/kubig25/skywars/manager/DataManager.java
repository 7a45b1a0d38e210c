/*
 * Stores and reads per-player data in the DataMachine config, keyed by the player's UUID string.
 * Owned kit and cage names sit under ".kits" and ".boxs", the chosen ones under ".kit-select" and
 * ".box-select", and deaths, kills, wins, games and souls are plain counters. Every getter except
 * getOwnedKits and getOwnedBox reloads the config before reading, and every setter saves right
 * after writing. Names become objects through KitsManager and BoxsManager, so those must be loaded
 * for the object lists to fill.
 */
package torretra.kubig25.skywars.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.machine.BoxsMachine;
import torretra.kubig25.skywars.machine.DataMachine;
import torretra.kubig25.skywars.machine.KitsMachine;

public class DataManager
{
  /**
   * Lazily created instance returned by get(); every other member is static, so the instance holds
   * no state.
   */
  public static DataManager dm;

  public static DataManager get() {
    if (dm == null) {
      dm = new DataManager();
    }
    return dm;
  }

  public static List<String> getOwnedKitsConfigNames(Player p) {
    DataMachine.getConfig().reload();
    String uuid = p.getUniqueId().toString();
    return DataMachine.getConfig().getStringList(uuid + ".kits");
  }

  /**
   * Reads the stored names without reloading, so it sees the config as last loaded or written.
   * Each name goes through KitsManager.getKit, which matches case-insensitively, and names with no
   * loaded kit are dropped, so the result can be shorter than the stored list.
   */
  public static List<KitsMachine> getOwnedKits(Player p) {
    String uuid = p.getUniqueId().toString();
    List<String> kitNames = DataMachine.getConfig().getStringList(uuid + ".kits");
    List<KitsMachine> kits = new ArrayList<>();

    for (String name : kitNames) {
      KitsMachine k = KitsManager.get().getKit(name);
      if (k != null) {
        kits.add(k);
      }
    }
    return kits;
  }

  /**
   * Replaces the whole owned list with confNames, so callers must pass the full list and not just
   * additions.
   */
  public static void setKitsOwned(List<String> confNames, Player p)
  {
    String uuid = p.getUniqueId().toString();
    DataMachine.getConfig().set(uuid + ".kits", confNames);
    DataMachine.getConfig().save();
  }

  public static List<String> getOwnedBoxsConfigNames(Player p) {
    DataMachine.getConfig().reload();
    String uuid = p.getUniqueId().toString();
    return DataMachine.getConfig().getStringList(uuid + ".boxs");
  }

  /**
   * Same resolution as getOwnedKits, but through BoxsManager.
   */
  public static List<BoxsMachine> getOwnedBox(Player p)
  {
    String uuid = p.getUniqueId().toString();
    List<String> boxname = DataMachine.getConfig().getStringList(uuid + ".boxs");
    List<BoxsMachine> box = new ArrayList<>();

    for (String name : boxname) {
      BoxsMachine k = BoxsManager.get().getBox(name);
      if (k != null) {
        box.add(k);
      }
    }
    return box;
  }

  public static void setBoxOwned(List<String> confNames, Player p)
  {
    String uuid = p.getUniqueId().toString();
    DataMachine.getConfig().set(uuid + ".boxs", confNames);
    DataMachine.getConfig().save();
  }

  /**
   * Grants the default kit named in the plugin config once. If that name matches no loaded kit, a
   * red console message is sent and nothing is stored. If the player already owns it, nothing
   * changes and the earlier kit-select stays. Example: stored kits [] with default "basic" become
   * ["basic"], and kit-select becomes "basic".
   */
  public static void loadKits(Player p)
  {
    List<KitsMachine> owned = getOwnedKits(p);
    KitsMachine kit = KitsManager.get().getKit(CloudSkyWars.get().getConfig().getString("gameSettings.default-kit"));
    if (kit == null) {
      Bukkit.getServer().getConsoleSender().sendMessage(
        ChatColor.translateAlternateColorCodes('&', "&c" + CloudSkyWars.get().getConfig().getString("gameSettings.default-kit") + " is not a kit!"));

      return;
    }

    // getKit returns the same list element for any case variant, so a stored "Basic" counts as
    // owning "basic".
    if (owned.contains(kit)) return;

    // Appends to the reloaded raw names rather than to owned, so names that match no loaded kit
    // survive the write-back.
    List<String> kitsOwned = getOwnedKitsConfigNames(p);

    kitsOwned.add(kit.getName());

    setKitsOwned(kitsOwned, p);

    setKit(p.getUniqueId(), kit);
  }

  /**
   * Same steps as loadKits, applied to the default cage.
   */
  public static void loadBox(Player p)
  {
    List<BoxsMachine> owned = getOwnedBox(p);
    BoxsMachine box = BoxsManager.get().getBox(CloudSkyWars.get().getConfig().getString("gameSettings.default-box"));
    if (box == null) {
      Bukkit.getServer().getConsoleSender().sendMessage(
        ChatColor.translateAlternateColorCodes('&', "&c" + CloudSkyWars.get().getConfig().getString("gameSettings.default-box") + " is not a cage!"));

      return;
    }

    if (owned.contains(box)) return;

    List<String> boxOwned = getOwnedBoxsConfigNames(p);

    boxOwned.add(box.getName());

    setBoxOwned(boxOwned, p);

    setBox(p.getUniqueId(), box);
  }

  /**
   * Counters have no increment method: a change is a get followed by a set, and these calls reload
   * and save the config.
   */
  public static int getDeaths(UUID uuid)
  {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getInt(uuid.toString() + ".deaths");
  }

  public static void setDeaths(UUID uuid, int deaths)
  {
    DataMachine.getConfig().set(uuid.toString() + ".deaths", deaths);
    DataMachine.getConfig().save();
  }

  public static int getKills(UUID uuid)
  {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getInt(uuid.toString() + ".kills");
  }

  public static void setKills(UUID uuid, int kills)
  {
    DataMachine.getConfig().set(uuid.toString() + ".kills", kills);
    DataMachine.getConfig().save();
  }

  public static int getWins(UUID uuid)
  {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getInt(uuid.toString() + ".wins");
  }

  public static void setWins(UUID uuid, int wins)
  {
    DataMachine.getConfig().set(uuid.toString() + ".wins", wins);
    DataMachine.getConfig().save();
  }

  public static int getGames(UUID uuid)
  {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getInt(uuid.toString() + ".games");
  }

  public static void setGames(UUID uuid, int games)
  {
    DataMachine.getConfig().set(uuid.toString() + ".games", games);
    DataMachine.getConfig().save();
  }

  public static int getSouls(UUID uuid) {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getInt(uuid.toString() + ".souls");
  }

  public static void setSouls(UUID uuid, int souls) {
    DataMachine.getConfig().set(uuid.toString() + ".souls", souls);
    DataMachine.getConfig().save();
  }

  /**
   * Only the name is stored, so getBox returns a String and not the cage object.
   */
  public static void setBox(UUID uuid, BoxsMachine box) {
    DataMachine.getConfig().set(uuid.toString() + ".box-select", box.getName());
    DataMachine.getConfig().save();
  }

  public static String getBox(UUID uuid) {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getString(uuid.toString() + ".box-select");
  }

  public static void setKit(UUID uuid, KitsMachine kit) {
    DataMachine.getConfig().set(uuid.toString() + ".kit-select", kit.getName());
    DataMachine.getConfig().save();
  }

  public static String getKit(UUID uuid) {
    DataMachine.getConfig().reload();
    return DataMachine.getConfig().getString(uuid.toString() + ".kit-select");
  }
}
