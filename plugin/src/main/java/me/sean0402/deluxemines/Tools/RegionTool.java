/*
 * Singleton setup tool, a glowing golden axe, whose block clicks record the two corner positions
 * of a mine region in the clicking player's setup cache entry. The click type picks which corner
 * is set. The region built from that entry is what the visual tool highlights, with gold blocks as
 * the mask.
 */
package me.sean0402.deluxemines.Tools;

import me.sean0402.seanslib.Menu.Visual.VisualTool;
import me.sean0402.seanslib.Region.VisualRegion;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import lombok.Getter;

import me.sean0402.deluxemines.Mine.BlockClick;
import me.sean0402.deluxemines.Mine.Impl.Mine;
import me.sean0402.deluxemines.Mine.MinePoint;
import me.sean0402.deluxemines.Player.SetupCache;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public final class RegionTool extends VisualTool {


    private final Mine mine = new Mine(null);

    private RegionTool() {
    }

    public Mine getMine() {
        return mine;
    }

    /**
     * Created eagerly at class load, and the private constructor keeps this the only instance.
     */
    @Getter
    private static final RegionTool instance = new RegionTool();

    @Override
    public ItemStack getItem() {
        return ItemCreator.of(XMaterial.GOLDEN_AXE.parseMaterial())
                .name("&a&lREGION TOOL")
                .lore("",
                        "&7&o(( Left Click To Set &aPosition 1 &7&o))",
                        "&7&o(( Right Click To Set &aPosition 2 &7&o))")
                .glow(true)
                .makeMenuTool();
    }

    @Override
    protected boolean autoCancel() {
        return true;
    }

    @Override
    protected boolean ignoreCancelled() {
        return true;
    }

    @Override
    protected void handleBlockClick(Player player, ClickType click, Block block) {
        super.handleBlockClick(player, click, block);

        final Location pos = block.getLocation();
        // Maps the Bukkit click to a BlockClick constant by name; Enum.valueOf throws
        // IllegalArgumentException when BlockClick has no constant with that name.
        final BlockClick blockClickType = BlockClick.valueOf(click.toString());
        MinePoint point = MinePoint.fromAction(blockClickType);

        SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(player);

        // Only PRIMARY sets position 1; every other MinePoint value sets position 2.
        if (point == MinePoint.PRIMARY)
            setupPlayer.setPos1(pos);
        else
            setupPlayer.setPos2(pos);
    }

    @Override
    protected VisualRegion getVisualizedRegion(final Player player) {
        // Reads the same setup entry that handleBlockClick writes, so the shown region follows
        // each corner click.
        return SetupCache.getSetupPlayer(player).getRegion();
    }

    @Override
    protected XMaterial getBlockMask(Block block, Player player) {
        return XMaterial.GOLD_BLOCK;
    }
}
