// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player: what it is told goes to the server's output as "[name] text". Ops have every
 * permission, other players only the nodes granted to them. Flight, fire, experience and who
 * sees whom are not kept: nothing here reads them.
 */
public final class CraftPlayer extends CraftEntity implements Player {
	private final CraftServer server;
	private final String name;
	private final CraftPlayerInventory inventory = new CraftPlayerInventory(this);
	private final Inventory crafting = new CraftInventory(this, InventoryType.CRAFTING, 5, "container.crafting");
	private InventoryView openView;
	final Set<String> permissions = new HashSet<String>();
	boolean op;
	boolean online;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private boolean dead;
	private Player killer;
	private Scoreboard scoreboard;

	CraftPlayer(CraftServer server, String name) {
		super(null, EntityType.PLAYER, CraftServer.offlineUUID(name));
		this.server = server;
		this.name = name;
		this.scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	void connect() {
		online = true;
		dead = false;
		health = 20;
		openView = null;
		location = server.getWorld("world").getSpawnLocation();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			server.print("[" + name + "] " + line);
		}
	}

	@Override
	public boolean hasPermission(String node) {
		// Only exact nodes count: unlike Bukkit, children of a granted permission are not granted,
		// and ops also get nodes whose default is false.
		return op || permissions.contains(node.toLowerCase());
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	/** Fires PlayerTeleportEvent and, across worlds, PlayerChangedWorldEvent. */
	@Override
	public boolean teleport(Location to) {
		PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone());
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		moveTo(event.getTo());
		return true;
	}

	void moveTo(Location to) {
		World from = getWorld();
		location = to.clone();
		if (from != to.getWorld()) {
			server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		}
	}

	@Override
	public void damage(double amount) {
		damage(amount, DamageCause.CUSTOM, null);
	}

	/** Fires EntityDamageEvent; at 0 health the player dies (PlayerDeathEvent, drops: the inventory). */
	boolean damage(double amount, DamageCause cause, Player attacker) {
		if (dead) {
			return false;
		}
		EntityDamageEvent event = new EntityDamageEvent(this, cause, amount);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		if (attacker != null) {
			killer = attacker;
		}
		// The original amount is taken, so neither a listener's setDamage nor armour changes it,
		// while on Bukkit both change the damage dealt.
		health = Math.max(0, health - amount);
		if (health <= 0) {
			die();
		}
		return true;
	}

	private void die() {
		dead = true;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack item : inventory.getContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		for (ItemStack item : inventory.getArmorContents()) {
			if (item != null) {
				drops.add(item);
			}
		}
		// The message is always "name died", whereas Bukkit's default message names the cause or
		// the killer.
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(100, level * 7), name + " died");
		server.getPluginManager().callEvent(event);
		if (event.getDeathMessage() != null) {
			server.broadcast(event.getDeathMessage());
		}
		inventory.clear();
		inventory.setArmorContents(null);
		// The event's dropped experience is never spawned here, unlike Bukkit, which drops it as
		// orbs.
		for (ItemStack item : event.getDrops()) {
			getWorld().dropItemNaturally(getLocation(), item);
		}
		closeInventory();
	}

	public boolean isDead() {
		return dead;
	}

	/** Brings a dead player back at the main world's spawn, as the server's respawn does. */
	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void respawn() {
				// No PlayerRespawnEvent is fired here, unlike Bukkit's respawn, so listeners
				// cannot choose the respawn location.
				if (dead) {
					dead = false;
					health = 20;
					foodLevel = 20;
					killer = null;
					moveTo(server.getWorld("world").getSpawnLocation());
				}
			}
		};
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		// The upper bound is fixed at 20, while Bukkit checks against getMaxHealth, which can be
		// changed.
		if (health < 0 || health > 20) {
			throw new IllegalArgumentException("Health must be between 0 and 20");
		}
		this.health = health;
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		// Always a fresh empty list, since no effects are kept here.
		return new ArrayList<PotionEffect>();
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** While nothing is open, the view of the player's own inventory, CRAFTING on top. */
	@Override
	public InventoryView getOpenInventory() {
		return openView != null ? openView : new CraftInventoryView(this, crafting, inventory);
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		// Neither InventoryOpenEvent nor a close event for the previous view is fired here, unlike
		// Bukkit.
		openView = new CraftInventoryView(this, inventory, this.inventory);
		server.print("[" + name + "] opened: " + inventory.getTitle());
		return openView;
	}

	boolean hasOpenInventory() {
		return openView != null;
	}

	@Override
	public void closeInventory() {
		// No InventoryCloseEvent is fired here, unlike Bukkit.
		openView = null;
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	@Override
	public void updateInventory() {
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	@Override
	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	@Override
	public void setFireTicks(int ticks) {
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setExp(float exp) {
	}

	@Override
	public void setAllowFlight(boolean flight) {
	}

	@Override
	public void setFlying(boolean value) {
	}

	@Override
	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	@Override
	public void hidePlayer(Player player) {
	}

	@Override
	public void showPlayer(Player player) {
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.print("[" + name + "] sound: " + sound.name());
	}

	@Override
	public void sendTitle(String title, String subtitle) {
		server.print("[" + name + "] title: " + title + " | " + subtitle);
	}

	@Override
	public void setCustomName(String name) {
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
