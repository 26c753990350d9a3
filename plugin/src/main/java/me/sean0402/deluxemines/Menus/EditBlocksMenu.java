/*
 * Shows a mine's blocks inside a 54-slot black-pane border and routes clicks on them to the
 * editing menus. Blocks are looked up by menu slot through findBlock, so stored blocks can appear
 * only in the 28 inner slots, which are rows two to five and columns two to eight. A right click
 * on a block opens DeleteBlockMenu, a left click opens EditPercentMenu with this menu as parent,
 * and the emerald button at slot 45 opens AddBlockMenu.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Button.MenuButton;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Utils.PatternUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

public class EditBlocksMenu extends Menu {
    @Position(45)
    private final Button createNewBlockButton;
    private final IMine mine;
    private final Player player;

    public EditBlocksMenu(Menu parent, IMine mine, Player player) {
        super(parent);

        this.mine = mine;
        this.player = player;

        setTitle("Editing Blocks &2" + mine.getName());
        setSize(54);

        // The AddBlockMenu is created once, when this menu is constructed, with this menu as its
        // parent.
        createNewBlockButton = new MenuButton(new AddBlockMenu(this, mine, player), XMaterial.EMERALD,
                "&a&lCREATE NEW BLOCK", "", "&7&o(( Click here to create a new block ))");
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // The base result is not used; this method decides every slot itself.
        super.getItemAt(slot);

        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53);

        if (GLASS_PANE_SLOTS.contains(slot)) return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();

        // If a mine block is stored at this slot.
        else if (mine.findBlock(slot) != null) {
            MineBlock mineBlock = mine.findBlock(slot);
            ItemStack itemStack = new ItemStack(mineBlock.getMaterial());
            itemStack.setDurability(mineBlock.getDamage());

            // The display name replaces each PatternUtils.UNDER_SCORE match in the material name
            // with a space, lowercases it and capitalizes each word; the lore shows the first
            // element of the block's ID slot and its percent.
            return ItemCreator.of(itemStack).name("&a&l" + WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(mineBlock.getMaterial().toString())
                    .replaceAll(" "))))
                    .lore("", "&7ID: &a" + mineBlock.getIdSlot().getFirstElement(),
                            "&7Percent: &a" + mineBlock.getPercent() + "%",
                            "",
                            "&7Left Click To Edit &aPercentage",
                            "&7Right Click To &4&nDelete").makeMenuTool();

        } else return NO_ITEM;
    }

    @Override
    public void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {
        // The two checks are independent, but a click is never both RIGHT and LEFT, so at most one
        // menu opens; shift clicks and other click types open nothing.
        if (click == ClickType.RIGHT && mine.findBlock(slot) != null) // Open DeleteBlockMenu when right-clicked
            new DeleteBlockMenu(mine, mine.findBlock(slot)).displayTo(player);

        if (click == ClickType.LEFT && mine.findBlock(slot) != null) // Open EditPercentMenu when left-clicked
            new EditPercentMenu(this, mine.findBlock(slot), mine).displayTo(player);
    }

}
