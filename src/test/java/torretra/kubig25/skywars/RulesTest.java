/*
 * Calls plugin classes directly rather than through commands, on one server with Admin, Steve,
 * Alex and Bob online and a vote-mode arena s. The class sets no method order, so no test may rely
 * on another's changes. The vote test empties the ingame list it fills, and the arena check builds
 * its own arena t.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import torretra.kubig25.skywars.config.GameConfig;
import torretra.kubig25.skywars.config.PluginConfig;
import torretra.kubig25.skywars.game.Game;
import torretra.kubig25.skywars.manager.GameManager;
import torretra.kubig25.skywars.manager.SpawnManager;
import torretra.kubig25.skywars.menus.game.vote.VoteChestMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteEndMenu;
import torretra.kubig25.skywars.menus.game.vote.VoteTimeMenu;
import torretra.kubig25.skywars.util.ItemUtil;

/** The rules the jobs rest on: vote counts, time format, spawn turns, item lines, arena check, whitelist. */
class RulesTest extends ServerTest {
	/**
	 * Set once in setup and shared by every test.
	 */
	private static Player steve, alex, bob;

	@BeforeAll
	static void startServer() throws Exception {
		start(true);
		run("join Admin", "op Admin", "join Steve", "join Alex", "join Bob");
		buildArena("s", "vote");
		steve = server.getPlayer("Steve");
		alex = server.getPlayer("Alex");
		bob = server.getPlayer("Bob");
	}

	/**
	 * Index i of each array is the vote of Steve, Alex and Bob in turn. Each call replaces earlier
	 * votes rather than adding to them: were they summed, the third call in the vote test would
	 * still favour option 0.
	 */
	private static void vote(int[] chest, int[] end, int[] time) {
		Player[] players = { steve, alex, bob };
		for (int i = 0; i < 3; i++) {
			VoteChestMenu.addVote(players[i], chest[i]);
			VoteEndMenu.addVote(players[i], end[i]);
			VoteTimeMenu.addVote(players[i], time[i]);
		}
	}

	@Test
	void votesGoToTheMajorityAndTiesToTheFirstChoice() {
		Game game = GameManager.get().getGame("s");
		game.ingame.add(steve);
		game.ingame.add(alex);
		game.ingame.add(bob);
		vote(new int[] { 0, 0, 0 }, new int[] { 0, 0, 0 }, new int[] { 0, 0, 0 });
		assertEquals("Normal Dragon Day", game.getChest() + " " + game.getEnd() + " " + game.getTime());
		// A three-way split has no majority, and it gives the same results as all votes on 0.
		vote(new int[] { 2, 1, 0 }, new int[] { 2, 1, 0 }, new int[] { 2, 3, 1 });
		assertEquals("Normal Dragon Day", game.getChest() + " " + game.getEnd() + " " + game.getTime());
		// Two of three votes on option 2 give Insane, Run and Sunset.
		vote(new int[] { 2, 1, 2 }, new int[] { 2, 1, 2 }, new int[] { 2, 3, 2 });
		assertEquals("Insane Run Sunset", game.getChest() + " " + game.getEnd() + " " + game.getTime());
		game.setTime("s");
		// Applying the Sunset vote sets world s to time 12000.
		assertEquals(12000L, Bukkit.getWorld("s").getTime());
		// Moving two time votes to option 3 gives Night.
		vote(new int[] { 2, 1, 2 }, new int[] { 2, 1, 2 }, new int[] { 3, 3, 2 });
		assertEquals("Night", game.getTime());
		game.ingame.clear();
	}

	@Test
	void timesShowAsMinutesAndSeconds() {
		GameManager games = GameManager.get();
		// Minutes carry no padding, but seconds always show two digits. Under a minute the minutes
		// show as 00, so 45 gives 00:45, while 125 gives 2:05.
		assertEquals("2:05", games.toFormat(125));
		assertEquals("00:45", games.toFormat(45));
		assertEquals("00:05", games.toFormat(5));
		assertEquals("00:00", games.toFormat(0));
		assertEquals("10:00", games.toFormat(600));
	}

	@Test
	void spawnsAreHandedOutInTurn() {
		SpawnManager spawns = SpawnManager.get();
		// Arena s reports 2, and an unknown arena reports 0.
		assertEquals(2, spawns.getCurrentSpawnIndex("s"));
		assertEquals(0, spawns.getCurrentSpawnIndex("nothing"));
		// Spawns are handed out in turn, alternating between x 10 and x -10 whoever asks. The RAW
		// call does not use up the turn, so Steve's second request still gets -10.
		assertEquals(10, spawns.getSpawnForPlayer(steve, "s").getBlockX());
		assertEquals(-10, spawns.getSpawnForPlayer(alex, "s").getBlockX());
		assertEquals(10, spawns.getSpawnForPlayer(bob, "s").getBlockX());
		assertEquals(-10, spawns.getSpawnForPlayerRAW(alex, "s").getBlockX());
		assertEquals(-10, spawns.getSpawnForPlayer(steve, "s").getBlockX());
	}

	@Test
	void itemLinesGiveChanceAmountDataAndEnchantments() {
		// The order is chance, material in any case, amount, data, then enchantments. The chance
		// is left in the static ItemUtil.chance rather than returned.
		ItemStack sword = ItemUtil.parseItemChest("40 diamond_sword 2 data:3 DAMAGE_ALL:4");
		assertEquals(40, ItemUtil.chance);
		assertEquals(Material.DIAMOND_SWORD, sword.getType());
		assertEquals(2, sword.getAmount());
		assertEquals(3, sword.getDurability());
		assertEquals(Integer.valueOf(4), sword.getEnchantments().get(Enchantment.DAMAGE_ALL));
		// With data after the enchantment, no enchantment is kept, so the order of fields matters.
		assertTrue(ItemUtil.parseItemChest("10 BOW 1 DAMAGE_ALL:1 data:2").getEnchantments().isEmpty());
		// A lower-case enchantment name ends in NumberFormatException.
		assertThrows(NumberFormatException.class, () -> ItemUtil.parseItemChest("10 BOW 1 damage_all:1"));
		// Kit lines have no chance field and begin with the material.
		ItemStack kit = ItemUtil.parseItemKit("iron_sword 1 data:0 DURABILITY:3");
		assertEquals(Material.IRON_SWORD, kit.getType());
		assertEquals(Integer.valueOf(3), kit.getEnchantments().get(Enchantment.DURABILITY));
	}

	@Test
	void anArenaIsValidOnlyWithEveryPart() {
		assertTrue(GameConfig.isValidArena("s"));
		assertFalse(GameConfig.isValidArena("nothing"));
		run("Admin /sw create t", "Admin /sw setwait t", "Admin /sw setspawn t", "Admin /sw setspect t", "Admin /sw setdragon t",
				"Admin /sw setborder t 10", "Admin /sw setlimit t low");
		// Arena t has every part except the high limit, so it is invalid and save refuses it.
		// Setting the high limit makes it valid.
		assertFalse(GameConfig.isValidArena("t"));
		assertHas(run("Admin /sw save t"), "[Admin] That arena is not set up yet.");
		run("Admin /sw setlimit t high");
		assertTrue(GameConfig.isValidArena("t"));
	}

	@Test
	void onlyWhitelistedCommandsAsTyped() {
		// /msg alone is accepted, while /tell with an argument and /spawn are refused.
		assertTrue(PluginConfig.isCommandWhitelisted("/msg"));
		assertFalse(PluginConfig.isCommandWhitelisted("/tell Alex"));
		assertFalse(PluginConfig.isCommandWhitelisted("/spawn"));
	}
}
