// Stand-in for the Bukkit 1.12 API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks by server ticks, which pass in tick() alone. */
public class BukkitScheduler {
	private static class Task {
		final Runnable run;
		final long period;
		long due;

		Task(Runnable run, long due, long period) {
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	public void runTask(JavaPlugin plugin, Runnable task) { runTaskLater(plugin, task, 0); }

	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { runTaskTimer(plugin, task, delay, 0); }

	/** A period of 0 runs the task once. */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Gives no task handle, so unlike with Bukkit's returned BukkitTask, a task cannot be
		// cancelled.
		tasks.add(new Task(task, now + Math.max(1, delay), period));
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			now++;
			for (Task task : new ArrayList<>(tasks)) {
				if (task.due != now) continue;
				if (task.period > 0) task.due += task.period;
				else tasks.remove(task);
				try {
					task.run.run();
				} catch (RuntimeException e) {
					Bukkit.getLogger().severe("A task threw " + e);
				}
			}
		}
	}
}
