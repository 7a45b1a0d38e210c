// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

/** A player name that never joined, with its offline-mode UUID. */
final class OfflineIdentity implements OfflinePlayer {
	private final String name;

	OfflineIdentity(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return CraftServer.offlineUUID(name);
	}

	@Override
	public boolean isOnline() {
		return false;
	}
}
