// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

public interface WorldBorder {
	void reset();

	double getSize();

	void setSize(double newSize);

	Location getCenter();

	void setCenter(double x, double z);

	double getDamageAmount();

	void setDamageAmount(double damage);
}
