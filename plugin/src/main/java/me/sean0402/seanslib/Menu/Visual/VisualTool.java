package me.sean0402.seanslib.Menu.Visual;

import java.util.ArrayList;
import java.util.List;

import me.sean0402.seanslib.Region.VisualRegion;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A tool that selects blocks when clicked with and shows the selected region
 */
public abstract class VisualTool {

    /**
     * Every tool ever constructed. Tools are only added, never removed.
     */
    private static final List<VisualTool> TOOLS = new ArrayList<>();

    protected VisualTool() {
        // Registers itself on construction, so a tool is active as soon as an instance exists.
        TOOLS.add(this);
    }

    public abstract ItemStack getItem();

    /**
     * @return whether a click with the tool is cancelled
     */
    protected boolean autoCancel() {
        return false;
    }

    /**
     * @return whether clicks other plugins cancelled are left alone
     */
    protected boolean ignoreCancelled() {
        return true;
    }

    /**
     * Called when a block is clicked with the tool; shows the selection's mask and region
     */
    protected void handleBlockClick(Player player, ClickType click, Block block) {
        // A null mask leaves the block's look unchanged.
        final XMaterial mask = getBlockMask(block, player);

        // Only this player sees the change; the block in the world is not altered.
        if (mask != null)
            player.sendBlockChange(block.getLocation(), mask.parseMaterial(), (byte) mask.getData());

        final VisualRegion region = getVisualizedRegion(player);

        // Particles start only for a complete region that the player is not already seeing.
        if (region != null && region.isComplete() && !region.canSeeParticles(player))
            region.showParticles(player, 100);
    }

    protected abstract VisualRegion getVisualizedRegion(Player player);

    /**
     * @return the material the clicked block shows to the player
     */
    protected abstract XMaterial getBlockMask(Block block, Player player);

    /**
     * Gives the tool to the player unless they have it
     */
    public final void giveIfHasnt(Player player) {
        // containsAtLeast with amount 1 matches any stack similar to the tool's item.
        if (!player.getInventory().containsAtLeast(getItem(), 1))
            player.getInventory().addItem(getItem());
    }

    /**
     * Passes block clicks with a tool in hand to the tool
     */
    public static final class ToolListener implements Listener {

        /**
         * HIGH runs after lower priorities, so cancellations made there are seen here.
         */
        @EventHandler(priority = EventPriority.HIGH)
        public void onInteract(PlayerInteractEvent event) {
            // Clicks on air and clicks with an empty hand are ignored.
            if (event.getClickedBlock() == null || event.getItem() == null)
                return;

            for (VisualTool tool : TOOLS)
                if (tool.getItem().isSimilar(event.getItem())) {
                    // Returns rather than continuing, so an earlier cancel stops every tool for
                    // this click.
                    if (event.isCancelled() && tool.ignoreCancelled())
                        return;

                    if (tool.autoCancel())
                        event.setCancelled(true);

                    // Every action other than LEFT_CLICK_BLOCK counts as RIGHT.
                    tool.handleBlockClick(event.getPlayer(), event.getAction() == Action.LEFT_CLICK_BLOCK ? ClickType.LEFT : ClickType.RIGHT, event.getClickedBlock());
                    return;
                }
        }
    }
}
