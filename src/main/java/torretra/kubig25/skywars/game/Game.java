/*
 * Runs one SkyWars arena match from the waiting lobby, through the teleport and cage countdowns
 * and play, to the win and the arena reset. addPlayer and removePlayer handle joins and leaves,
 * and live players move from ingame to spect through spectPlayer. Once addPlayer sets the teleport
 * counter, each onTeleport call and then each onOpenBox call moves its countdown one step, and
 * onOpenBox ends in start(). onCheckWin runs after a leave during play and at start; it hands one
 * remaining live player to endGame, or resets the arena when none remain. Arena positions and
 * player limits are read from GameConfig under keys prefixed by the arena name, and the sidebar is
 * rebuilt from the state and the event timers.
 */
package torretra.kubig25.skywars.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import torretra.kubig25.skywars.CloudSkyWars;
import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.config.VariablesConfig;
import torretra.kubig25.skywars.game.events.Border;
import torretra.kubig25.skywars.game.events.Dragon;
import torretra.kubig25.skywars.game.events.Refill;
import torretra.kubig25.skywars.game.events.Runner;
import torretra.kubig25.skywars.machine.BoxsMachine;
import torretra.kubig25.skywars.machine.DataMachine;
import torretra.kubig25.skywars.machine.KitsMachine;
import torretra.kubig25.skywars.machine.SignMachine;
import torretra.kubig25.skywars.machine.TopMachine;
import torretra.kubig25.skywars.manager.BoxsManager;
import torretra.kubig25.skywars.manager.ChatManager;
import torretra.kubig25.skywars.manager.ChestManager;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.KitsManager;
import torretra.kubig25.skywars.manager.SpawnManager;
import torretra.kubig25.skywars.menus.game.vote.VoteChestMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteEndMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteTimeMenu;
import torretra.kubig25.skywars.util.ItemUtil;
import torretra.kubig25.skywars.util.Messages;
import torretra.kubig25.skywars.util.VaultUtil;
import torretra.kubig25.skywars.util.WorldUtil;

/**
 * All tasks created here use the synchronous scheduler (scheduleSyncRepeatingTask and
 * runTaskLater), so they run on the server main thread alongside the callers of these public
 * fields.
 */
public class Game {

	/**
	 * The arena key used in every GameConfig lookup; setChest and start also pass it as the world
	 * name.
	 */
	public String name;
	public String author;
	/**
	 * Stays null when the configured mode text matches none of the three names the constructor
	 * checks.
	 */
	public Mode mode;
	public State state;

	/**
	 * Gets every player passed to addPlayer, including those turned away by its checks, while
	 * ingame holds only admitted live players and spect holds those moved out by spectPlayer.
	 */
	public ArrayList<Player> players = new ArrayList<Player>();
	public ArrayList<Player> ingame = new ArrayList<Player>();
	public ArrayList<Player> spect = new ArrayList<Player>();

	/**
	 * Chest locations registered by setChest in the current game; endGame clears the list so the
	 * next game registers and fills every chest again.
	 */
	public ArrayList<Location> chest = new ArrayList<Location>();

	/**
	 * Kill counts keyed by UUID rather than Player, so lookups do not depend on the Player object.
	 */
	private Map<UUID, Integer> kills = new HashMap<UUID, Integer>();

