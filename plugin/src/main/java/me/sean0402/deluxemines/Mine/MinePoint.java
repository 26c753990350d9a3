/*
 * Names the two corners of a mine region, each with a readable key, and maps a block click onto
 * the corner it sets.
 */
package me.sean0402.deluxemines.Mine;

public enum MinePoint {

    PRIMARY("Primary"),
    SECONDARY("Secondary");

    private final String key;

    MinePoint(String key){
        this.key = key;
    }

    /**
     * A left click selects PRIMARY and a right click selects SECONDARY. Any other value falls
     * through to a RuntimeException.
     */
    public static MinePoint fromAction(BlockClick action){
        if (action == BlockClick.LEFT)
            return PRIMARY;
        else if (action == BlockClick.RIGHT)
            return SECONDARY;

        else
            throw new RuntimeException("Unhandled MinePoint from action " + action.toString());
    }

    public String getKey() {
        return key;
    }
}
