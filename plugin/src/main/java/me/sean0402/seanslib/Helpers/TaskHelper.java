package me.sean0402.seanslib.Helpers;

import me.sean0402.seanslib.Plugin.BasicPlugin;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Shortcuts to the scheduler for the running plugin
 */
public final class TaskHelper {

    private TaskHelper() {
    }

    /**
     * Runs the task on the next tick
     */
    public static BukkitTask runLater(Runnable task) {
        // A delay of one tick.
        return runLater(1, task);
    }

    public static BukkitTask runLater(int delayTicks, Runnable task) {
        return Bukkit.getScheduler().runTaskLater(BasicPlugin.getInstance(), task, delayTicks);
    }

    public static BukkitTask runTimerAsync(int repeatTicks, Runnable task) {
        // Starts at once, with no delay, and runs off the main server thread.
        return Bukkit.getScheduler().runTaskTimerAsynchronously(BasicPlugin.getInstance(), task, 0, repeatTicks);
    }
}
