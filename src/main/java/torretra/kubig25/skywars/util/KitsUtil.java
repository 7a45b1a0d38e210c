/*
 * Stores skywars kits in the kits YAML config, keyed by kit name, and shares one instance returned
 * by get(). createKit writes a placeholder kit with three colour-coded description lists. editKit
 * clears the stored contents and rebuilds them from the player's first 36 inventory slots. saveKit
 * appends those slots to whatever is stored, then registers a KitsMachine for the name with
 * KitsManager. Both capture methods write each item as one text line of lowercase type, amount,
 * data value and any enchantments, and save the file after every item.
 */
package torretra.kubig25.skywars.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import torretra.kubig25.skywars.config.KitsConfig;
import torretra.kubig25.skywars.machine.KitsMachine;
import torretra.kubig25.skywars.manager.KitsManager;

public class KitsUtil {
	/**
	 * Created on the first get() call and shared from then on.
	 */
	private static KitsUtil ku;
	public static KitsUtil get() {
		if (ku == null)
			ku = new KitsUtil();
		return ku;
	}
	public void createKit(Player p, String name)
	{
		// Writes a placeholder kit: flint icon as a bare material name, cost 0, slot 1, and empty
		// contents.
		KitsConfig.getConfig().set(name + ".name", name);
		KitsConfig.getConfig().set(name + ".icon", Material.FLINT.toString());
		KitsConfig.getConfig().set(name+".cost", 0);
		KitsConfig.getConfig().set(name+".slot", 1);
		KitsConfig.getConfig().set(name+".contents", "{}");
		KitsConfig.getConfig().save();
		// Each description list is read back and extended, so the five lines go after anything
		// already stored under that key.
		List<String> locked = KitsConfig.getConfig().getStringList(name+ ".description.locked");
		locked.add("&6");
		locked.add("&eContents&f:");
		locked.add("&c   Null   ");
		locked.add("&5");
		locked.add("&bPrice: &3<price>");
		KitsConfig.getConfig().set(name + ".description.locked", locked);
		KitsConfig.getConfig().save();
		List<String> bought = KitsConfig.getConfig().getStringList(name+ ".description.bought");
		bought.add("&6");
		bought.add("&eContents&f:");
		bought.add("&a   Null   ");
		bought.add("&5");
		bought.add("&bIs already purchased");
		KitsConfig.getConfig().set(name + ".description.bought", bought);
		KitsConfig.getConfig().save();
		List<String> unlocked = KitsConfig.getConfig().getStringList(name+ ".description.unlocked");
		unlocked.add("&6");
		unlocked.add("&eContents&f:");
		unlocked.add("&a   Null   ");
		unlocked.add("&5");
		unlocked.add("&bClick for select.");
		KitsConfig.getConfig().set(name + ".description.unlocked", unlocked);
		KitsConfig.getConfig().save();
	}
	public void editKit(Player p, String name)
	{
		// Clearing the key first makes the next read return an empty list, so the kit ends up
		// holding only what the inventory has now.
		KitsConfig.getConfig().set(name+".contents", null);
		List<String> contents = KitsConfig.getConfig().getStringList(name+".contents");
		// Slots 0 to 35 are the hotbar and main storage, so armor slots are not read.
		for (int slot = 0; slot<36; slot++)
		{
			ItemStack item = p.getInventory().getItem(slot);
			// Empty slots add nothing and slot numbers are not stored, so a sword in slot 5 and
			// bread in slot 20 become two consecutive entries.
			if (item == null || item.getType().equals(Material.AIR))
				continue;
			if (item.getItemMeta().hasEnchants())
			{
				// One entry with every enchantment after type, amount and data. A diamond sword
				// with two enchantments gives "diamond_sword 1 data:0 DAMAGE_ALL:5 FIRE_ASPECT:2".
				String content = item.getType().toString().toLowerCase() + " " + item.getAmount() + " data:" + item.getData().getData();
				for (Enchantment enchantment : item.getEnchantments().keySet()) {
					content += " " + enchantment.getName() + ":" + item.getEnchantments().get(enchantment);
				}
				contents.add(content);
				KitsConfig.getConfig().set(name+".contents", contents);
				KitsConfig.getConfig().save();
				// Skips the save below, since this branch already saved.
				continue;
			} else {
				// Unenchanted form, such as "cobblestone 64 data:0".
				contents.add(item.getType().toString().toLowerCase() + " " + item.getAmount() + " data:" + item.getData().getData());
			}
			KitsConfig.getConfig().set(name+".contents", contents);
			KitsConfig.getConfig().save();
		}
	}
	public void saveKit(Player p, String name)
	{
		// Unlike editKit, this keeps the stored list, so these items are appended after any
		// entries already there.
		List<String> contents = KitsConfig.getConfig().getStringList(name+".contents");
		for (int slot = 0; slot<36; slot++)
		{
			ItemStack item = p.getInventory().getItem(slot);
			if (item == null || item.getType().equals(Material.AIR))
				continue;
			if (item.getItemMeta().hasEnchants())
			{
				String content = item.getType().toString().toLowerCase() + " " + item.getAmount() + " data:" + item.getData().getData();
				for (Enchantment enchantment : item.getEnchantments().keySet()) {
					content += " " + enchantment.getName() + ":" + item.getEnchantments().get(enchantment);
				}
				contents.add(content);
				KitsConfig.getConfig().set(name+".contents", contents);
				KitsConfig.getConfig().save();
			} else {
				contents.add(item.getType().toString().toLowerCase() + " " + item.getAmount() + " data:" + item.getData().getData());
				KitsConfig.getConfig().set(name+".contents", contents);
				KitsConfig.getConfig().save();
			}
		}
		// One kit is built and added once all the slots are saved.
		KitsManager.get().addKit(new KitsMachine(name));
	}
}
