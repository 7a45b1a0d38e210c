/*
 * Plays one vote-mode game on v1 in order. Steve holds all three vote permissions and Alex only
 * the chest one, and all three join in setup. Each test continues the same match: voting, the
 * start, the runner event, the limits, then the end and reset. Each test depends on the ticks and
 * state left by the one before.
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

import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.manager.GameManager;

/** Jobs 18 and 16 (runner), and 15's limits: a vote game of Steve, Alex and Bob. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class VoteTest extends ServerTest {
	@BeforeAll
	static void startServer() throws Exception {
		start(true);
		run("join Admin", "op Admin");
		buildArena("v1", "vote");
		run("join Steve", "join Alex", "join Bob", "perm Steve dxsw.vote.chest", "perm Steve dxsw.vote.end", "perm Steve dxsw.vote.time",
				"perm Alex dxsw.vote.chest", "Steve /sw join v1", "Alex /sw join v1", "Bob /sw join v1");
	}

	@Test
	@Order(1)
	void eachPlayerVotesOnceWithPermission() {
		// In the vote menu, slot 2 opens chests, 4 the end and 6 time. Steve's second chest vote
		// is refused as already cast. Alex, holding only the chest permission, is refused in the
		// end menu.
		List<String> out = run("hold Steve PAPER", "use Steve", "click Steve 2", "click Steve 6", "use Steve", "click Steve 2",
				"click Steve 2", "use Steve", "click Steve 4", "click Steve 6", "use Steve", "click Steve 6", "click Steve 6",
				"hold Alex PAPER", "use Alex", "click Alex 2", "click Alex 6", "use Alex", "click Alex 4", "click Alex 2");
		assertHas(out, "[Steve] opened: Votes", "[Steve] opened: Chest vote", "[Steve] [CloudSkyWars] You voted for Insane chests.",
				"[Steve] [CloudSkyWars] You already voted for the chests.", "[Steve] opened: End vote",
				"[Steve] [CloudSkyWars] You voted for the Run end.", "[Steve] opened: Time vote", "[Steve] [CloudSkyWars] You voted for Night.",
				"[Alex] [CloudSkyWars] You voted for Insane chests.", "[Alex] [CloudSkyWars] You do not have permission to vote.");
	}

	@Test
	@Order(2)
	void votesAreAppliedAtStart() {
		// 500 ticks pass the countdown. The chest at 5 20 5 then holds one stack of 32 WOOD, and
		// the Night vote gives time 18000.
		List<String> out = run("tick 500", "look v1 5 20 5");
		assertHas(out, "[Steve] Chests: Insane Time: Night End: Run");
		assertEquals(1, count(out, "WOOD:0 x32"));
		assertEquals(18000L, Bukkit.getWorld("v1").getTime());
	}

	@Test
	@Order(3)
	void runnerTakesTheBlockUnderMovingPlayers() {
		// 6400 more ticks reach the runner announcement. Steve stands on stone at 10 19 1, and
		// after he moves the block is air.
		List<String> out = run("tick 6400", "place Steve 10 19 1 STONE", "move Steve 10.5 20 1.5", "move Steve 11 20 1.5",
				"look v1 10 19 1");
		assertHas(out, "[Steve] The runner event begins in 00:52", "[Steve] title: Runner | Blocks vanish under your feet",
				"[look] v1 10 19 1: AIR:0");
	}

	@Test
	@Order(4)
	void lowLimitKillsAndHighLimitSendsBackToTheLobby() {
		// Below the low limit Bob dies. Above the high limit Steve leaves the game and lands in
		// the lobby world at 0 64 0, in survival with full health. Alex is left alone.
		List<String> out = run("move Bob 0 -5 0", "move Bob 0 -6 0", "move Steve 0 70 0", "move Steve 0 71 0", "where Steve");
		assertHas(out, "[Alex] Bob died", "[Alex] Steve left (2/5)", "[Steve] where: world 0.0 64.0 0.0 SURVIVAL health 20.0");
		// Forty ticks later Alex is declared the winner.
		assertHas(run("tick 40"), "[Alex] Alex won the game!");
		// The winner may leave during the end countdown; the arena is restored all the same, and no
		// task of the game is left running.
		run("quit Alex", "tick 140");
		assertEquals(State.WAITING, GameManager.get().getGame("v1").getState());
		assertEquals(3, server.getScheduler().getPendingCount());
	}
}
