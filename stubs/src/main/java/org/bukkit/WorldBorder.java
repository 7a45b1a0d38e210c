// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit;

public interface WorldBorder {
	void reset();

	double getSize();

	void setSize(double newSize);

	void setCenter(double x, double z);

	void setDamageAmount(double damage);
}
