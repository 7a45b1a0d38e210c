package torretra.kubig25.skywars.versions.v1_8_R3;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;

import torretra.kubig25.skywars.versions.NMS;

/**
 * Support for 1.8.8 servers (package v1_8_R3), on the Bukkit API alone.
 */
@SuppressWarnings("deprecation")
public class NMSHandler implements NMS {

	/**
	 * The 1.8.8 API shows titles with the default fade times, so the three times are not used.
	 */
	@Override
	public void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		p.sendTitle(title, subtitle);
	}

	/**
	 * The name is a Sound constant of 1.8, as the config's gameSound entries are.
	 */
	@Override
	public void playSound(Player p, Location l, String name, float volume, float pitch) {
		p.playSound(l, Sound.valueOf(name), volume, pitch);
	}

	@Override
	public void spawnDragon(World w, Location l, String name) {
		Entity dragon = w.spawnEntity(l, EntityType.ENDER_DRAGON);
		dragon.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
		dragon.setCustomNameVisible(true);
	}

	@Override
	public boolean isOnePointSeven() {
		return false;
	}

	/**
	 * Every section of every chunk is left empty, so arena and cage worlds start as void.
	 */
	@Override
	public ChunkGenerator getChunkGenerator() {
		return new ChunkGenerator() {
			@Override
			public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
				return new byte[16][];
			}
		};
	}
}
