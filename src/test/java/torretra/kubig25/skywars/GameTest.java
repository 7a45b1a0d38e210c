/*
 * The tests play one normal game in order on a1, with a2 built alongside it. The server clock only
 * moves forward through "tick" lines, at 20 ticks to a second, so each test picks up the timers
 * where the previous one stopped. The shared game reference lets the tests follow a1 from WAITING
 * through STARTING, PLAYING and ENDING back to WAITING.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.manager.DataManager;
import torretra.kubig25.skywars.manager.GameManager;

/** Jobs 13 to 17 and 19: one normal game of Steve and Alex, from the waiting room to the win. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameTest extends ServerTest {
	/**
	 * Fetched once in startServer; every test checks this same Game object.
	 */
	private static Game game;

	@BeforeAll
	static void startServer() throws Exception {
		start(true);
		run("join Admin", "op Admin");
		buildArena("a1", "normal");
		buildArena("a2", "normal");
		run("join Steve", "join Alex", "join Bob");
		game = GameManager.get().getGame("a1");
	}

	@Test
	@Order(1)
	void waitingRoomGivesItemsAndProtectsPlayers() {
		// In the waiting room, damage, the /spawn command and item drops are all cancelled. The
		// count "(1/5)" comes from the default maximum of 5.
		List<String> out = run("Steve /sw join a1", "inv Steve", "board Steve", "damage Steve 3", "Steve /spawn", "drop Steve");
		assertHas(out, "[Steve] [CloudSkyWars] Steve joined (1/5)", "[Steve] title: SkyWars | Mode: Normal",
				"[Steve]   0: NETHER_STAR:0 x1 \"Settings (right click)\" lore: [Choose your cage and kit]",
				"[Steve]   8: BED:0 x1 \"Leave (right click)\" lore: [Back to the lobby]", "[Steve] board: SkyWars",
				"[Steve]   7 | Waiting...", "[Steve] cancelled: EntityDamageEvent", "[Steve] This command is disabled!",
				"[Steve] cancelled: PlayerCommandPreprocessEvent", "[Steve] cancelled: PlayerDropItemEvent");
		// Health is still 20.0 because the damage was cancelled.
		assertEquals(20.0, Bukkit.getServer().getOnlinePlayers().iterator().next().getHealth());
	}

	@Test
	@Order(2)
	void gameMenusSelectOwnedCageAndKitAndLeaveAfterConfirming() {
		// The nether star opens Settings. Slot 2 opens the cage menu, where slot 0 is Default, and
		// slot 6 opens the kit menu, where slot 1 is Default.
		List<String> out = run("hold Steve NETHER_STAR", "use Steve", "click Steve 2", "click Steve 0", "use Steve", "click Steve 6",
				"click Steve 1");
		assertHas(out, "[Steve] opened: Settings", "[Steve] opened: Select a cage", "[Steve] [CloudSkyWars] Cage Default selected.",
				"[Steve] opened: Select a kit", "[Steve] [CloudSkyWars] Kit Default selected.");
		out = run("Bob /sw join a1", "hold Bob BED", "use Bob", "click Bob 11", "use Bob", "click Bob 15", "where Bob");
		assertHas(out, "[Bob] opened: Leave the game?", "[Bob] Bob left (1/5)", "[Bob] where: world 0.0 64.0 0.0 SURVIVAL health 20.0");
		// The leave message must appear exactly once, even though Bob uses the bed twice.
		assertEquals(1, count(out, "[Bob] Bob left"));
	}

	@Test
	@Order(3)
	void countdownPutsPlayersInCagesThenOpensThem() {
		// Alex makes two players, the minimum, which starts the countdown; after 100 ticks, 5
		// seconds, the call to the cages has gone out.
		List<String> out = run("Alex /sw join a1", "tick 100");
		assertHas(out, "[Steve] [CloudSkyWars] To the cages in 15 seconds", "[Steve] sound: NOTE_PLING");
		// After 300 more ticks Steve stands in his cage, and glass from the Default cage surrounds
		// his spawn.
		out = run("tick 300", "look a1 11 21 0", "look a1 10 20 0", "where Steve");
		assertHas(out, "[look] a1 11 21 0: GLASS:0", "[look] a1 10 20 0: GLASS:0", "[Steve] where: a1 10.5 21.5 0.5 SURVIVAL health 20.0",
				"[Steve] [CloudSkyWars] The cages open in 4 seconds");
		assertEquals(State.STARTING, game.getState());
		// After 100 more ticks the cages open: their glass is air again and the game is PLAYING.
		out = run("tick 100", "look a1 11 21 0", "look a1 10 20 0");
		assertHas(out, "[Steve] [CloudSkyWars] The cages open in 1 seconds", "[Steve] The game has started!",
				"[Steve] Chests: Normal Time: Day End: Dragon", "[Steve] title: Fight! | Good luck", "[look] a1 11 21 0: AIR:0",
				"[look] a1 10 20 0: AIR:0");
		assertEquals(State.PLAYING, game.getState());
	}

	@Test
	@Order(4)
	void startFillsChestsGivesKitsCountsGamesAndLiftsProtection() {
		// The Default kit gives a stone sword and eight cooked beef. Players are still protected
		// just after the start, and the chest at 5 20 5 holds one stack of 16 wood.
		List<String> out = run("tick 20", "look a1 5 20 5", "inv Steve", "board Steve", "damage Steve 3", "damage Steve 1 FALL");
		assertHas(out, "[Steve]   0: STONE_SWORD:0 x1", "[Steve]   1: COOKED_BEEF:0 x8", "[Steve] cancelled: EntityDamageEvent");
		assertEquals(1, count(out, "| Refill: 3:"));
		assertEquals(1, count(out, "WOOD:0 x16"));
		assertEquals(1, DataManager.getGames(Bukkit.getOfflinePlayer("Steve").getUniqueId()));
		assertEquals(100.0, Bukkit.getWorld("a1").getWorldBorder().getSize());
		// Within 100 more ticks the protection ends, so fall damage now lowers Steve's health.
		assertHas(run("tick 100", "damage Steve 1 FALL", "where Steve"), "[Steve] where: a1 10.5 21.5 0.5 SURVIVAL health 16.0");
	}

	@Test
	@Order(5)
	void aSecondArenaCountsItsOwnEvents() {
		// a2 starts 520 ticks after a1, so its refill timer must run separately: Bob's board reads
		// 3:28 while Steve's reads 2:57.
		run("Bob /sw join a2", "Admin /sw join a2", "tick 520");
		List<String> out = run("tick 20", "board Steve", "board Bob");
		assertHas(out, "[Steve]   8 | Refill: 2:57", "[Bob]   8 | Refill: 3:28");
	}

	@Test
	@Order(6)
	void aliveChatStaysAmongTheAliveAndWhitelistedCommandsPass() {
		// Alive chat reaches Steve and Alex but not Admin. /msg passes the plugin's filter and
		// reaches the server, which answers that the command is unknown.
		List<String> out = run("chat Steve hello", "Steve /msg Alex hi");
		assertHas(out, "[Steve] [Alive] Steve hello", "[Alex] [Alive] Steve hello", "[Steve] Unknown command. Type \"/help\" for help.");
		assertLacks(out, "[Admin] [Alive] Steve hello");
	}

	@Test
	@Order(7)
	void refillThenTheDragon() {
		// 4080 ticks, 204 seconds, later the refill has run, and the chest now holds two stacks of
		// 16 wood.
		List<String> out = run("tick 4080", "look a1 5 20 5");
		assertHas(out, "[Steve] title: Refill | The chests were refilled");
		assertEquals(2, count(out, "WOOD:0 x16"));
		// 2200 more ticks bring the dragon, spawned at the dragon point 0 30 0 with the name
		// DeathMatch.
		out = run("tick 2200");
		assertHas(out, "[Steve] The dragon comes in 00:52", "[Steve] title: The dragon | has come", "[a1] spawned ENDER_DRAGON at 0 30 0",
				"[a1] ENDER_DRAGON named: DeathMatch");
	}

	@Test
	@Order(8)
	void killCountsStatsPaysAndMakesTheVictimASpectatorWithItsOwnChat() {
		// A 25-point hit kills Alex, and the next 5 ticks make him a spectator at 0 30 0. His
		// spectator chat must not reach Steve, who is alive, and Steve earns 5.0 for the kill.
		List<String> out = run("hit Steve Alex 25", "tick 5", "where Alex", "chat Alex gg", "money Steve");
		assertHas(out, "[Steve] Alex was killed by Steve", "[Steve] sound: ORB_PICKUP", "[Alex] title: You died | You are a spectator now",
				"[Alex] where: a1 0.0 30.0 0.0 SPECTATOR health 20.0", "[Alex] [Spect] Alex gg", "[Steve] money: 5.0");
		assertLacks(out, "[Steve] [Spect] Alex gg");
		assertEquals(1, DataManager.getKills(Bukkit.getOfflinePlayer("Steve").getUniqueId()));
		assertEquals(1, DataManager.getDeaths(Bukkit.getOfflinePlayer("Alex").getUniqueId()));
	}

	@Test
	@Order(9)
	void winPaysRunsWinnerCommandsAndRestoresTheArena() {
		// With Alex dead, Steve is the last player standing; his balance of 25.0 is the 5.0 from
		// the kill plus 20.0 for the win.
		List<String> out = run("tick 40", "money Steve", "board Steve");
		assertHas(out, "[Steve] Steve won the game!", "[Steve] title: Victory! | You are the last one standing", "[Steve] money: 25.0",
				"[Steve]   3 | Kills: 1");
		assertEquals(State.ENDING, game.getState());
		// 140 ticks later the game has ended: both players are back at the main world's spawn, and
		// a1 has been restored from its saved copy. The chest is empty again, with no stack of 16,
		// and the arena accepts a new join at (1/5).
		out = run("tick 140", "where Steve", "where Alex", "look a1 5 20 5");
		assertHas(out, "[CONSOLE] Steve won a game of SkyWars!", "[Steve] where: world 0.0 64.0 0.0 SURVIVAL health 20.0",
				"[Alex] where: world 0.0 64.0 0.0 SURVIVAL health 20.0", "[look] a1 5 20 5: CHEST:0");
		assertEquals(0, count(out, "x16"));
		assertEquals(1, DataManager.getWins(Bukkit.getOfflinePlayer("Steve").getUniqueId()));
		assertEquals(State.WAITING, game.getState());
		assertHas(run("Alex /sw join a1"), "[Alex] [CloudSkyWars] Alex joined (1/5)");
	}
}
