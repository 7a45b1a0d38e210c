// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** The one kind of item meta the stand-in keeps: a name, a lore and enchantments. */
final class SimpleItemMeta implements ItemMeta {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	boolean isEmpty() {
		return displayName == null && lore == null && enchantments.isEmpty();
	}

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public boolean hasEnchants() {
		return !enchantments.isEmpty();
	}

	@Override
	public Map<Enchantment, Integer> getEnchants() {
		return Collections.unmodifiableMap(new LinkedHashMap<Enchantment, Integer>(enchantments));
	}

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// The level-restriction flag is ignored and the level is always stored. CraftBukkit's item
		// meta stores a level outside the enchantment's range only when that flag is true.
		Integer old = enchantments.put(ench, level);
		return old == null || old != level;
	}

	@Override
	public SimpleItemMeta clone() {
		SimpleItemMeta copy = new SimpleItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.enchantments = new LinkedHashMap<Enchantment, Integer>(enchantments);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SimpleItemMeta)) {
			return false;
		}
		SimpleItemMeta o = (SimpleItemMeta) obj;
		return eq(displayName, o.displayName) && eq(lore, o.lore) && enchantments.equals(o.enchantments);
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return (displayName == null ? 0 : displayName.hashCode()) * 31 + (lore == null ? 0 : lore.hashCode()) + enchantments.hashCode();
	}
}
