// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

/** The enchantments that the plugin's code and shipped config.yml name. */
public abstract class Enchantment {
	private static final List<Enchantment> byId = new ArrayList<Enchantment>();

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Named(0, "PROTECTION_ENVIRONMENTAL");
	public static final Enchantment DAMAGE_ALL = new Named(16, "DAMAGE_ALL");
	public static final Enchantment DURABILITY = new Named(34, "DURABILITY");

	private final int id;

	protected Enchantment(int id) {
		this.id = id;
		byId.add(this);
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public abstract String getName();

	public static Enchantment[] values() {
		return byId.toArray(new Enchantment[byId.size()]);
	}

	private static final class Named extends Enchantment {
		private final String name;

		Named(int id, String name) {
			super(id);
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
