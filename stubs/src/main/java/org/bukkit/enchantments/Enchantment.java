// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

/** The enchantments that the plugin's code and shipped config.yml name. */
public abstract class Enchantment {
	private static final List<Enchantment> known = new ArrayList<Enchantment>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Named("PROTECTION_ENVIRONMENTAL");
	public static final Enchantment DAMAGE_ALL = new Named("DAMAGE_ALL");
	public static final Enchantment DURABILITY = new Named("DURABILITY");

	protected Enchantment() {
		known.add(this);
	}

	public abstract String getName();

	public static Enchantment[] values() {
		return known.toArray(new Enchantment[known.size()]);
	}

	private static final class Named extends Enchantment {
		private final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
