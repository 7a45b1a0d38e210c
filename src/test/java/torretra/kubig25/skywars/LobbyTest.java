/*
 * Starts one server with an economy, makes Admin an operator and builds arena a1 in normal mode.
 * The tests then run in order and share every player, purchase and sign they create. Steve joins
 * in test 1 and is used throughout. Test 3 uses the shop item handed out in test 2, and test 4
 * reuses its own join sign across several batches.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.SignLocConfig;
import torretra.kubig25.skywars.machine.DataMachine;
import torretra.kubig25.skywars.manager.DataManager;

/** Jobs 20 to 24: the lobby, the shop, first join, join signs and top signs. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LobbyTest extends ServerTest {
	@BeforeAll
	static void startServer() throws Exception {
		start(true);
		run("join Admin", "op Admin");
		buildArena("a1", "normal");
	}

	@Test
	@Order(1)
	void firstJoinCreatesStatsGrantsDefaultsAndRegistersForTops() {
		run("join Steve");
		// Stats are stored under the player's UUID string in the data config.
		String uuid = Bukkit.getOfflinePlayer("Steve").getUniqueId().toString();
		assertEquals(0, DataMachine.getConfig().getInt(uuid + ".games"));
		assertEquals(Arrays.asList("Default"), DataMachine.getConfig().getStringList(uuid + ".kits"));
		assertEquals(Arrays.asList("Default"), DataMachine.getConfig().getStringList(uuid + ".boxs"));
		assertEquals("Default", DataMachine.getConfig().getString(uuid + ".kit-select"));
		assertEquals("Default", DataMachine.getConfig().getString(uuid + ".box-select"));
		// Registered names keep join order: Admin joined in setup, and Steve joins now.
		assertEquals(Arrays.asList("Admin", "Steve"), DataMachine.getConfig().getStringList("players.registered"));
	}

	@Test
	@Order(2)
	void lobbyItemsAndBoardComeOnJoinAndBackInTheLobbyAndTheShopItemStays() {
		// After eight ticks the lobby item and board are in place. Dropping the shop item, or
		// clicking it in the bottom inventory, must be cancelled.
		List<String> out = run("tick 8", "inv Steve", "board Steve", "hold Steve EMERALD", "drop Steve", "click Steve 4 bottom");
		assertHas(out, "[Steve] sound: LEVEL_UP", "[Steve]   4: EMERALD:0 x1 \"Shop (right click)\" lore: [Buy cages and kits]",
				"[Steve]   10 | Wins: 0", "[Steve]   5 | Kit: Default", "[Steve] cancelled: PlayerDropItemEvent",
				"[Steve] cancelled: InventoryClickEvent");
		out = run("Steve /sw join a1", "tick 8", "inv Steve");
		// Inside the arena the shop emerald is gone.
		assertEquals(0, count(out, "EMERALD"));
		// Leaving must give back both the emerald and the lobby board.
		out = run("Steve /sw leave", "tick 8", "inv Steve", "board Steve");
		assertHas(out, "[Steve]   4: EMERALD:0 x1 \"Shop (right click)\" lore: [Buy cages and kits]", "[Steve]   10 | Wins: 0");
	}

	@Test
	@Order(3)
	void shopSellsACageOnlyToWhomMayAndCanPay() {
		// Admin creates cage Gold, costing 50, in shop slot 1. Admin uses the wand with both
		// clicks on the block at 1 1 0, then saves the cage.
		run("Admin /swbox create Gold", "Admin /swbox cost Gold 50", "Admin /swbox slot Gold 1", "Admin /swbox wand Gold",
				"place Admin 1 1 0 GOLDEN_APPLE", "hold Admin IRON_AXE", "leftclick Admin 1 1 0", "rightclick Admin 1 1 0",
				"Admin /swbox save Gold");
		run("tick 20");
		// The pending-task count after a 20-tick wait is the baseline for the checks below.
		int tasks = server.getScheduler().getPendingCount();
		// Shop slot 2 opens the cage shop, where slot 1 is Gold. Steve lacks its permission, so
		// the click is refused.
		List<String> out = run("hold Steve EMERALD", "use Steve", "click Steve 2", "inv Steve", "click Steve 1");
		assertHas(out, "[Steve] opened: Shop", "[Steve] opened: Cage shop", "[Steve] You do not have permission.");
		// The open cage shop lists exactly two STAINED_GLASS:0 single items.
		assertEquals(2, count(out, "STAINED_GLASS:0 x1"));
		assertEquals(1, count(out, "opened: Cage shop"));
		// Opening the cage shop adds one scheduled task. Using the shop item again and waiting 20
		// ticks must bring the count back to the baseline.
		assertEquals(tasks + 1, server.getScheduler().getPendingCount());
		run("use Steve", "tick 20");
		assertEquals(tasks, server.getScheduler().getPendingCount());
		run("click Steve 2");
		// With the permission, the first click fails only for lack of money. With 60 the purchase
		// costs 50 and leaves 10. The next click finds the cage already owned and charges nothing.
		out = run("perm Steve cdsw.shop.box.Gold", "click Steve 1", "money Steve 60", "click Steve 1", "click Steve 1", "money Steve");
		assertHas(out, "[Steve] You do not have enough money.", "[Steve] [CloudSkyWars] You bought the cage Gold for 50.",
				"[Steve] You already have this cage.", "[Steve] money: 10.0");
		// Slot 0 of the cage shop likewise reports an owned cage.
		assertHas(run("click Steve 0"), "[Steve] You already have this cage.");
		// Slot 6 opens the kit shop. A bottom-inventory click there must neither spend money nor
		// make a listener throw.
		out = run("use Steve", "click Steve 6", "click Steve 4 bottom", "money Steve");
		assertHas(out, "[Steve] opened: Kit shop", "[Steve] money: 10.0");
		assertEquals(0, count(out, "Could not pass event"));
	}

	@Test
	@Order(4)
	void joinSignsShowTheGameJoinItAndUnregisterWhenBroken() {
		// A join sign needs an existing arena and the placer's permission; a refused sign leaves
		// air. An accepted sign is rewritten to show the arena, its state and its count, and the
		// block below it becomes STAINED_GLASS with data 5.
		List<String> out = run("sign Admin 3 64 3 [CSW]|[join]|a1|", "look world 3 64 3", "look world 3 63 3",
				"sign Admin 4 64 4 [CSW]|[join]|nope|", "look world 4 64 4", "sign Steve 6 64 6 [CSW]|[join]|a1|", "look world 6 64 6");
		assertHas(out, "[look] world 3 64 3: | [SkyWars] | a1 | Waiting | 0/5 |", "[look] world 3 63 3: STAINED_GLASS:5",
				"[Admin] That arena does not exist.", "[look] world 4 64 4: AIR:0", "[Steve] You do not have permission.",
				"[look] world 6 64 6: AIR:0");
		// A sign without the [CSW] header joins no one on right click.
		assertEquals(0, count(run("sign Steve 7 64 7 hello|a1||", "rightclick Steve 7 64 7"), "joined"));
		// Steve joins through the sign and the count goes to 1/5. After he leaves, his break is
		// refused and cancelled, and the sign is back at 0/5.
		out = run("rightclick Steve 3 64 3", "look world 3 64 3", "Steve /sw leave", "break Steve 3 64 3", "look world 3 64 3");
		assertHas(out, "[Steve] [CloudSkyWars] Steve joined (1/5)", "[look] world 3 64 3: | [SkyWars] | a1 | Waiting | 1/5 |",
				"[Steve] You do not have permission.", "[Steve] cancelled: PlayerInteractEvent", "[look] world 3 64 3: | [SkyWars] | a1 | Waiting | 0/5 |");
		// With two players inside, after 420 ticks the sign reads Starting at 2/5.
		out = run("join Alex", "rightclick Steve 3 64 3", "rightclick Alex 3 64 3", "tick 420", "look world 3 64 3");
		assertHas(out, "[look] world 3 64 3: | [SkyWars] | a1 | Starting | 2/5 |");
		// Admin's break clears the sign from the sign config, from enable-sign in the game config,
		// and from the lookup.
		run("break Admin 3 64 3");
		assertFalse(SignLocConfig.getConfig().contains("a1"));
		assertNull(GameConfig.getConfig().get("a1.enable-sign"));
		assertNull(SignLocConfig.getSignFromArena("a1"));
	}

	@Test
	@Order(5)
	void topSignsFollowTheStatsAndUnregisterWhenBroken() {
		// With every kill count at 0, the rank-1 kills sign shows Admin.
		assertHas(run("sign Admin 5 64 5 [CSW]|[kills]|[1]|", "look world 5 64 5"), "[look] world 5 64 5: | [Top Kills] | Admin | #1 | 0 Kills |");
		DataManager.setKills(Bukkit.getOfflinePlayer("Steve").getUniqueId(), 3);
		// After Steve's kills are set to 3, the sign is read again once Bob joins, and by then it
		// shows Steve with 3 kills.
		assertHas(run("join Bob", "look world 5 64 5"), "[look] world 5 64 5: | [Top Kills] | Steve | #1 | 3 Kills |");
		run("break Admin 5 64 5");
		// Breaking a top sign disables it and drops its location. No sign is then found for kills
		// rank 1 or wins rank 2.
		assertFalse(SignLocConfig.getConfig().getBoolean("top.kills.1.enable-sign"));
		assertFalse(SignLocConfig.getConfig().contains("top.kills.1.loc"));
		assertNull(SignLocConfig.getSignFromTopKills(1));
		assertNull(SignLocConfig.getSignFromTopWins(2));
	}
}
