/*
 * Starts the server once on a folder that holds a saved arena "old": its games.yml entry, a copy
 * of its world.yml under maps, and a live old/world.yml that differs from the copy. It then
 * checks, in a fixed order, what enabling writes and restores, the /sw help replies, the API and
 * placeholders, and last what stopping removes. The order is required: test 3 reads Steve, who
 * joins in test 2, and test 4 stops the server the others use.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import torretra.kubig25.skywars.api.CloudAPI;
import torretra.kubig25.skywars.game.State;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.versions.v1_8_R3.NMSHandler;

/** Jobs 1, 2, 3, 27 and 28: start and stop, /sw alone and its help, the API and placeholders. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LifecycleTest extends ServerTest {
	/**
	 * One location map, all in world old, reused for the wait, spectator, dragon, border and both
	 * limit spots.
	 */
	private static final String SPOT = "{world: old, x: 0, y: 20, z: 0, pitch: 0.0, yaw: 0.0}";

	@BeforeAll
	static void startWithSavedArena() throws Exception {
		// The copy under maps puts a CHEST at 1,2,3, while the live old/world.yml lists only STONE
		// at 4,4,4. Test 1 expects the chest present and 4,4,4 empty, so the arena must come from
		// the copy.
		start(true, "plugins/CloudSkyWars/games.yml",
				"old: {name: old, author: Admin, mode: normal, min: 2, max: 5, wait: " + SPOT + ", spawn: {'0': {world: old, loc: {x: 0, y: 20, z: 0, yaw: 0, pitch: 0}}}, spect: "
						+ SPOT + ", dragon: " + SPOT + ", border: " + SPOT + ", border-size: 50, limit: {high: " + SPOT + ", low: " + SPOT + "}}\n",
				"plugins/CloudSkyWars/maps/old/world.yml",
				"{time: 0, rules: {}, border: {x: 0, z: 0, size: 100, damage: 0.2}, blocks: ['1,2,3,CHEST,0'], signs: {}, chests: {'1,2,3': []}}\n",
				"old/world.yml", "{time: 0, rules: {}, border: {x: 0, z: 0, size: 100, damage: 0.2}, blocks: ['4,4,4,STONE,0'], signs: {}, chests: {}}\n");
	}

	@Test
	@Order(1)
	void enableWritesFilesLoadsHandlerHooksVaultAndRestoresSavedArenas() {
		// The eight files enable must have written; the name is the failure message.
		for (String name : new String[] { "config", "messages", "variables", "games", "signs", "boxs", "kits", "data" }) {
			assertTrue(new File("plugins/CloudSkyWars/" + name + ".yml").isFile(), name);
		}
		assertTrue(new File("plugins/CloudSkyWars/maps").isDirectory());
		List<String> log = server.getOutput();
		// The update check is expected to fail here, and its error line is part of the expected
		// log.
		assertHas(log, "[INFO] [CloudSkyWars] Loading support for v1_8_R3", "Error while checking update.", "Version: 1.0");
		assertTrue(CloudSkyWars.getNMS() instanceof NMSHandler);
		// With an economy, the plugin must hold the same Economy object that the server provides.
		assertSame(server.getEconomy(), CloudSkyWars.getEconomy());
		assertFalse(server.isStopping());
		assertHas(run("look old 1 2 3", "look old 4 4 4"), "[look] old 1 2 3: CHEST:0", "[look] old 4 4 4: AIR:0");
		// A restored arena starts out WAITING.
		assertEquals(State.WAITING, GameManager.get().getGame("old").getState());
	}

	@Test
	@Order(2)
	void swAloneAndHelpAnswerPlayersOnly() {
		// The last line runs sw from the console, which must be refused with the player-only
		// message.
		List<String> out = run("join Steve", "Steve /sw", "Steve /sw help", "console sw");
		assertHas(out, "[Steve] CloudSkyWars v1.0 by ExampleDev", "[Steve] /sw join [arena] - join an arena",
				"[Steve] /sw setup [1/2] - arena setup help", "This command can only be executed by a player");
	}

	@Test
	@Order(3)
	void apiGivesTheLiveGameManagerAndPlaceholdersAnswer() {
		assertSame(GameManager.get(), CloudAPI.getGame());
		// Seven placeholders are sent in one line, joined by slashes. A fresh Steve has 0 wins, 0
		// games and the Default kit, and holds wins rank 1 with 0 kill points. Rank 5 has no one,
		// so it gives Unknown, and an unknown name is left untouched.
		List<String> out = run("papi Steve %csw_wins%/%csw_games%/%csw_kit%/%csw_wins_name_1%/%csw_kills_points_1%/%csw_wins_name_5%/%csw_nothing%");
		assertHas(out, "0/0/Default/Steve/0/Unknown/%csw_nothing%");
	}

	@Test
	@Order(4)
	void disableDeletesArenaWorldsButKeepsTheirCopies() {
		server.stop();
		// The live world folder is gone, but the copy under maps remains.
		assertFalse(new File("old").exists());
		assertTrue(new File("plugins/CloudSkyWars/maps/old/world.yml").exists());
		List<String> log = server.getOutput();
		// The banner must be the next-to-last line of the log.
		assertEquals("----------[CloudSkyWars]----------", log.get(log.size() - 2));
	}
}
