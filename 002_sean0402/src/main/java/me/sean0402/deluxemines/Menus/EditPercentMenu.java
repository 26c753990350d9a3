/*
 * Adjusts the percentage of one existing mine block through a single button in slot 15, with the
 * block's material shown in slot 13. Each click updates the button's running value and the mine's
 * total percentage together, clamps the block's value to 0–100 and writes it to the MineBlock,
 * then restarts the menu so the button's lore refreshes. Clicks save nothing. Closing the menu
 * saves the mine's blocks and total percentage through MineDB and opens EditBlocksMenu with the
 * block's name in its title.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.MathUtil;
import me.sean0402.seanslib.Util.XMaterial;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EditPercentMenu extends Menu {

    /**
     * Slot 15 is left out of GLASS_PANE_SLOTS so this button is not covered by a pane.
     */
    @Position(15)
    private final Button percentButton;

    private final MineBlock mineBlock;

    private final IMine mine;

    protected EditPercentMenu(Menu parent, MineBlock mineblock, IMine mine) {
        super(parent);
        this.mine = mine;

        mineBlock = mineblock;
        this.setTitle("Editing block &4" + WordUtils.capitalize(StringUtils.lowerCase(mineblock.getMaterial().toString().replace("_", " "))));
        this.setSize(27);

        // Make the button
        this.percentButton = new Button() {

            // The value lives in the button instance and starts from the block's stored percent,
            // so it carries from click to click while this menu exists.
            private int currentPercent = mineblock.getPercent(); // Current percentage of the block
            // Last clamped value, which is the one written to the block.
            int constraintVal;

            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
                // currentChange is added to the mine total after the branches; the two near-limit
                // branches set the total directly and leave it at 0.
                int currentChange = 0;
                int minePercent = mine.getCurrentPercentage();

                // Shift click +10
                if (clickType == ClickType.SHIFT_LEFT && minePercent < 100) {
                    // Near the cap the total is pinned instead: e.g. with a total of 95,
                    // shift-left sets the total to 100 and adds 5 to the block, and currentChange
                    // stays 0.
                    if (minePercent > 90) {
                        mine.setCurrentPercentage(100);
                        currentPercent += (100 - minePercent);
                    } else {
                        currentPercent += 10;
                        currentChange = 10;
                    }
                }

                // Shift click -10
                if (clickType == ClickType.SHIFT_RIGHT && currentPercent > 0) {
                    // Below 10 the block drops to zero and only its own share leaves the total:
                    // e.g. a block at 4 with a total of 60 gives a total of 56 and a block at 0.
                    if (currentPercent < 10) {
                        mine.setCurrentPercentage(minePercent - currentPercent);
                        currentPercent = 0;
                    } else {
                        currentPercent -= 10;
                        currentChange = -10;
                    }
                } else if (clickType != ClickType.SHIFT_LEFT && clickType.isLeftClick() && minePercent < 100) { // Just click for 1
                    currentPercent += 1;
                    currentChange = 1;
                } else if (clickType.isRightClick() && currentPercent > 0) { // Just click for -1
                    currentPercent -= 1;
                    currentChange = -1;
                }

                // Constrained value
                constraintVal = MathUtil.range(currentPercent, 0, 100);

                // Set MinePercentage
                mine.setCurrentPercentage(mine.getCurrentPercentage() + currentChange);

                // Set MineBlock percent
                mineblock.setPercent(constraintVal);

                // Restart the menu
                restartMenu("Set percentage to &4" + constraintVal);
            }

            @Override
            public ItemStack getItem() {
                // The lore clamps to 0–100 the same way, so it shows the value the block holds.
                return ItemCreator.of(XMaterial.SPRUCE_BUTTON.parseMaterial(),
                        "&7&oCurrent Percentage: &a" + MathUtil.range(currentPercent, 0, 100), "",
                        "&7&oLeft Click to &a+1",
                        "&7&oRight Click to &a-1", "",
                        "&7&oShift-Left Click to &a+10",
                        "&7&oShift-Right Click to &a-10")
                        .make();
            }
        };
    }

    @Override
    protected void onMenuClose(Player player, Inventory inventory) {
        // This is the only place changes are saved, so all clicks made in this menu are written
        // together on close.
        MineDB.saveBlocks(mine);
        MineDB.saveMinePercentage(mine);

        player.closeInventory();
        Menu menu = new EditBlocksMenu(new MineMenu(mine, player), mine, player);
        menu.displayTo(player);

        TaskHelper.runLater(2, () -> menu.animateTitle("Updated &4" + WordUtils.capitalize(StringUtils.lowerCase(mineBlock.getMaterial().toString().replace("_", " ")))));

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
        // Slot 11 sits left of the material in slot 13, with the percent button on the right in
        // slot 15.
        return 11;
    }

    @Override
    protected String getInfoButtonTitle() {
        return "&a&lINFORMATION";
    }

    @Override
    protected String[] getInfo() {
        return new String[]{"", "&7&o(( Adjust the percentage of",
                "&2&n" + WordUtils.capitalize(StringUtils.lowerCase(mineBlock.getMaterial().toString().replace("_", " "))) + "&7&o by using ",
                "&7&othe button to the right ))"};
    }

    @Override
    public ItemStack getItemAt(int slot) {

        // Slots 11, 13 and 15 are left out for the info button, the material display and the
        // percent button.
        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26);

        if (GLASS_PANE_SLOTS.contains(slot))
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).makeMenuTool();

        if (slot == 13)
            return ItemCreator.of(mineBlock.getMaterial()).make();

        return NO_ITEM;
    }
}
