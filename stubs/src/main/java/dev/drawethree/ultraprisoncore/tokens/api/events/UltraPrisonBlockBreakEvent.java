// Stand-in for UltraPrisonCore (not served by Maven Central): fired with the blocks a player broke.
package dev.drawethree.ultraprisoncore.tokens.api.events;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public final class UltraPrisonBlockBreakEvent extends CancellableEvent {

    private final Player player;
    private final List<Block> blocks;

    public UltraPrisonBlockBreakEvent(Player player, List<Block> blocks) {
        this.player = player;
        this.blocks = blocks;
    }

    public Player getPlayer() {
        return player;
    }

    public List<Block> getBlocks() {
        return blocks;
    }
}
