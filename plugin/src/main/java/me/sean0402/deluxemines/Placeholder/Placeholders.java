/*
 * Turns a placeholder parameter into text for one mine. The text after the first underscore names
 * the mine, looked up in the plugin's mine registry, and the text before it picks the value to
 * report. A parameter with no underscore, an unknown mine or an unknown key gives null.
 */
package me.sean0402.deluxemines.Placeholder;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.seanslib.Util.TimeUtil;

import org.bukkit.OfflinePlayer;

/**
 * The %deluxemines_...% placeholders
 */
public final class Placeholders {

    private Placeholders() {
    }

    /**
     * @param params "timeleft_MINE", "blocksmined_MINE" or "percentleft_MINE"
     * @return the value, or null for an unknown mine or parameter
     */
    public static String handlePlaceholders(OfflinePlayer player, String params) {
        // Splitting at the first underscore lets mine names hold underscores: "timeleft_my_mine"
        // gives key "timeleft" and mine "my_mine".
        final int separator = params.indexOf('_');

        if (separator == -1)
            return null;

        final IMine mine = DeluxeMines.getInstance().getMineRegistry().findMine(params.substring(separator + 1));

        if (mine == null)
            return null;

        // Only the key is lowercased; the mine name went to the registry as typed.
        switch (params.substring(0, separator).toLowerCase()) {
            case "timeleft":
                return TimeUtil.formatTimeGeneric(mine.getCountdown().getTimeLeft());
            case "blocksmined":
                return String.valueOf(mine.getBlocksMined());
            case "percentleft":
                final int size = mine.getMineData().getMineRegion().getBlocks().size();

                // With 200 blocks in the region and 50 mined, this is 100 - 25 = 75, shown as
                // "75", since "%.0f" rounds to a whole number.
                return String.format("%.0f", 100 - (float) mine.getBlocksMined() / size * 100);
            default:
                return null;
        }
    }
}
