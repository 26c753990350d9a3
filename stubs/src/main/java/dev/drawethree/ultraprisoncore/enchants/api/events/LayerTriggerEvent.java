// Stand-in for UltraPrisonCore (not served by Maven Central): fired with the blocks an enchant broke.
package dev.drawethree.ultraprisoncore.enchants.api.events;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public final class LayerTriggerEvent extends CancellableEvent {

    private final Player player;
    private final List<Block> blocksAffected;

    public LayerTriggerEvent(Player player, List<Block> blocksAffected) {
        this.player = player;
        this.blocksAffected = blocksAffected;
    }

    public Player getPlayer() {
        return player;
    }

    public List<Block> getBlocksAffected() {
        return blocksAffected;
    }
}
