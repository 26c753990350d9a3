/*
 * Each run, unless no players are online or no mines are registered, calls tickPercentage and then
 * tick on every registered mine in turn.
 */
package me.sean0402.deluxemines.Task;

import me.sean0402.seanslib.Util.Util;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Managers.MineRegistry;
import me.sean0402.deluxemines.Mine.IMine;

public class TaskMineBehaviour implements Runnable {

    /**
     * Fetched once when the class loads, so the plugin instance must already exist by then.
     */
    private static final MineRegistry mineRegistry = DeluxeMines.getInstance().getMineRegistry();

    @Override
    public void run() {

        if (Util.getOnlinePlayers().isEmpty())
            return;

        if (mineRegistry.getMines().isEmpty())
            return;

        for (IMine mine : mineRegistry.getMines()) {
            mine.tickPercentage();
            mine.tick();
        }
    }
}
