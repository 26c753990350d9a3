/*
 * On each run, refreshes the text of every spawned hologram, filling the reset-hologram language
 * lines with the mine name and its formatted countdown.
 */
package me.sean0402.deluxemines.Task;

import java.util.stream.Collectors;

import me.sean0402.seanslib.Util.TimeUtil;
import me.sean0402.seanslib.Util.Util;

import me.hsgamer.unihologram.common.line.TextHologramLine;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Hologram.Hologram;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Managers.MineRegistry;
import me.sean0402.deluxemines.Mine.IMine;

public class HoloTask implements Runnable {

    /**
     * This is resolved once when the class loads, so the plugin instance and its registry must
     * exist before HoloTask is first used.
     */
    private static final MineRegistry mineRegistry = DeluxeMines.getInstance().getMineRegistry();

    @Override
    public void run() {
        // With no players online or no mines, the run ends early.
        if (Util.getOnlinePlayers().isEmpty()) return;
        if (mineRegistry.getMines().isEmpty()) return;

        for (IMine mine : mineRegistry.getMines()) {
            for (Hologram hologram : mine.getHolograms()) {
                if (!hologram.isSpawned()) continue;

                // Both placeholders are replaced in each template line, and every line becomes a
                // new text line that replaces the hologram's current lines.
                hologram.getHologram().setLines(Lang.Holograms.RESET_HOLOGRAM.stream()
                        .map(s -> s.replace("{mineName}", mine.getName())
                        .replace("{timeLeft}", TimeUtil.formatTimeGeneric(mine.getCountdown().getTimeLeft())))
                        .map(TextHologramLine::new)
                        .collect(Collectors.toList()));
            }
        }
    }
}