	/**
	 * teleport, start and end are countdown steps for the lobby, the cages and the end sequence;
	 * check is the win check step; cd and cd2 hold the scheduler task ids of the win check and the
	 * end countdown.
	 */
	public int teleport, start, check, end, cd, cd2;
	/**
	 * The item materials are read from the plugin config when the Game is built; Material.valueOf
	 * throws IllegalArgumentException if the configured text is not a Material constant name.
	 */
	public ItemStack leave = new ItemStack(Material.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.leave.item")));
	public ItemStack settings = new ItemStack(Material.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.settings.item")));
	public ItemStack votes = new ItemStack(Material.valueOf(CloudSkyWars.get().getConfig().getString("gameItems.votes.item")));
	/**
	 * One scoreboard field shared by all viewers: buildscoreboard replaces it on each call, so
	 * callers must assign it to the player right after building it.
	 */
	public Scoreboard scoreboard;
	public Objective objective;
	/**
	 * Set by other code through setRunner and setFall; endGame puts both back to false.
	 */
	public boolean runner = false;
	public boolean fall = false;
	/**
	 * Id of the repeating sidebar task from setScoreboard; it stays at the int default 0 until the
	 * first call.
	 */
	int taskID;
	
	/**
	 * Starts in WAITING and matches the configured mode case-insensitively, so "insane" gives
	 * INSANE; the "<name>.mode" entry must be present because equalsIgnoreCase is called on it.
	 */
	public Game(String name) {
		this.name = name;
		this.state = State.WAITING;
		this.author = GameConfig.getConfig().getString(name + ".author");
		String mode = GameConfig.getConfig().getString(name + ".mode");
		if(mode.equalsIgnoreCase("Normal")) {
			this.mode = Mode.NORMAL;
		}else if(mode.equalsIgnoreCase("Insane")) {
			this.mode = Mode.INSANE;
		}else if(mode.equalsIgnoreCase("Vote")) {
			this.mode = Mode.VOTE;
		}
	}

	public String getName() {
		return name;
	}
	public String getAuthor() {
		return author;
	}
	public Mode getMode() {
		return mode;
	}
	public State getState() {
		return state;
	}
	/**
	 * Returns the value just assigned, so a caller can set and use the state in one expression.
	 */
	public State setState(State state) {
		return this.state = state;
	}
	public boolean getRunner() {
		return runner;
	}
	public boolean setRunner(boolean bool) {
		return runner = bool;
	}
	public boolean getFall() {
		return fall;
	}
	public boolean setFall(boolean bool) {
		return fall = bool;
	}
	public int getTeleport() {
		return teleport;
	}
	public int getStart() {
		return start;
	}
	/**
	 * Both limits are read from the config on each call rather than cached.
	 */
	public int getMax() {
		return GameConfig.getConfig().getInt(this.getName()+".max");
	}
	public int getMin() {
		return GameConfig.getConfig().getInt(this.getName()+".min");
	}
	/**
	 * Compares only live players with the minimum: with min 2 and one player in ingame this is
	 * false.
	 */
	public boolean hasReachedMinimumPlayers() {
		if((this.getPlayer().size() >= this.getMin())) return true; return false;
	}
	/**
	 * Returns the live list itself, not players, so callers that change the result change ingame.
	 */
	public ArrayList<Player> getPlayer() {
		return this.ingame;
	}
	public ArrayList<Player> getSpect() {
		return this.spect;
	}
	/**
	 * Location.equals compares world, coordinates, yaw and pitch, so a chest is matched only by
	 * the exact location setChest stored.
	 */
	public boolean containsChest(Location loc) {
		if(chest.contains(loc)) return true; return false;
	}
	public void addChest(Location loc) {
		chest.add(loc);
	}
	public void removeChest(Location loc) {
		chest.remove(loc);
	}
	/**
	 * A player with no entry counts as zero kills.
	 */
	public Integer getKills(Player player) {
		if(kills.containsKey(player.getUniqueId())) {
			return kills.get(player.getUniqueId());
		}
		return 0;
	}
	/**
	 * The first call for a UUID with no entry stores 0, and later calls add one; since addPlayer
	 * seeds 0 through putKill, a joined player's first addKill gives 1.
	 */
	public void addKill(Player player) {
		if(kills.containsKey(player.getUniqueId())) {
			kills.put(player.getUniqueId(), kills.get(player.getUniqueId()) + 1);
		}else{
			kills.put(player.getUniqueId(), 0);
		}
	}
	/**
	 * Resets the count to zero; addPlayer calls this on each admitted join.
	 */
	public void putKill(Player player) {
		kills.put(player.getUniqueId(), 0);
	}
	/**
	 * Refreshes the arena's signs only when "<name>.enable-sign" is true; the parameter, not
	 * this.name, chooses the key.
	 */
	public void update(String name) {
		if(GameConfig.getConfig().getBoolean(name + ".enable-sign")) {
			SignMachine.get().setSignsUpdate(name);
		}
	}
	/**
	 * Reaches live players and spectators only; a player turned away by addPlayer sits in players
	 * alone and gets nothing.
	 */
	public void sendMessages(String messages) {
		for(Player p : this.getPlayer()) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', messages));
		}
		for(Player p : this.getSpect()) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', messages));
		}
	}
	/**
	 * Tallies the chest votes of live players, where 1 counts for Normal, 2 for Insane and
	 * anything else, such as the 0 set on join, for neither. Ties and no votes give "Normal": 2
	 * against 2 gives Normal, 1 against 3 gives Insane.
	 */
	public String getChest() {
    	int votesForNormal = 0;
    	int votesForInsane = 0;
    	for(Player p : this.getPlayer()) {
    		if(VoteChestMenu.getVote(p)==1) {
        		votesForNormal++;
        	}else if(VoteChestMenu.getVote(p)==2){
        		votesForInsane++;
        	}
    	}
    	
    	if(votesForNormal >= votesForInsane) {
    		return "Normal";
    	}else if(votesForInsane > votesForNormal) {
    		return "Insane";
    	}else if(votesForNormal >= 0 && votesForInsane >= 0) {
        	return "Normal";
        }else{
        	return "Normal";
        }
	}
	/**
	 * Only chunks loaded at the time of the call are scanned, so chests in unloaded chunks are
	 * neither emptied nor registered.
	 */
	public void setChest() {
        // Take all the loaded chunks in the world and load all chests with in them
		String name = this.getName();
        for (Chunk chunk : Bukkit.getWorld(name).getLoadedChunks()) {
            for (BlockState bs : chunk.getTileEntities()) { // Fetch all tile entities from chunk
                if (bs instanceof Chest) { // Check if it's a chest
                	// Takes a fresh state from the block instead of casting the snapshot bs.
                	Chest chest = (Chest) bs.getBlock().getState();
                	// Every chest found is emptied before the registration check, so a chest
                	// already in the list is emptied again but not refilled by a later call in the
                	// same game.
                	chest.getInventory().clear(); //We clean all chests
                			Location l = chest.getLocation();
                			if(!this.containsChest(l)){
                				this.addChest(l);
                				ChestManager.get().setChest(chest, name);
          					}
                }
            }
        }
    }
	/**
	 * Tallies end-event votes of live players: 1 counts for Dragon and 2 for Run. Ties and no
	 * votes give "Dragon", so Run needs strictly more votes.
	 */
	public String getEnd() {
    	int votesForDragon = 0;
    	int votesForRun = 0;
    	for(Player p : this.getPlayer()) {
    		if(VoteEndMenu.getVote(p)==1) {
        		votesForDragon++;
        	}else if(VoteEndMenu.getVote(p)==2){
        		votesForRun++;
        	}
    	}
    	
    	if(votesForDragon >= votesForRun) {
    		return "Dragon";
    	}else if(votesForRun > votesForDragon) {
    		return "Run";
    	}else if(votesForDragon >= 0 && votesForRun >= 0) {
        	return "Dragon";
        }else{
        	return "Dragon";
        }
	}
	/**
	 * Tallies time votes of live players: 1 Day, 2 Sunset, 3 Night. Day wins whenever it is not
	 * below either other count, while Sunset or Night needs strictly more than both others. A tie
	 * without a strict leader, such as Day 0, Sunset 2, Night 2, falls through to "Day".
	 */
	public String getTime() {
    	int votesForDay = 0;
    	int votesForSunset = 0;
    	int votesForNight = 0;
    	for(Player p : this.getPlayer()) {
    		if(VoteTimeMenu.getVote(p)==1) {
        		votesForDay++;
        	}else if(VoteTimeMenu.getVote(p)==2) {
        		votesForSunset++;
        	}else if(VoteTimeMenu.getVote(p)==3){
        		votesForNight++;
        	}
    	}
    	
    	if(votesForDay >= votesForSunset && votesForDay >= votesForNight) {
    		return "Day";
    	}else if(votesForSunset > votesForNight && votesForSunset > votesForDay) {
    		return "Sunset";
    	}else if(votesForNight > votesForSunset && votesForNight > votesForDay) {
    		return "Night";
    	}else if(votesForDay > votesForSunset && votesForDay > votesForNight) {
    		return "Day";
    	}else{
        	return "Day";
        }
	}
	/**
	 * Applies the current tally to the named world: tick 0, 12000 or 18000, with the daylight
	 * cycle turned off so the chosen time stays fixed for the match.
	 */
	public void setTime(String name) {
		String time = this.getTime();
		World w = Bukkit.getServer().getWorld(name);
		if(time.equalsIgnoreCase("Day")){
			w.setTime(0L);
			w.setGameRuleValue("doDaylightCycle", "false");
		}else if(time.equalsIgnoreCase("Sunset")){
			w.setTime(12000L);
			w.setGameRuleValue("doDaylightCycle", "false");
		}else if(time.equalsIgnoreCase("Night")){
			w.setTime(18000L);
			w.setGameRuleValue("doDaylightCycle", "false");
		}
	}
	/**
	 * The player is added to players before any check, so a rejected join still leaves them there.
	 * The join is refused when ingame is at the configured maximum or the state is anything but
	 * WAITING.
	 */
	public void addPlayer(Player p) {
		// Start PlayerJoin Event
		players.add(p);
		final String name = this.getName();
		String c;

		// With max 8 and 8 live players the ninth caller returns here without being teleported or
		// announced.
		if(ingame.size() >= this.getMax()) {
			return;
		}
		if((state == State.PLAYING)) {
			return;
		}
		if(state == State.ENDING) {
			return;
		}
		if(state == State.STARTING) {
			return;
		}
		if(state == State.RESETING) {
			return;
		}

		ingame.add(p);
		// The message is built after ingame.add, so <slot> shows the count including the new
		// player; the prefix key is read as "perfix".
		c = Messages.getConfig().getString("perfix") + Messages.getConfig().getString("game.join").replaceAll("<player_name>", p.getName()).replaceAll( "<slot>", ingame.size()+"").replaceAll( "<max>", this.getMax()+"");
		this.sendMessages(c);
		this.update(name);
		// Active potion effects are removed one by one by type before the lobby teleport.
		for(PotionEffect e : p.getActivePotionEffects()) {
			p.removePotionEffect(e.getType());
		}
		// getLobby returns null when the arena is not valid in GameConfig.
		p.teleport(this.getLobby(name));
		p.setGameMode(GameMode.SURVIVAL);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setFireTicks(0);
		p.setLevel(0);
		p.setExp(0);
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
		p.getInventory().clear();
		p.setAllowFlight(false);
		p.setFlying(false);
		// The lobby items are placed before updateInventory so the client is sent the new contents
		// in the same update.
		this.addItem(p);
		p.updateInventory();
		CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20, ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("title.join").replaceAll("<mode>", this.getMode().getName())), ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("subtitle.join").replaceAll("<mode>", this.getMode().getName())));
		//start vote tab
		if(this.getMode() == Mode.VOTE) {
    		// A vote of 0 registers the player with no choice; the tally methods ignore it.
    		VoteChestMenu.addVote(p, 0);
        	VoteTimeMenu.addVote(p, 0);
        	VoteEndMenu.addVote(p, 0);
    	}
		//end vote tab
		
		if(this.getPlayer().size() >= this.getMin() && this.getPlayer().size() >= 2) {
			this.teleport = 20;
		}
		TopMachine.get().updateSigns();
		this.putKill(p);
		// buildscoreboard replaces the shared scoreboard field, and the next line shows that new
		// board to this player.
		this.buildscoreboard(p);
		p.setScoreboard(scoreboard);
		// End PlayerJoin Event
	}

	/**
	 * The leave message is built before ingame.remove, so a live player's slot is reduced by one by
	 * hand: with 4 live players it shows 3. A spectator leaving leaves the count as it is.
	 */
	public void removePlayer(Player p) {
		// Start Quit Event
		players.remove(p);
		final String name = this.getName();
		String c;
		
		// During WAITING only the signs are refreshed; no win check is made in the lobby.
		if(state == State.WAITING) {
			this.update(name);
		}
		if(state == State.PLAYING) {
			this.update(name);
			// onCheckWin is scheduled before ingame.remove runs below, but it only decides on its
			// second run 40 ticks later, by which time this player is gone from ingame.
			this.onCheckWin();
		}
		//start vote tab
		if(this.getMode() == Mode.VOTE) {
			// A vote entry is dropped only when both the vote and maxVote maps hold the player.
			if(VoteChestMenu.vote.containsKey(p) && VoteChestMenu.maxVote.containsKey(p)) {
    			VoteChestMenu.vote.remove(p);
    			VoteChestMenu.maxVote.remove(p);
    		}
    		if(VoteTimeMenu.vote.containsKey(p) && VoteTimeMenu.maxVote.containsKey(p)) {
    			VoteTimeMenu.vote.remove(p);
    			VoteTimeMenu.maxVote.remove(p);
    		}
    		if(VoteEndMenu.vote.containsKey(p) && VoteEndMenu.maxVote.containsKey(p)) {
    			VoteEndMenu.vote.remove(p);
    			VoteEndMenu.maxVote.remove(p);
    		}
    	}
		//end vote tab
		this.update(name);
		p.setGameMode(GameMode.SURVIVAL);
		p.setHealth(20);
		p.setFoodLevel(20);
		p.setFireTicks(0);
		p.setLevel(0);
		p.setExp(0);
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);
		// The player is given the main scoreboard before leaving for the main lobby.
		this.unregisterPlayer(p);
		p.teleport(PluginConfig.getMainLobby());
		int leave = ingame.contains(p) ? ingame.size()-1 : ingame.size();
		c = Messages.getConfig().getString("game.leave").replaceAll("<player_name>", p.getName()).replaceAll("<slot>", leave+"").replaceAll("<max>", this.getMax()+"");
		this.sendMessages(c);
		// Removing from both lists is harmless for a list that does not hold the player.
		ingame.remove(p);
		spect.remove(p);
		this.update(name);
		TopMachine.get().updateSigns();
		// End Quit Event
	}

	/**
	 * Sets PLAYING first, so addPlayer turns away anyone joining during the rest of this method
	 * and the sign update shows the new state.
	 */
	public void start() {
		// Start Game Event
		this.setState(State.PLAYING);
		final String name = this.getName();
		this.update(name);
		// Chests are cleared and filled before the start messages go out.
		this.setChest();
		// start type chest message
			if(this.getMode() == Mode.INSANE) {
				for(String texto : Messages.getConfig().getStringList("game.start")) {
					texto = ChatColor.translateAlternateColorCodes('&', texto.replaceAll("<chest>", "Insane").replaceAll("<time>", "Day").replaceAll("<author>", this.getAuthor()).replaceAll("<event>", "Dragon"));
					this.sendMessages(texto);
				}
			}else if(this.getMode() == Mode.NORMAL) {
				for(String texto : Messages.getConfig().getStringList("game.start")) {
					texto = ChatColor.translateAlternateColorCodes('&', texto.replaceAll("<chest>", "Normal").replaceAll("<time>", "Day").replaceAll("<author>", this.getAuthor()).replaceAll("<event>", "Dragon"));
					this.sendMessages(texto);
				}
			}else if(this.getMode() == Mode.VOTE) {
				for(String texto : Messages.getConfig().getStringList("game.start")) {
					texto = ChatColor.translateAlternateColorCodes('&', texto.replaceAll("<chest>", this.getChest()).replaceAll("<time>", this.getTime()).replaceAll("<author>", this.getAuthor()).replaceAll("<event>", this.getEnd()));
					this.sendMessages(texto);
				}
				this.setTime(name);
			}
		// end type chest message
			
		for(Player p : this.getPlayer()) {
			p.getInventory().clear();
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
			p.updateInventory();
			p.setLevel(0);
			p.setGameMode(GameMode.SURVIVAL);
			DataManager.setGames(p.getUniqueId(), DataManager.getGames(p.getUniqueId()) + 1);
			this.setKit(p);
			CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20, ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("title.start")), ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("subtitle.start")));
		}
		// The border and the refill timer start only after kits are given.
		Border.get().create(name); // start the game Border								
		Refill.get(name).run(name); // start the game Refill
		// Runs the win check at once, so a match that starts with fewer than two live players is
		// ended or reset after the check's delay.
		this.onCheckWin();
		TopMachine.get().updateSigns();
		// End Game Event
	}

	/**
	 * The list changes happen in a task 5 ticks later, so right after this call the player is
	 * still in ingame and the sign update below runs before the move.
	 */
	public void spectPlayer(final Player p) {
		// Start spect Event
		final String name = this.getName();
		new BukkitRunnable() {

			@Override
			public void run() {
				// Inside the runnable, getSpect(name) resolves to the Location overload of the
				// enclosing Game, not the spectator list.
				p.teleport(getSpect(name));
				ingame.remove(p);
				spect.add(p);
				p.getInventory().clear();
				p.getInventory().setArmorContents(null);
				p.setGameMode(GameMode.SPECTATOR);
				CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20, ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("title.death")), ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("subtitle.death")));
				// Vote entries are dropped for the new spectator, so their votes no longer count
				// in the tallies.
				if(getMode() == Mode.VOTE) {
					if(VoteChestMenu.vote.containsKey(p) && VoteChestMenu.maxVote.containsKey(p)) {
						VoteChestMenu.vote.remove(p);
						VoteChestMenu.maxVote.remove(p);
					}
					if(VoteTimeMenu.vote.containsKey(p) && VoteTimeMenu.maxVote.containsKey(p)) {
						VoteTimeMenu.vote.remove(p);
						VoteTimeMenu.maxVote.remove(p);
					}
					if(VoteEndMenu.vote.containsKey(p) && VoteEndMenu.maxVote.containsKey(p)) {
						VoteEndMenu.vote.remove(p);
						VoteEndMenu.maxVote.remove(p);
					}
				}

			}
		}.runTaskLater(CloudSkyWars.get(), 5);

		TopMachine.get().updateSigns();
		// End spect Event
	}

	/**
	 * The winner announced and rewarded with a win is ingame.get(0), so ingame must not be empty;
	 * p is the one who gets the win points and the end countdown, and is the one sent to the
	 * lobby, even if they have left by then.
	 */
	public void endGame(final Player p) {
		// Start EndGame Event
		this.state = State.ENDING;
		final String name = this.getName();
		this.update(name);
		for(String texto : Messages.getConfig().getStringList("game.win")) {
			texto = ChatColor.translateAlternateColorCodes('&', texto.replaceAll("<winner>", ingame.get(0).getName()));
			this.sendMessages(texto);
		}
		// Each event timer is cancelled only while it reads between 1 and 210 inclusive.
		if((Refill.get(name).getTimer() <= 210) && (Refill.get(name).getTimer() > 0)) {
			Refill.get(name).cancel();
		}
		if((Dragon.get(name).getTimer() <= 210) && (Dragon.get(name).getTimer() > 0)) {
			Dragon.get(name).cancel();
		}
		if((Runner.get(name).getTimer() <= 210) && (Runner.get(name).getTimer() > 0)) {
			Runner.get(name).cancel();
		}
		this.setRunner(false);
		this.setFall(false);
		Border.get().remove(name);
		DataManager.setWins(ingame.get(0).getUniqueId(), DataManager.getWins(ingame.get(0).getUniqueId()) + 1);
		CloudSkyWars.getNMS().sendTitle(ingame.get(0), 20, 20, 20, ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("title.win")), ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("subtitle.win")));
		// Win points go to p, while the win statistic and title above go to ingame.get(0).
		VaultUtil.setPoints(p, PluginConfig.getPointWins());
		
		// The task runs every 20 ticks with no initial delay: it sends the countdown for end 5, 4,
		// 3, 2 and 1, and on the sixth run, about 100 ticks after the call, end is 0 and cleanup
		// runs.
		this.end = 5;
		cd2 = Bukkit.getScheduler().scheduleSyncRepeatingTask(CloudSkyWars.pl, new Runnable() {
			@Override
			public void run() {
				if((end == 5) || (end <= 4 && end > 0)) {
					p.setGameMode(GameMode.SPECTATOR);
					ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("game.countdown.end").replaceAll("<count>", end+""));
				}
				if(end == 0) {
					if(getMode() == Mode.VOTE) {
						if(VoteChestMenu.vote.containsKey(p) && VoteChestMenu.maxVote.containsKey(p)) {
							VoteChestMenu.vote.remove(p);
							VoteChestMenu.maxVote.remove(p);
						}
						if(VoteTimeMenu.vote.containsKey(p) && VoteTimeMenu.maxVote.containsKey(p)) {
							VoteTimeMenu.vote.remove(p);
							VoteTimeMenu.maxVote.remove(p);
						}
						if(VoteEndMenu.vote.containsKey(p) && VoteEndMenu.maxVote.containsKey(p)) {
							VoteEndMenu.vote.remove(p);
							VoteEndMenu.maxVote.remove(p);
						}
					}
					// Emptying the chest list lets the next game's setChest register and fill
					// every chest again.
					chest.clear();
					// Each spectator gets an empty inventory and armour, the main scoreboard, the
					// main lobby, lobby items, full health and food, and survival mode.
					for(Player spect : getSpect()) {
							spect.getInventory().setHelmet(null);
							spect.getInventory().setChestplate(null);
							spect.getInventory().setLeggings(null);
							spect.getInventory().setBoots(null);
							spect.getInventory().clear();
							unregisterPlayer(spect);
							spect.teleport(PluginConfig.getMainLobby());
							ItemUtil.itemLobby(spect);
							spect.setLevel(0);
							spect.setHealth(20.0D);
							spect.setFoodLevel(20);
							spect.setGameMode(GameMode.SURVIVAL);
							if(getMode() == Mode.VOTE) {
		    		        	if(VoteChestMenu.vote.containsKey(spect) && VoteChestMenu.maxVote.containsKey(spect)) {
		    		    			VoteChestMenu.vote.remove(spect);
		    		    			VoteChestMenu.maxVote.remove(spect);
		    		    		}
		    		    		if(VoteTimeMenu.vote.containsKey(spect) && VoteTimeMenu.maxVote.containsKey(spect)) {
		    		    			VoteTimeMenu.vote.remove(spect);
		    		    			VoteTimeMenu.maxVote.remove(spect);
		    		    		}
		    		    		if(VoteEndMenu.vote.containsKey(spect) && VoteEndMenu.maxVote.containsKey(spect)) {
		    		    			VoteEndMenu.vote.remove(spect);
		    		    			VoteEndMenu.maxVote.remove(spect);
		    		    		}
		        	    	}
							getSpect().remove(p);
					}
					p.setLevel(0);
					p.setHealth(20.0D);
					p.setFoodLevel(20);
					p.getInventory().clear();
					p.getInventory().setHelmet(null);
					p.getInventory().setChestplate(null);
					p.getInventory().setLeggings(null);
					p.getInventory().setBoots(null);
					p.setGameMode(GameMode.SURVIVAL);
					p.updateInventory();
					unregisterPlayer(p);
					p.teleport(PluginConfig.getMainLobby());
					ItemUtil.itemLobby(p);
					// nextInt(100) + 1 gives 1 to 100, so with a configured percentage of 30 the
					// winner commands run on 30 of the 100 values; each command runs as the
					// console with <player> replaced by p's name.
					if(PluginConfig.enableWinner()) {
						Random random = new Random();
			            List<String> commands = CloudSkyWars.get().getConfig().getStringList("winner.command");
			            ConsoleCommandSender sender = Bukkit.getConsoleSender();
			            if((random.nextInt(100) + 1) <= PluginConfig.percentageWinner()) {
			                for (int i = 0; i < commands.size(); i++) {
			                    Bukkit.dispatchCommand(sender, commands.get(i).replaceAll("<player>", p.getName()));
			                }
			            }
					}
					ingame.remove(p);
					players.remove(p);
					// Drops this arena's entry from SpawnManager.spawncount.
					if(SpawnManager.get().spawncount.containsKey(name)) {
						SpawnManager.get().spawncount.remove(name);
					}
					// The live list, spectator list and kill counts are emptied before the world
					// reset is scheduled.
					ingame.clear();
					spect.clear();
					kills.clear();
					reset(name); //send the game to reset
					TopMachine.get().updateSigns();
					// The task cancels itself after cleanup; the decrement below still runs once
					// more on this last pass.
					Bukkit.getScheduler().cancelTask(cd2);
				}
				end--;
			}
		}, 0, 20);	
		// End EndGame Event
	}

	/**
	 * Returns the first non-null live player, or null when ingame is empty.
	 */
	public Player getWinner() {
		for(Player p : ingame) {
			if(p != null) {
				return p;
			}
		}
		return null;
	}

	/**
	 * The world reset is delayed 20 ticks, after the players have already been teleported out by
	 * endGame.
	 */
	public void reset(final String name) {
		new BukkitRunnable() {	
			public void run() {
				WorldUtil.get().reset(name); //Reset the map
			}
		}.runTaskLater(CloudSkyWars.get(), 20);
	}

	/**
	 * Each item is skipped when its disable flag is set, and the votes item is given only in VOTE
	 * mode. Meta is written onto the shared field stacks, so every player gets the same item
	 * objects. Names have every "&" swapped for "§", while lore goes through
	 * translateAlternateColorCodes, which converts "&" only before a valid code character.
	 */
	public void addItem(Player p) {
		if(!PluginConfig.disableLeave()) {
			ItemMeta meta = leave.getItemMeta();
			meta.setDisplayName(CloudSkyWars.get().getConfig().getString("gameItems.leave.name").replace("&", "§"));
			List<String> lore = CloudSkyWars.get().getConfig().getStringList("gameItems.leave.lore");
			for(int l = 0; l < lore.size(); l++) {
				lore.set(l, ChatColor.translateAlternateColorCodes('&', lore.get(l)));
			}
			meta.setLore(lore);
			leave.setItemMeta(meta);
			p.getInventory().setItem(CloudSkyWars.get().getConfig().getInt("gameItems.leave.slot"), leave);
		}
		if(!PluginConfig.disableSettings()) {
			ItemMeta meta = settings.getItemMeta();
			meta.setDisplayName(CloudSkyWars.get().getConfig().getString("gameItems.settings.name").replaceAll("&", "§"));
			List<String> lore = CloudSkyWars.get().getConfig().getStringList("gameItems.settings.lore");
			for(int l = 0; l < lore.size(); l++) {
				lore.set(l, ChatColor.translateAlternateColorCodes('&', lore.get(l)));
			}
			meta.setLore(lore);
			settings.setItemMeta(meta);
			p.getInventory().setItem(CloudSkyWars.get().getConfig().getInt("gameItems.settings.slot"), settings);
		}
		if(!PluginConfig.disableVotes()) {
			if(this.getMode() == Mode.VOTE) {
				ItemMeta meta = votes.getItemMeta();
				meta.setDisplayName(CloudSkyWars.get().getConfig().getString("gameItems.votes.name").replaceAll("&", "§"));
				List<String> lore = CloudSkyWars.get().getConfig().getStringList("gameItems.votes.lore");
				for(int l = 0; l < lore.size(); l++) {
					lore.set(l, ChatColor.translateAlternateColorCodes('&', lore.get(l)));
				}
				meta.setLore(lore);
				votes.setItemMeta(meta);
				p.getInventory().setItem(CloudSkyWars.get().getConfig().getInt("gameItems.votes.slot"), votes);
			}
		}
	}

	/**
	 * Removes stacks matching the shared settings item as last configured by addItem; the two
	 * methods below work the same way for the leave and votes items.
	 */
	public void removeSettings(Player p) {
		p.getInventory().remove(settings);
	}

	public void removeLeave(Player p) {
		p.getInventory().remove(leave);
	}

	public void removeVotes(Player p) {
		p.getInventory().remove(votes);
	}

	/**
	 * Reads the "<name>.wait" world, coordinates, pitch and yaw; returns null when the arena is
	 * not valid.
	 */
	public Location getLobby(String name) {
		Location wait = null;
		if(GameConfig.isValidArena(name)) {
			World w = Bukkit.getServer().getWorld(GameConfig.getConfig().getString(name + ".wait.world"));
			double x = GameConfig.getConfig().getDouble(name+".wait.x");
			double y = GameConfig.getConfig().getDouble(name+".wait.y");
			double z = GameConfig.getConfig().getDouble(name+".wait.z");
			wait = new Location(w,x,y,z);
			wait.setPitch((float)GameConfig.getConfig().getDouble(name+".wait.pitch"));
			wait.setYaw((float)GameConfig.getConfig().getDouble(name+".wait.yaw"));
		}
		return wait;
	}

	/**
	 * Looks for a numbered entry such as "<name>.spawn.3." and falls back to "<name>.spawn." when
	 * it is not set. Coordinates, yaw and pitch are read as ints, so the location lands on whole
	 * numbers.
	 */
	public Location getSpawn(String name, int count) {
        Location ret = null;

        if (GameConfig.isValidArena(name)) {
            String entry = ".spawn." + Integer.toString(count) + ".";
            if (!GameConfig.getConfig().isSet(name + entry)) {
                // Fall back to the main spawn entry
                entry = ".spawn.";
            }

            ret = new Location(Bukkit.getWorld(GameConfig.getConfig().getString(name + entry + "world")),
            		GameConfig.getConfig().getInt(name + entry + "loc.x"),
            		GameConfig.getConfig().getInt(name + entry + "loc.y"),
            		GameConfig.getConfig().getInt(name + entry + "loc.z"),
            		GameConfig.getConfig().getInt(name + entry + "loc.yaw"),
            		GameConfig.getConfig().getInt(name + entry + "loc.pitch"));
        }
        return ret;
    }

	/**
	 * Overloads the no-argument getSpect that returns the spectator list; this one reads the
	 * "<name>.spect" position, or null for an invalid arena.
	 */
	public Location getSpect(String name) { 
		Location spect = null;
		if(GameConfig.isValidArena(name)) {
			World w = Bukkit.getServer().getWorld(GameConfig.getConfig().getString(name + ".spect.world"));
			double x = GameConfig.getConfig().getDouble(name+".spect.x");
			double y = GameConfig.getConfig().getDouble(name+".spect.y");
			double z = GameConfig.getConfig().getDouble(name+".spect.z");
			spect = new Location(w,x,y,z);
			spect.setPitch((float)GameConfig.getConfig().getDouble(name+".spect.pitch"));
			spect.setYaw((float)GameConfig.getConfig().getDouble(name+".spect.yaw"));
		}
		return spect;
	}

	/**
	 * Same pattern under "<name>.dragon", returning null for an invalid arena.
	 */
	public Location getDragon(String name) {
		Location dragon = null;
		if(GameConfig.isValidArena(name)) {
			World w = Bukkit.getServer().getWorld(GameConfig.getConfig().getString(name + ".dragon.world"));
			double x = GameConfig.getConfig().getDouble(name+".dragon.x");
			double y = GameConfig.getConfig().getDouble(name+".dragon.y");
			double z = GameConfig.getConfig().getDouble(name+".dragon.z");
			dragon = new Location(w,x,y,z);
			dragon.setPitch((float)GameConfig.getConfig().getDouble(name+".dragon.pitch"));
			dragon.setYaw((float)GameConfig.getConfig().getDouble(name+".dragon.yaw"));
		}
		return dragon;
	}

	/**
	 * Same pattern under "<name>.border".
	 */
	public Location getBorder(String name) {
		Location border = null;
		if(GameConfig.isValidArena(name)) {
			World w = Bukkit.getServer().getWorld(GameConfig.getConfig().getString(name + ".border.world"));
			double x = GameConfig.getConfig().getDouble(name+".border.x");
			double y = GameConfig.getConfig().getDouble(name+".border.y");
			double z = GameConfig.getConfig().getDouble(name+".border.z");
			border = new Location(w,x,y,z);
			border.setPitch((float)GameConfig.getConfig().getDouble(name+".border.pitch"));
			border.setYaw((float)GameConfig.getConfig().getDouble(name+".border.yaw"));
		}
		return border;
	}

	/**
	 * Reads the upper corner under "<name>.limit.high"; getLimitLow reads "<name>.limit.low" the
	 * same way.
	 */
	public Location getLimitHigh(String name) {
		Location limit = null;
		if(GameConfig.isValidArena(name)) {
			World w = Bukkit.getServer().getWorld(GameConfig.getConfig().getString(name + ".limit.high.world"));
			double x = GameConfig.getConfig().getDouble(name+".limit.high.x");
			double y = GameConfig.getConfig().getDouble(name+".limit.high.y");
			double z = GameConfig.getConfig().getDouble(name+".limit.high.z");
			limit = new Location(w,x,y,z);
			limit.setPitch((float)GameConfig.getConfig().getDouble(name+".limit.high.pitch"));
			limit.setYaw((float)GameConfig.getConfig().getDouble(name+".limit.high.yaw"));
		}
		return limit;
	}

	public Location getLimitLow(String name) {
		Location limit = null;
		if(GameConfig.isValidArena(name)) {
			World w = Bukkit.getServer().getWorld(GameConfig.getConfig().getString(name + ".limit.low.world"));
			double x = GameConfig.getConfig().getDouble(name+".limit.low.x");
			double y = GameConfig.getConfig().getDouble(name+".limit.low.y");
			double z = GameConfig.getConfig().getDouble(name+".limit.low.z");
			limit = new Location(w,x,y,z);
			limit.setPitch((float)GameConfig.getConfig().getDouble(name+".limit.low.pitch"));
			limit.setYaw((float)GameConfig.getConfig().getDouble(name+".limit.low.yaw"));
		}
		return limit;
	}

	/**
	 * The cage is looked up from the "<uuid>.box-select" entry in DataMachine, and it is removed
	 * only when DataManager reports a box for the player.
	 */
	public void removeCages(Location loc, Player p) {
		BoxsMachine cage = BoxsManager.get().getBox(DataMachine.getConfig().getString(p.getUniqueId()+".box-select"));
		if(DataManager.getBox(p.getUniqueId())!= null) {
			BoxsManager.get().removeBox(loc, cage.getName());
		}
	}

	/**
	 * Mirrors removeCages: the selected cage is built at loc only when DataManager reports a box
	 * for the player.
	 */
	public void setCages(Location loc, Player p) {
		BoxsMachine cage = BoxsManager.get().getBox(DataMachine.getConfig().getString(p.getUniqueId()+".box-select"));
		if(DataManager.getBox(p.getUniqueId())!=null) {
			BoxsManager.get().setBox(loc, cage.getName());
		}
	}

	/**
	 * The kit named by "<uuid>.kit-select" is given only when DataManager reports a kit for the
	 * player.
	 */
	public void setKit(Player p) {
		KitsMachine kit = KitsManager.get().getKit(DataMachine.getConfig().getString(p.getUniqueId()+".kit-select"));
		if(DataManager.getKit(p.getUniqueId()) != null) {
			KitsManager.get().giveKit(p, kit);
		}
	}

	/**
	 * Returns without counting while teleport is below 1, or while WAITING with fewer live players
	 * than the minimum, so a drop below min pauses the countdown without resetting it. From 20,
	 * calls step down to 19, 18 and so on; messages go out at 15 and at 5 to 1.
	 */
	public void onTeleport() {
		if(this.teleport < 1) return;
		if(this.state == State.WAITING && !this.hasReachedMinimumPlayers()) return;
		teleport--;
		switch (this.state) {
		case WAITING:
			String name = this.getName();
		   // At 0 every live player is caged and teleported, the state becomes STARTING and the
		   // cage countdown begins at 5.
		   if(this.teleport == 0) {
			   for(Player p : this.getPlayer()) {
				   	Location loc = SpawnManager.get().getSpawnForPlayer(p, name);
				   	setCages(loc, p);
					// setCages has already used loc, and add shifts that same object to the block
					// centre and 1.5 up before the teleport.
					p.teleport(loc.add(0.5, 1.5, 0.5));
					removeSettings(p);
					removeLeave(p);
					removeVotes(p);
			   }
			   setState(State.STARTING);
			   update(name);
			   start = 5;
		   }else if(this.teleport == 15 || this.teleport <= 5 && this.teleport > 0) {
			   for(Player p : this.getPlayer()) {
				   CloudSkyWars.getNMS().playSound(p, p.getLocation(), PluginConfig.getTeleport(), 10, 1);
				   ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("game.countdown.teleport").replaceAll("<count>", teleport+""));
				   CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20, ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("title.teleport").replaceAll("<count>", teleport+"")),  ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("subtitle.teleport").replaceAll("<count>", teleport+"")));
			   }
			   update(name);
		   }
			break;
		}
	}

	/**
	 * The guard stops the countdown at 0 while STARTING; in other states the switch below does
	 * nothing with the decremented value.
	 */
	public void onOpenBox() {
		if(start <= 0 && state == State.STARTING) return;
		start--;
		switch (this.state) {
		case STARTING:
			String name = this.getName();
			   // From 5 the first call gives 4, so countdown messages go out at 4, 3, 2 and 1, and
			   // at 0 the cages open and start() runs.
			   if(start == 0) {
				   for(Player p : this.getPlayer()) {
					   	p.setLevel(0);
					    // removeCages takes its location from getSpawnForPlayerRAW, not from the
					    // location onTeleport shifted with add.
					    Location loc = SpawnManager.get().getSpawnForPlayerRAW(p, name);
					    removeCages(loc, p);
					    removeSettings(p);
					    removeLeave(p);
					    removeVotes(p);
				   }
				   start();
			   }else if(start <= 5 && start > 0) {
				   for(Player p : this.getPlayer()) {
					  CloudSkyWars.getNMS().playSound(p, p.getLocation(), PluginConfig.getOpenBox(), 10, 1); 
					  ChatManager.get().sendPerfixMessages(p, Messages.getConfig().getString("game.countdown.box-open").replaceAll("<count>", start+""));
					  CloudSkyWars.getNMS().sendTitle(p, 20, 20, 20, ChatColor.translateAlternateColorCodes('&',Messages.getConfig().getString("title.box-open").replace("<count>", start+"")), ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("subtitle.box-open").replace("<count>", start+"")));
				   }
			   }
			break;
		}
	}

	/**
	 * The task first runs after 20 ticks, seeing check 1 and only dropping it to 0; the second
	 * run, 40 ticks after the call, decides and cancels the task. One live player ends the game;
	 * none resets the arena. A call while a check is pending cancels that check and starts anew.
	 */
	public void onCheckWin() {
		final String name = this.getName();
		// Cancelling the previous task first keeps only one win check pending per game.
		Bukkit.getScheduler().cancelTask(cd);
		check = 1;
		cd = Bukkit.getScheduler().scheduleSyncRepeatingTask(CloudSkyWars.get(), new Runnable() {
			@Override
			public void run() {
				if(check == 0) {
					// One live player ends the game with that player as the winner.
					if(getPlayer().size() == 1) {
						endGame(getWinner());
					}else if(getPlayer().size() == 0) {
						// The refill timer is cancelled in 1 to 210, and the dragon and runner
						// timers only in 1 to 110, before the empty arena is reset.
						if((Refill.get(name).getTimer() <= 210) && (Refill.get(name).getTimer() > 0)) {
							Refill.get(name).cancel();
						}
						if((Dragon.get(name).getTimer() <= 110) && (Dragon.get(name).getTimer() > 0)) {
							Dragon.get(name).cancel();
						}
						if((Runner.get(name).getTimer() <= 110) && (Runner.get(name).getTimer() > 0)) {
							Runner.get(name).cancel();
						}
						if(SpawnManager.get().spawncount.containsKey(getName())) {
							SpawnManager.get().spawncount.remove(getName());
						}
						reset(name);
					}
					Bukkit.getServer().getScheduler().cancelTask(cd);
	    		}
	    		// After the deciding run check drops to -1, but the task was already cancelled
	    		// just above.
	    		check--;
	    	}
	    }, 20L, 20L);
	}

	/**
	 * Each call makes a new scoreboard with a sidebar objective "info". For STARTING, PLAYING and
	 * ENDING the first matching case fills every line: cage countdown (start 1 to 5 while
	 * STARTING), refill timer 1 to 210, dragon timer 1 to 110, runner timer 1 to 110, then plain
	 * PLAYING or ENDING text. RESETING, or STARTING outside 1 to 5, leaves the sidebar empty.
	 */
	public void buildscoreboard(Player p) {
		String name = this.getName();
		scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
		objective = scoreboard.registerNewObjective("info","dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		if(this.getState()== State.STARTING || this.getState() == State.PLAYING || this.getState() == State.ENDING || this.getState() == State.RESETING) {
			objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("scoreboard.game.playing.name")));
			List<String> lines = VariablesConfig.getConfig().getStringList("scoreboard.game.playing.line");
			// Values are read from the Game that GameManager holds under this name, mixed with
			// fields of this instance.
			Game game = GameManager.get().getGame(name);
			for(int i = 0; i < lines.size(); i++) {
				// During the cage countdown <kills> is always shown as 0.
				if((game.getStart() <= 5 && game.getStart() > 0 && game.getState()== State.STARTING)){
					Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
						.get(i)
						.replaceAll("<map>", name
								).replaceAll("<player>", game
									.ingame.size()+"").replaceAll("<max>", game
									.getMax()+"").replaceAll("<event>", VariablesConfig
									.getConfig().getString("events.start").replaceAll("<count>", GameManager.get().toFormat(this.getStart())))
								).replaceAll("<mode>", game.getMode().getName()
									).replaceAll("<kills>", "0")
						);
						// Scores count down from the list size, so with 6 lines the first gets 6
						// and the last 1, keeping the configured order top to bottom; two lines
						// with identical text share one entry.
						score.setScore(lines.size()-i);
				}else if((Refill.get(name).getTimer() <= 210) && (Refill.get(name).getTimer() > 0 && game.getState()== State.PLAYING)) {
					Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
							.get(i)
							.replaceAll("<map>", name
									).replaceAll("<player>", ingame
										.size()+"").replaceAll("<max>", this
										.getMax()+"").replaceAll("<event>", VariablesConfig
										.getConfig().getString("events.refill").replaceAll("<count>", GameManager.get().toFormat(Refill.get(name).getTimer()))
									).replaceAll("<mode>", this.getMode().getName()
										)).replaceAll("<kills>", this.getKills(p)+"")
							);
							score.setScore(lines.size()-i);
				}else if((Dragon.get(name).getTimer() <= 110) && (Dragon.get(name).getTimer() > 0 && game.getState()== State.PLAYING)) {
					Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
							.get(i)
							.replaceAll("<map>", name
									).replaceAll("<player>", ingame
										.size()+"").replaceAll("<max>", this
										.getMax()+"").replaceAll("<event>", VariablesConfig
										.getConfig().getString("events.dragon").replaceAll("<count>", GameManager.get().toFormat(Dragon.get(name).getTimer()))
									).replaceAll("<mode>", this.getMode().getName()
										)).replaceAll("<kills>", this.getKills(p)+"")
							);
							score.setScore(lines.size()-i);
				}else if((Runner.get(name).getTimer() <= 110) && (Runner.get(name).getTimer() > 0 && game.getState()== State.PLAYING)) {
					Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
							.get(i)
							.replaceAll("<map>", name
									).replaceAll("<player>", ingame
										.size()+"").replaceAll("<max>", this
										.getMax()+"").replaceAll("<event>", VariablesConfig
										.getConfig().getString("events.runner").replaceAll("<count>", GameManager.get().toFormat(Runner.get(name).getTimer()))
									).replaceAll("<mode>", this.getMode().getName()
										)).replaceAll("<kills>", this.getKills(p)+"")
							);
							score.setScore(lines.size()-i);
				}else{
					if(game.getState()== State.PLAYING) {
						Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
								.get(i)
								.replaceAll("<map>", name
										).replaceAll("<player>", game
											.ingame.size()+"").replaceAll("<max>", game
											.getMax()+"").replaceAll("<event>", VariablesConfig
											.getConfig().getString("events.no-event").replaceAll("<count>", "")
										)).replaceAll("<mode>", game.getMode().getName()
											).replaceAll("<kills>", this.getKills(p)+"")
								);
								score.setScore(lines.size()-i);
					}else if(game.getState() == State.ENDING) {
						Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
								.get(i)
								.replaceAll("<map>", name
										).replaceAll("<player>", game
											.ingame.size()+"").replaceAll("<max>", game
											.getMax()+"").replaceAll("<event>", VariablesConfig
											.getConfig().getString("events.ending").replaceAll("<count>", "")
										)).replaceAll("<mode>", game.getMode().getName()
											).replaceAll("<kills>", this.getKills(p)+"")
								);
								score.setScore(lines.size()-i);
					}
				}
			}
			
		}
		// In the lobby a teleport value of 1 to 20 shows the countdown, otherwise the waiting
		// text; lobby lines get no <kills> replacement.
		if(this.getState() == State.WAITING) {
			objective.setDisplayName(ChatColor.translateAlternateColorCodes('&', VariablesConfig.getConfig().getString("scoreboard.game.lobby.name")));
			List<String> lines = VariablesConfig.getConfig().getStringList("scoreboard.game.lobby.line");
			Game game = GameManager.get().getGame(name);
			for(int i = 0; i < lines.size(); i++) {
				if(game.getTeleport() <= 20 && game.getTeleport() > 0 && game.getState() == State.WAITING) {
					Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
						.get(i)
						.replaceAll("<map>", name
								).replaceAll("<player>", game
									.ingame.size()+"").replaceAll("<max>", game
									.getMax()+"").replaceAll("<event>", VariablesConfig
									.getConfig().getString("events.teleport").replaceAll("<count>", GameManager.get().toFormat(this.getTeleport()))
								)).replaceAll("<mode>", game.getMode().getName()
							));
					score.setScore(lines.size()-i);
				}else{
					if(game.getState() == State.WAITING) {
						Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', lines
							.get(i)
							.replaceAll("<map>", name
									).replaceAll("<player>", game
										.ingame.size()+"").replaceAll("<max>", game
										.getMax()+"").replaceAll("<event>", VariablesConfig
										.getConfig().getString("events.waiting")
									)).replaceAll("<mode>", game.getMode().getName()
								));
						score.setScore(lines.size()-i);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the sidebar of each live player and spectator, and shows it to that player, every 20
	 * ticks from now; taskID holds that repeating task's id, and a new call replaces the task.
	 */
	public void setScoreboard(){
		BukkitScheduler schedule = Bukkit.getServer().getScheduler();
		// Cancelling the old id first keeps only one sidebar task running; before the first call
		// this cancels id 0.
		schedule.cancelTask(taskID);
		taskID = schedule.scheduleSyncRepeatingTask(CloudSkyWars.get() ,new Runnable() {

			@Override
			public void run() {
				for(Player p : getPlayer()) {
					// Each build replaces the shared field, so every player is assigned the board
					// built for them just now.
					buildscoreboard(p);
					p.setScoreboard(scoreboard);
				}
				for(Player p : getSpect()) {
					buildscoreboard(p);
					p.setScoreboard(scoreboard);
				}
			}

		}, 0L, 20L);
	}

	/**
	 * Unregisters the objective from its board and drops the scoreboard reference; the objective
	 * field itself is left pointing at the unregistered objective.
	 */
	public void unregisterScoreboard() {
		if(objective != null) {
			objective.unregister();
		}
		if(scoreboard != null) {
			scoreboard = null;
		}
	}

	/**
	 * Switches the player back to the server main scoreboard only after this game has built a
	 * board; an IllegalStateException from either call ends the method without further action.
	 */
	public void unregisterPlayer(Player p) {
		if(scoreboard != null) {
			try {
				p.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
			}catch (IllegalStateException e) {
				return;
			}
		}
	}
}
