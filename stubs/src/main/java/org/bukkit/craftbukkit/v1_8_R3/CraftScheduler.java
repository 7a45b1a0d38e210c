// Stand-in (see README): part of the 1.8.8 server that runs CloudSkyWars here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks run on ticks, in the order scheduled; a delay of 0 runs on the next tick. */
public final class CraftScheduler implements BukkitScheduler {
	private final Logger logger;
	private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
	private int nextId = 1;
	private long currentTick;

	CraftScheduler(Logger logger) {
		this.logger = logger;
	}

	private final class Task implements BukkitTask {
		final int id;
		final Runnable runnable;
		final Plugin plugin;
		final long period;
		long nextRun;

		Task(int id, Plugin plugin, Runnable runnable, long delay, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = currentTick + Math.max(1, delay);
			this.period = period;
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public void cancel() {
			cancelTask(id);
		}
	}

	private Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(nextId++, plugin, runnable, delay, period);
		tasks.put(task.id, task);
		return task;
	}

	public long getCurrentTick() {
		return currentTick;
	}

	/** How many tasks are waiting to run, repeating ones included. */
	public int getPendingCount() {
		return tasks.size();
	}

	void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks.values())) {
			if (task.nextRun > currentTick || !tasks.containsKey(task.id)) {
				continue;
			}
			if (task.period <= 0) {
				tasks.remove(task.id);
			} else {
				task.nextRun = currentTick + task.period;
			}
			try {
				task.runnable.run();
			} catch (Throwable ex) {
				logger.warning("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception: " + ex);
				ex.printStackTrace();
			}
		}
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1).id;
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here; CraftBukkit turns any period below -1 into
		// -1, so such a task runs only once there.
		return schedule(plugin, task, delay, Math.max(1, period)).id;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	@Override
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}
}
