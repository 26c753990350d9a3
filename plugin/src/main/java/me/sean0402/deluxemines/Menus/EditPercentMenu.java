/*
 * Adjusts the spawn percentage of one mine block with a single button at slot 15, showing the
 * block's material at slot 13 and the info button at 11. The button keeps its own running percent
 * for the block, starting from the block's stored value. On each click it moves that value and the
 * mine's overall percentage together, writes the block percent and restarts the menu with a
 * message. Nothing is saved until the menu closes; then MineDB stores the blocks and the mine
 * percentage, and the player is sent back to a fresh EditBlocksMenu.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.MathUtil;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Utils.PatternUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EditPercentMenu extends Menu {

    @Position(15)
    private final Button percentButton;
    private final MineBlock mineBlock;
    private final IMine mine;

    protected EditPercentMenu(Menu parent, MineBlock mineblock, IMine mine) {
        super(parent);

        this.mine = mine;
        this.mineBlock = mineblock;

        setTitle("Editing block &4" + WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(mineblock.getMaterial().toString())
                .replaceAll(" "))
        ));

        setSize(27);

        percentButton = new Button() {
            // Starts from the block's percent when the menu is built and then lives with the
            // button, so changes accumulate across clicks on it.
            private int currentPercent = mineblock.getPercent();
            int constraintVal;
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {

                int currentChange = 0;
                // The mine's total percentage gates increases: left clicks add only while it is
                // below 100.
                int minePercent = mine.getCurrentPercentage();

                // Allow shift-left and shift-right
                if (clickType == ClickType.SHIFT_LEFT && minePercent < 100) {
                    // To make sure there is no overflow
                    if (minePercent > 90) {
                        mine.setCurrentPercentage(100);
                        currentPercent += (100 - minePercent);
                    } else {
                        currentPercent += 10;
                        currentChange = 10;
                    }
                }
                if (clickType == ClickType.SHIFT_RIGHT && currentPercent > 0) {
                    // Decreases never go below zero: a block at 4 is lowered by 4, not 10.
                    currentChange = -Math.min(currentPercent, 10);
                    currentPercent += currentChange;
                }
                else if (clickType != ClickType.SHIFT_LEFT && clickType.isLeftClick() && minePercent < 100) {
                    currentPercent += 1;
                    currentChange = 1;
                }
                else if (clickType.isRightClick() && currentPercent > 0) {
                    currentPercent -= 1;
                    currentChange = -1;
                }


                // The stored value is currentPercent run through MathUtil.range with bounds 0 and
                // 100; the same call bounds the value shown on the button.
                constraintVal = MathUtil.range(currentPercent, 0, 100);

                // Re-reads the total rather than reusing minePercent, since the shift-left branch
                // may already have set it to 100.
                mine.setCurrentPercentage(mine.getCurrentPercentage() + currentChange);
                mineblock.setPercent(constraintVal);

                // Set message and restart menu
                EditPercentMenu.this.restartMenu("Set percentage to &4" + constraintVal);

            }

            @Override
            public ItemStack getItem() {

                return ItemCreator.of(XMaterial.SPRUCE_BUTTON.parseMaterial(), "&7&oCurrent Percentage: &a" + MathUtil.range(currentPercent, 0, 100),
                        "",
                        "&7&oLeft Click to &a+1",
                        "&7&oRight Click to &a-1",
                        "",
                        "&7&oShift-Left Click to &a+10",
                        "&7&oShift-Right Click to &a-10"
                        ).make();

            }

        };

    }

    @Override
    protected void onMenuClose(Player player, Inventory inventory) {

        MineDB.saveBlocks(mine); // Save blocks when gui is closed
        MineDB.saveMinePercentage(mine); // Save percentage when gui is closed

        player.closeInventory();

        // Reopen the blocks menu and show the updated block in its title
        EditBlocksMenu menu = new EditBlocksMenu(new MineMenu(mine, player), mine, player);
        menu.displayTo(player);
        TaskHelper.runLater(2, () -> menu.animateTitle("Updated &4" + WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(mineBlock.getMaterial().toString())
                .replaceAll(" ")))));

    }

    @Override
    protected boolean addReturnButton() {
        return false;
    }

    @Override
    protected Material getInfoButtonMaterial() {
        return XMaterial.EMERALD.parseMaterial();
    }

    @Override
    protected int getInfoButtonPosition() {
        return 11;
    }

    @Override
    protected String getInfoButtonTitle() {
        return "&a&lINFORMATION";
    }

    @Override
    protected String[] getInfo() {
        return new String[]{
                "",
                "&7&o(( Adjust the percentage of",
                "&2&n" + WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(mineBlock.getMaterial().toString())
                        .replaceAll(" "))) + "&7&o by using ",
                "&7&othe button to the right ))",

        };
    }

    @Override
    public ItemStack getItemAt(int slot) {
        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26);

        // Slots 11, 13 and 15 are left out of the pane list for the info button, the block preview
        // and the percent button.
        if (GLASS_PANE_SLOTS.contains(slot)) return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).makeMenuTool();
        else if (slot == 13) return ItemCreator.of(mineBlock.getMaterial()).make();

        return NO_ITEM;
    }

}
