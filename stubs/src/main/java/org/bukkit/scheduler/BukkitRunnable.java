// Stand-in for the Bukkit 1.8.8 API (see README): only what CloudSkyWars calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int taskId = -1;

	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
		if (taskId != -1) {
			throw new IllegalStateException("Already scheduled as " + taskId);
		}
		BukkitTask task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
		taskId = task.getTaskId();
		return task;
	}

	public synchronized void cancel() {
		Bukkit.getScheduler().cancelTask(getTaskId());
	}

	public synchronized int getTaskId() {
		if (taskId == -1) {
			throw new IllegalStateException("Not scheduled yet");
		}
		return taskId;
	}
}
