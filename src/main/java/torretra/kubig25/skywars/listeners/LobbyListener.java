/*
 * Keeps the lobby state of players in the main lobby's world, taken from
 * PluginConfig.getMainLobby(). On join in that world it plays the join sound and gives lobby
 * items, plus a scoreboard when scores are enabled. The shop item, whose material and slot come
 * from the "gameItems.shop.item" and "gameItems.shop.slot" config keys, opens ShopMenu on
 * right-click and is kept from being dropped or moved. Teleports between worlds give or take away
 * the lobby items and scoreboard, depending on whether the destination is the lobby world. The
 * follow-up work runs 8 ticks later as a synchronous scheduler task, so it runs on the main server
 * thread.
 */
package torretra.kubig25.skywars.listeners;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.manager.ScoreManager;
import torretra.kubig25.skywars.menus.ShopMenu;
import torretra.kubig25.skywars.util.ItemUtil;

public class LobbyListener implements Listener {

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        final Player p = e.getPlayer();

        // Joins outside the main lobby's world are ignored here and in the other handlers that
        // check this.
        if(p.getWorld() != PluginConfig.getMainLobby().getWorld()) return;

        if(this.inLobbyWorld(p))
        {
            // The 8-tick delay (about 0.4 seconds at the normal 20 ticks per second) lets the join
            // finish before the sound plays at volume 10 and pitch 1.
            CloudSkyWars.get().getServer().getScheduler().scheduleSyncDelayedTask(CloudSkyWars.get(), new Runnable()
            {
                @Override
                public void run() {
                    if(p != null)
                    {
                        CloudSkyWars.getNMS().playSound(p, p.getLocation(), PluginConfig.getJoinSound(), 10, 1f);
                    }
                }
            }, 8);
        }
    }

    @EventHandler
    public void onJoinLobby(final PlayerJoinEvent e)
    {
        final Player p = e.getPlayer();

        if(p.getWorld() != PluginConfig.getMainLobby().getWorld()) return;

        if(this.inLobbyWorld(p))
        {
            // Uses the same 8-tick delay as the join sound, so items and the scoreboard arrive
            // after the join has finished.
            CloudSkyWars.get().getServer().getScheduler().scheduleSyncDelayedTask(CloudSkyWars.get(), new Runnable()
            {
                @Override
                public void run() {
                    if(p != null)
                    {
                        ItemUtil.itemLobby(p);
                        if(PluginConfig.useScore())
                            ScoreManager.get().createboard(p);
                    }
                }
            }, 8);
        } else {
            ItemUtil.removeitemlobby(p);
            if(PluginConfig.useScore())
                ScoreManager.get().unregisterPlayer(p);
        }
    }

    @EventHandler
    public void onClickEvent(PlayerInteractEvent e){
        final Player p = e.getPlayer();

        if(p.getWorld() != PluginConfig.getMainLobby().getWorld()) return;

        // Both right-click actions count. Material.valueOf throws if the configured name is not a
        // Material constant. Cancelling stops the item's normal use, so only the menu opens.
        if((e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && p.getItemInHand().getType() == Material.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.shop.item"))){
            ShopMenu.create(p);
            e.setCancelled(true);
        }

    }

    @EventHandler
    public void onDropItem(PlayerDropItemEvent e){
        Player p = e.getPlayer();

        if(p.getWorld() != PluginConfig.getMainLobby().getWorld()) return;

        // This checks only the material, so dropping any stack of that material in the lobby world
        // is blocked, whatever slot it came from.
        if(e.getItemDrop().getItemStack().getType() == Material.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.shop.item"))){
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void ClickInventoryItems(InventoryClickEvent e)
    {
        // The cast assumes the clicker is a Player.
        Player p = (Player) e.getWhoClicked();

        if(p.getWorld() != PluginConfig.getMainLobby().getWorld()) return;

        // Matches clicks in the player's own crafting view, or in a player-type inventory over a
        // non-empty item. getSlot is the index within the clicked inventory, and it is compared
        // with the configured shop slot.
        if(e.getInventory().getType().equals(InventoryType.CRAFTING) || (e.getInventory().getType().equals(InventoryType.PLAYER) && e.getSlotType() != null && (e.getCurrentItem() != null && !e.getCurrentItem().getType().equals(Material.AIR)))) {
            if(e.getSlot() == CloudSkyWars.get().getConfig().getInt("gameItems.shop.slot")) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent e)
    {
        final Player p = e.getPlayer();

        // Both branches need a change of world, so teleports within one world do nothing. For
        // example, a game world to lobby teleport gives lobby items, and lobby to game world
        // removes them.
        if ((this.teleportBetweenWorlds(e.getTo().getWorld(), e.getFrom().getWorld())) && this.teleportToLobby(e.getTo().getWorld())) {
            CloudSkyWars.get().getServer().getScheduler().scheduleSyncDelayedTask(CloudSkyWars.get(), new Runnable()
            {
                @Override
                public void run() {
                    if(p != null)
                    {
                        ItemUtil.itemLobby(p);
                        if(PluginConfig.useScore())
                            ScoreManager.get().createboard(p);
                    }
                }
            }, 8);
        } else if(this.teleportBetweenWorlds(e.getTo().getWorld(), e.getFrom().getWorld())
                && !(this.teleportToLobby(e.getTo().getWorld())))
        {
            CloudSkyWars.get().getServer().getScheduler().scheduleSyncDelayedTask(CloudSkyWars.get(), new Runnable()
            {
                @Override
                public void run() {
                    if(p != null)
                    {
                        ItemUtil.removeitemlobby(p);
                        if(PluginConfig.useScore())
                            ScoreManager.get().unregisterPlayer(p);
                    }
                }
            }, 8);
        }
    }

    /**
     * Returns true only when the two worlds differ by equals.
     */
    public boolean teleportBetweenWorlds(World to, World from) {
        if (to.equals(from)) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when no main lobby is configured or its world is not loaded.
     */
    public boolean teleportToLobby(World to)
    {
        Location spawn = PluginConfig.getMainLobby();
        if(spawn != null)
        {
                if(to.equals(spawn.getWorld()))
                {
                    return true;
                }
            return false;
        }
        return false;
    }

    /**
     * Works like teleportToLobby but checks the player's current world, and gives false when no
     * main lobby is set.
     */
    public boolean inLobbyWorld(Player p)
    {
        Location spawn = PluginConfig.getMainLobby();
        if(spawn != null)
        {
            if (p.getWorld().equals(spawn.getWorld()))
                return true;
            return false;
        }
        return false;
    }

}
