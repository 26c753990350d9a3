/*
 * Runs a repeating scheduler task once a second that counts elapsed seconds toward a duration
 * taken from a BasicTime. It calls onTick each second until the duration is reached, then cancels
 * itself and calls onEnd. launch works only once per instance.
 */
package me.sean0402.seanslib.Helpers;

import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Plugin.BasicPlugin;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Counts down a time in seconds on the server's ticks
 */
public abstract class Countdown implements Runnable {

    private final int duration;
    private int secondsSinceStart;
    private BukkitTask task;

    protected Countdown(BasicTime time) {
        this.duration = time.getTimeSeconds();
    }

    protected abstract void onTick();

    protected abstract void onEnd();

    /**
     * Starts counting, once a second
     */
    public final void launch() {
        if (task != null)
            throw new IllegalStateException("Countdown already running");

        // First run after 20 ticks, one second, then every 20 ticks.
        task = Bukkit.getScheduler().runTaskTimer(BasicPlugin.getInstance(), this, 20, 20);
    }

    @Override
    public final void run() {
        secondsSinceStart++;

        // With a duration of 3, seconds 1 and 2 call onTick and second 3 ends, so onTick fires
        // duration - 1 times; a duration of 0 ends on the first run.
        if (secondsSinceStart < duration)
            onTick();
        else {
            // Cancelling first stops further runs even if onEnd throws.
            cancel();
            onEnd();
        }
    }

    public final void cancel() {
        // Cancelling before launch does nothing; after launch the task field stays set, so launch
        // cannot restart the countdown.
        if (task != null)
            task.cancel();
    }

    public final int getTimeLeft() {
        // Clamped so the value never goes below 0.
        return Math.max(duration - secondsSinceStart, 0);
    }
}
