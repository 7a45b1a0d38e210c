/*
 * Builds the lobby sidebar from VariablesConfig lines, filling placeholders with the player's
 * stats from DataManager and their balance from VaultUtil. unregisterPlayer later puts back the
 * server's main scoreboard. The scoreboard and objective are shared fields, so each createboard
 * call replaces the ones built for the previous player.
 */
package torretra.kubig25.skywars.manager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.util.VaultUtil;

public class ScoreManager
{
  public Scoreboard sb;
  public Objective ob;
  public static ScoreManager sm;

  public static ScoreManager get()
  {
    if (sm == null) {
      sm = new ScoreManager();
    }
    return sm;
  }

  public void createboard(Player p)
  {
    // Only players in the main lobby's world get a board; for anyone else the call does nothing.
    if (p.getWorld() != PluginConfig.getMainLobby().getWorld()) return;

    this.sb = Bukkit.getScoreboardManager().getNewScoreboard();
    this.ob = this.sb.registerNewObjective("info", "dummy");
    this.ob.setDisplaySlot(DisplaySlot.SIDEBAR);

    this.ob.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("scoreboard.lobby.name")));

    List<String> lines = VariablesConfig.getConfig().getStringList("scoreboard.lobby.line");

    Date now = new Date();
    SimpleDateFormat dmy = new SimpleDateFormat("dd/MM/yy");
    String dateNow = dmy.format(now);
    // Each line makes six DataManager reads, and each of them reloads the data config.
    for (int i = 0; i < lines.size(); i++) {
      Score score = this.ob.getScore(ChatColor.translateAlternateColorCodes('&', lines.get(i).replaceAll("<date>", dateNow).replaceAll("<player>", p.getName())
        .replaceAll("<games>", DataManager.getGames(p.getUniqueId()) + "")
        .replaceAll("<deaths>", DataManager.getDeaths(p.getUniqueId()) + "")
        .replaceAll("<kills>", DataManager.getKills(p.getUniqueId()) + "")
        .replaceAll("<wins>", DataManager.getWins(p.getUniqueId()) + "")
        .replaceAll("<kit>", DataManager.getKit(p.getUniqueId()) + "")
        .replaceAll("<box>", DataManager.getBox(p.getUniqueId()) + "")
        
        .replaceAll("<coins>", VaultUtil.getMoney(p) + "")));

      // Scores count down from lines.size(), so the first configured line shows at the top: three
      // lines get 3, 2 and 1. Lines that turn out identical share one entry, which keeps the
      // later, lower score.
      score.setScore(lines.size() - i);

      p.setScoreboard(this.sb);
    }
  }

  public void unregisterPlayer(Player p) {
    // Nothing happens if no board was ever created, and an IllegalStateException from
    // setScoreboard is ignored.
    if (this.sb != null)
      try {
        p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
      } catch (IllegalStateException e) {
      }
  }
}
