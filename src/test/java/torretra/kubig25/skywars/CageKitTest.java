/*
 * Both tests share one server on which Admin is an operator and Kitter is not. Test 1 builds cage
 * C1 with /swbox and checks boxs.yml, the cage world and BoxsManager. Test 2 makes kits from
 * players' inventories with /swkit and reads them back from kits.yml and from the shop and edit
 * menus.
 */
package torretra.kubig25.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import torretra.kubig25.skywars.config.BoxsConfig;
import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.manager.BoxsManager;

/** Jobs 25 and 26: making cages with /swbox and kits with /swkit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CageKitTest extends ServerTest {
	@BeforeAll
	static void startServer() throws Exception {
		start(true);
		run("join Admin", "op Admin", "join Kitter");
	}

	@Test
	@Order(1)
	void cageIsBuiltBetweenTheWandsCornersAndSaved() {
		// Plain /swbox prints the cage help. create makes the C1 world and puts Admin at 0, 1, 0
		// above a stone block at 0, 0, 0. The refusals checked are a second create of C1, a cost
		// given as "ten", and Kitter, who lacks permission.
		List<String> out = run("Admin /swbox", "Admin /swbox create C1", "where Admin", "look C1 0 0 0", "Admin /swbox create C1",
				"hold Admin STAINED_GLASS 4", "Admin /swbox icon C1", "Admin /swbox cost C1 ten", "Admin /swbox cost C1 10",
				"Admin /swbox slot C1 3", "Admin /swbox save C1", "Kitter /swbox create C2");
		assertHas(out, "[Admin] /swbox wand [name] - get the wand: left and right click the corners",
				"[Admin] where: C1 0.0 1.0 0.0 SURVIVAL health 20.0", "[look] C1 0 0 0: STONE:0", "[Admin] That cage already exists.",
				"[Admin] [CloudSkyWars] Cage icon: STAINED_GLASS", "[Admin] That is not a number.", "[Admin] [CloudSkyWars] Cage cost: 10",
				"[Admin] [CloudSkyWars] Cage slot: 3", "[Admin] That cage does not exist.", "[Kitter] You do not have permission.");
		// The icon is stored as "TYPE,data", so holding STAINED_GLASS with data 4 gives
		// "STAINED_GLASS,4".
		assertEquals("STAINED_GLASS,4", BoxsConfig.getConfig().getString("C1.icon"));
		// The wand is an iron axe named after the cage. Its corners at -1 0 -1 and 1 2 1 span a 3
		// by 3 by 3 box.
		out = run("Admin /swbox wand C1", "inv Admin", "place Admin 0 2 0 GLASS", "hold Admin IRON_AXE", "leftclick Admin -1 0 -1",
				"rightclick Admin 1 2 1", "Admin /swbox save C1", "where Admin");
		assertHas(out, "[Admin]   1: IRON_AXE:0 x1 \"C1\"", "[Admin] [CloudSkyWars] Corner 1 set at -1 0 -1.",
				"[Admin] [CloudSkyWars] Corner 2 set at 1 2 1.", "[Admin] [CloudSkyWars] Cage saved.",
				"[Admin] where: world 0.0 64.0 0.0 SURVIVAL health 20.0");
		// Of the 27 blocks between the corners, only the stone at 0 0 0 and the glass placed at 0
		// 2 0 are not air, so exactly those two lines are stored.
		assertEquals(Arrays.asList("0,0,0,STONE,0", "0,2,0,GLASS,0"), BoxsConfig.getConfig().getStringList("C1.box"));
		// Saving a cage also unloads and deletes its world, and sends Admin back to the main
		// world.
		assertNull(Bukkit.getWorld("C1"));
		assertFalse(new File("C1").exists());
		// The price of 10 given by /swbox cost is what the cage loaded into BoxsManager reports.
		assertEquals(10, BoxsManager.get().getBox("C1").getPrice());
		assertHas(run("Admin /swbox edit C1", "where Admin"), "[Admin] where: C1 0.0 1.0 0.0 SURVIVAL health 20.0");
		// The wand's corners are only for who may have the wand.
		server.getPlayer("Kitter").teleport(new Location(Bukkit.getWorld("C1"), 0, 1, 0));
		// Kitter holds the axe and clicks inside C1 without permission, so no corner message
		// appears and no pos1 is stored.
		out = run("hold Kitter IRON_AXE", "leftclick Kitter 0 0 0", "quit Kitter", "join Kitter");
		assertEquals(0, count(out, "Corner"));
		assertFalse(BoxsConfig.getConfig().isSet("C1.pos1"));
	}

	@Test
	@Order(2)
	void kitIsTheSaversInventoryAndShowsInTheShop() {
		// Kitter is given only the create and save permissions, so the cost command at the end is
		// refused. Clicking slot 6 in the shop opens the kit shop.
		List<String> out = run("Admin /swkit", "perm Kitter cdsw.kit.create", "perm Kitter cdsw.kit.save", "hold Kitter IRON_SWORD",
				"Kitter /swkit create K", "Kitter /sw shop", "click Kitter 6", "Kitter /swkit save K", "Kitter /swkit cost K 5");
		assertHas(out, "[Admin] /swkit save [name] - your inventory becomes the kit", "[Kitter] [CloudSkyWars] Kit K created.",
				"[Kitter] opened: Kit shop",
				"[Kitter] [CloudSkyWars] Kit saved from your inventory.", "[Kitter] You do not have permission.");
		// Each item is saved as a line of lower-case type, amount and data, here "iron_sword 1
		// data:0".
		assertEquals(Arrays.asList("iron_sword 1 data:0"), KitsConfig.getConfig().getStringList("K.contents"));
		out = run("Kitter /sw shop", "click Kitter 6", "inv Kitter");
		// With no icon set yet, K shows in the kit shop as FLINT with a price of 0.
		assertHas(out, "[Kitter] opened: Kit shop", "[Kitter]   1: FLINT:0 x1 \"K\" lore: [, Contents:,    Null   , , Price: 0]");
		// edit gives Admin the kit's items so they can be changed; at least one iron sword must be
		// among them.
		out = run("hold Admin BOW", "Admin /swkit icon K", "Admin /swkit slot K 2", "Admin /swkit edit K", "inv Admin");
		assertHas(out, "[Admin] [CloudSkyWars] Kit icon: BOW", "[Admin] [CloudSkyWars] Kit slot: 2",
				"[Admin] [CloudSkyWars] The kit is in your inventory: change it, then /swkit save.");
		assertTrue(count(out, "IRON_SWORD:0 x1") >= 1);
		assertEquals("BOW", KitsConfig.getConfig().getString("K.icon"));
		// A kit saved from two filled slots gives both at once (K puts a sword beside the bow).
		out = run("join Smith", "perm Smith cdsw.kit.create", "perm Smith cdsw.kit.save", "perm Smith cdsw.kit.edit",
				"hold Smith BOW", "Smith /swkit edit K", "Smith /swkit create Archer", "Smith /swkit save Archer",
				"Smith /swkit edit Archer", "inv Smith");
		assertEquals(2, count(out, "IRON_SWORD:0 x1"));
		// An item keeps all its enchantments on one line, and comes back once with them all.
		server.getPlayer("Smith").getInventory().clear();
		ItemStack sword = new ItemStack(Material.IRON_SWORD);
		sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 2);
		sword.addUnsafeEnchantment(Enchantment.DURABILITY, 3);
		server.getPlayer("Smith").getInventory().addItem(sword);
		run("Smith /swkit create Sharp", "Smith /swkit save Sharp");
		// Two enchantments on one sword still produce a single line in the kit.
		assertEquals(1, KitsConfig.getConfig().getStringList("Sharp.contents").size());
		server.getPlayer("Smith").getInventory().clear();
		run("Smith /swkit edit Sharp");
		// The restored item must equal the original, enchantments included, and slot 1 must stay
		// empty.
		assertEquals(sword, server.getPlayer("Smith").getInventory().getItem(0));
		assertNull(server.getPlayer("Smith").getInventory().getItem(1));
	}
}
