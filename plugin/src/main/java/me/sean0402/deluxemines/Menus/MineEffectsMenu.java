/*
 * Shows a mine's potion effects by slot: a slot for which the mine returns an effect shows that
 * effect's level, black glass fills a fixed border of slots, and the rest stay empty. A click on
 * an effect slot changes its level, saves the mine's effects through MineDB and restarts the menu
 * with a message giving the new state.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineEffect;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Utils.PatternUtils;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

/**
 * The potion effects a mine gives: a left click raises an effect's level, a right click lowers it, 0 is off
 */
public final class MineEffectsMenu extends Menu {

    private final IMine mine;

    public MineEffectsMenu(Menu parent, IMine mine) {
        super(parent);

        this.mine = mine;

        setTitle("Effects for &2" + mine.getName());
        setSize(27);
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // The mine decides which slots hold effects; an effect slot wins over the glass border
        // below.
        final IMineEffect effect = mine.getPotionEffect(slot);

        if (effect != null)
            return ItemCreator.of(XMaterial.POTION.parseItem(), "&a&l" + getEffectName(effect),
                    "",
                    "&7Level: " + (effect.isActive() ? "&a" + effect.getPotionLevel() : "&4&nOFF"),
                    "",
                    "&7Left Click to &a+1",
                    "&7Right Click to &a-1").glow(effect.isActive()).makeMenuTool();

        // The border is slots 0 to 8, slots 9 and 17 of the middle row, and 18 to 25.
        final List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 19, 20, 21, 22, 23, 24, 25);

        if (GLASS_PANE_SLOTS.contains(slot))
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();

        return NO_ITEM;
    }

    @Override
    protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {
        final IMineEffect effect = mine.getPotionEffect(slot);

        if (effect == null)
            return;

        // Left clicks raise the level with no upper limit here; right clicks stop at 0, so a right
        // click at 0 leaves it at 0.
        if (click.isLeftClick())
            effect.setPotionLevel(effect.getPotionLevel() + 1);
        else if (click.isRightClick() && effect.getPotionLevel() > 0)
            effect.setPotionLevel(effect.getPotionLevel() - 1);

        // Runs even when the click changed nothing, such as a middle click or a right click at 0.
        MineDB.savePotionEffects(mine);

        // The message reads "level N" while the effect is active and OFF otherwise.
        restartMenu(getEffectName(effect) + " " + (effect.isActive() ? "&2level " + effect.getPotionLevel() : "&4OFF"));
    }

    private static String getEffectName(IMineEffect effect) {
        // Matches of PatternUtils.UNDER_SCORE become spaces, then the name is lowercased and each
        // space-separated word capitalized, so JUMP becomes Jump.
        return WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(effect.getPotionEffect().getName()).replaceAll(" ")));
    }
}
