/*
 * The tests run in their @Order sequence on one server started once, and each test relies on what
 * the earlier ones left behind. Arena a1 is created in test 1, set up in test 2, saved in test 3,
 * then joined and edited. Each run call takes script lines, such as player commands, moves and
 * where queries, and returns the output lines that assertHas searches.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.manager.GameManager;

/** Jobs 4 to 12: making, setting up, saving and editing arenas, the lobby, help, reload, join and leave. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ArenaSetupTest extends ServerTest {
	@BeforeAll
	static void startServer() throws Exception {
		start(true);
		// Admin is opped so the setup commands pass; Steve stays a plain player and is used for
		// the permission refusals.
		run("join Admin", "op Admin", "join Steve");
	}

	@Test
	@Order(1)
	void createRegistersArenaAndSendsBuilderToItsWorld() {
		List<String> out = run("Admin /sw create a1", "where Admin");
		assertHas(out, "[Admin] [CloudSkyWars] Arena a1 created. Set it up, then use /sw save a1.",
				"[Admin] where: a1 0.0 20.0 0.0 SURVIVAL health 20.0");
		// create fills in the defaults checked here: normal mode, minimum 2, maximum 5.
		assertEquals("normal", GameConfig.getConfig().getString("a1.mode"));
		assertEquals(2, GameConfig.getConfig().getInt("a1.min"));
		assertEquals(5, GameConfig.getConfig().getInt("a1.max"));
	}

	@Test
	@Order(2)
	void setupCommandsStoreTheArenaOrSayWhatIsWrong() {
		// The invalid inputs sit between the valid ones: "many" for the border, an unknown arena
		// and a player without permission. Each must be refused without changing what has already
		// been stored.
		List<String> out = run("move Admin 0 20 0", "Admin /sw setwait a1", "move Admin 10.7 20 -0.3", "Admin /sw setspawn a1",
				"move Admin -10 20 0", "Admin /sw setspawn a1", "Admin /sw setspect a1", "Admin /sw setdragon a1",
				"Admin /sw setborder a1 many", "Admin /sw setborder a1 80", "Admin /sw setlimit a1 high",
				"Admin /sw setlimit a1 low", "Admin /sw setmax a1 8", "Admin /sw setmin a1 3", "Admin /sw setmode a1 insane",
				"Admin /sw setwait nowhere", "Steve /sw setwait a1");
		assertHas(out, "[Admin] [CloudSkyWars] Waiting room set.", "[Admin] [CloudSkyWars] Spawn 1 set.",
				"[Admin] [CloudSkyWars] Spawn 2 set.", "[Admin] [CloudSkyWars] Spectator point set.",
				"[Admin] [CloudSkyWars] Dragon point set.", "[Admin] That is not a number.", "[Admin] [CloudSkyWars] Border set.",
				"[Admin] [CloudSkyWars] Limit high set.", "[Admin] [CloudSkyWars] Limit low set.",
				"[Admin] [CloudSkyWars] Maximum set to 8.", "[Admin] [CloudSkyWars] Minimum set to 3.",
				"[Admin] [CloudSkyWars] Mode set to insane.", "[Admin] That arena is not registered.",
				"[Steve] You do not have permission.");
		// setspawn stores block coordinates. Standing at 10.7, -0.3 gives x 10 and z -1, because
		// -0.3 rounds down to -1, not toward zero.
		assertEquals(10, GameConfig.getConfig().getInt("a1.spawn.0.loc.x"));
		assertEquals(-1, GameConfig.getConfig().getInt("a1.spawn.0.loc.z"));
		assertEquals(-10, GameConfig.getConfig().getInt("a1.spawn.1.loc.x"));
		assertEquals(80, GameConfig.getConfig().getInt("a1.border-size"));
		assertEquals("insane", GameConfig.getConfig().getString("a1.mode"));
		assertEquals(8, GameConfig.getConfig().getInt("a1.max"));
	}

	@Test
	@Order(3)
	void saveTakesOnlyCompleteArenasAndMakesThemJoinable() {
		// "half" is registered but has none of the points from test 2, so saving it is refused,
		// and it stays unjoinable while the complete a1 is saved.
		List<String> out = run("Admin /sw create half", "Admin /sw save half", "Admin /sw save a1");
		assertHas(out, "[Admin] That arena is not set up yet.", "[Admin] [CloudSkyWars] Arena saved.");
		// The saved copy of a1 lands in the plugin's maps folder; world.yml inside it shows the
		// folder was copied.
		assertTrue(new File("plugins/CloudSkyWars/maps/a1/world.yml").isFile());
		assertNull(GameManager.get().getGame("nothing"));
		assertNotNull(GameManager.get().getGame("a1"));
		assertHas(run("Steve /sw join half"), "[Steve] [CloudSkyWars] That arena is not set up yet.");
	}

	@Test
	@Order(4)
	void joinAndLeave() {
		assertHas(run("Steve /sw join nowhere"), "[Steve] That arena does not exist.");
		// The count "(1/8)" uses the maximum set in test 2, and the player arrives at the waiting
		// room set at 0, 20, 0.
		List<String> out = run("Steve /sw join a1", "where Steve");
		assertHas(out, "[Steve] [CloudSkyWars] Steve joined (1/8)", "[Steve] where: a1 0.0 20.0 0.0 SURVIVAL health 20.0");
		out = run("Steve /sw leave", "where Steve");
		// After leaving, the player is back at the main world's spawn at 0, 64, 0.
		assertHas(out, "[Steve] Steve left (0/8)", "[Steve] where: world 0.0 64.0 0.0 SURVIVAL health 20.0");
	}

	@Test
	@Order(5)
	void editSendsBuilderIntoTheArenaWorld() {
		// Admin quits and rejoins first, so edit has to move him from the main world into a1.
		List<String> out = run("quit Admin", "join Admin", "Admin /sw edit a1", "where Admin", "Admin /sw edit nowhere");
		assertHas(out, "[Admin] [CloudSkyWars] You are editing the arena.", "[Admin] where: a1 0.0 20.0 0.0 SURVIVAL health 20.0",
				"[Admin] That arena is not registered.");
	}

	@Test
	@Order(6)
	void setlobbyMovesTheMainLobby() {
		// A lobby in a world that is not loaded is no lobby: teleports between worlds still work.
		CloudSkyWars.get().getConfig().set("lobby.world", "gone");
		assertEquals(0, count(run("quit Admin", "join Admin", "Admin /sw edit a1"), "Could not pass event"));
		// setlobby replaces the unloaded "gone" world with the player's current spot, 7, 65, -3 in
		// world.
		List<String> out = run("quit Admin", "join Admin", "move Admin 7 65 -3", "Admin /sw setlobby");
		assertHas(out, "[Admin] [CloudSkyWars] The main lobby is set.");
		assertEquals(7.0, PluginConfig.getMainLobby().getX());
		assertEquals("world", PluginConfig.getMainLobby().getWorld().getName());
	}

	@Test
	@Order(7)
	void setupPagesListTheArenaCommands() {
		// Page numbers pick which list is shown, while Steve is refused before any page is
		// printed.
		List<String> out = run("Admin /sw setup 1", "Admin /sw setup 2", "Steve /sw setup 1");
		assertHas(out, "[Admin] /sw setspawn [arena] - add a spawn here", "[Admin] /sw save [arena] - save a complete arena",
				"[Steve] You do not have permission.");
	}

	@Test
	@Order(8)
	void reloadRereadsTheFiles() throws Exception {
		// The change is written to messages.yml on disk, so the new text can only appear if reload
		// really reads the file again. The edited file stays in place for the rest of this class.
		Path messages = Paths.get("plugins/CloudSkyWars/messages.yml");
		String text = new String(Files.readAllBytes(messages), StandardCharsets.UTF_8);
		Files.write(messages, text.replace("All files were reloaded.", "Fresh files!").getBytes(StandardCharsets.UTF_8));
		assertHas(run("Admin /sw reload", "Steve /sw reload"), "[Admin] [CloudSkyWars] Fresh files!",
				"[Steve] You do not have permission.");
	}

	@Test
	@Order(9)
	void shopAndStatsOnlyInTheLobbyAndStartIsSoon() {
		// In the lobby Steve can open the shop, and /sw start only answers "Soon".
		assertHas(run("Steve /sw shop", "Admin /sw start"), "[Steve] opened: Shop", "[Admin] Soon");
		assertHas(run("Steve /sw stats"), "[Steve] Wins: 0", "[Steve] Coins: 0");
		// Inside the arena world, shop and stats print nothing, so the edit reply must be the only
		// line of output.
		List<String> out = run("Admin /sw edit a1", "Admin /sw shop", "Admin /sw stats");
		assertEquals(1, out.size(), String.join("\n", out));
	}
}
