// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.entity;

public interface ExperienceOrb extends Entity {
	void setExperience(int value);
}
