// Stands in for the Paper API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable job) {}

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTask(Plugin plugin, Runnable job)                 { runTaskLater(plugin, job, 1); }
    public void runTaskLater(Plugin plugin, Runnable job, long delay) { tasks.add(new Task(tick + Math.max(1, delay), job)); }

    /** Advances one tick and runs what is due. */
    public void tick() {
        tick++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= tick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.job().run());
    }

    /** Advances ticks until no task is left. */
    public void runAll() { while (!tasks.isEmpty()) tick(); }
}
