/*
 * Builds a 54-slot menu that lets a player spawn or remove holograms for one mine, with two sign
 * buttons at slots 20 and 24 over a red and black glass-pane frame. Each button's item is rebuilt
 * from the mine's current hologram state, so the lore says spawn or despawn and the sign glows
 * only while the hologram it checks is spawned. Clicking the reset sign at slot 20 either tears
 * down the existing hologram or starts a new one at the player's position, then closes the
 * inventory.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.Hologram.Hologram;
import me.sean0402.deluxemines.Mine.IMine;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public final class HologramsMenu extends Menu {
    private final IMine mine;
    @Position(20)
    private final Button minePercentButton;
    @Position(24)
    private final Button mineBlocksPercentButton;

    public HologramsMenu(IMine mine) {
        this.mine = mine;

        setTitle("Holograms for &2" + mine.getName());
        setSize(54);

        mineBlocksPercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {

            }

            @Override
            public ItemStack getItem() {

                // The spawned check uses the key "mineBlocksReset-" followed by the mine name, and
                // its result picks both the lore verb and the glow.
                boolean hologramExists = mine.isHologramSpawned("mineBlocksReset-" + mine.getName());

                return ItemCreator.of(
                        XMaterial.OAK_SIGN.parseItem()
                ).name("&a&lBLOCKS PERCENT HOLOGRAM HOLOGRAM").lore(
                        "",
                        "&7&o(( Click here to " + ((!hologramExists) ? "&2spawn" : "&cdespawn"),
                        "&7&oblock percent left hologram ))"
                ).glow(hologramExists).makeMenuTool();

            }
        };

        minePercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {

                // The lookup key is the mine name followed by "resetHologram"; getItem uses the
                // same key, so the sign's label and this branch agree on whether the hologram is
                // up.
                if (mine.isHologramSpawned(mine.getName() + "resetHologram")) {
                    Hologram hologram = mine.getHologram(mine.getName() + "resetHologram");

                    // Teardown order is to flag the wrapper as not spawned, clear the underlying
                    // unihologram's content, then remove it from the mine; closing the inventory
                    // afterwards ends the interaction instead of redrawing the sign.
                    hologram.setSpawned(false);
                    me.hsgamer.unihologram.common.api.Hologram<Location> spawnedHolo = hologram.getHologram();
                    spawnedHolo.clear();

                    mine.deleteHologram(hologram);
                    player.closeInventory();
                } else {
                    // Only the "resetHologram" suffix is passed here, with the player's current
                    // location as the spawn point.
                    mine.startHologram("resetHologram", player.getLocation());
                    player.closeInventory();
                }

            }

            @Override
            public ItemStack getItem() {

                boolean hologramExists = mine.isHologramSpawned(mine.getName() + "resetHologram");

                return ItemCreator.of(
                        XMaterial.OAK_SIGN.parseItem()
                ).name("&a&lMINE RESET HOLOGRAM").lore(
                        "",
                        "&7&o(( Click here to " + ((!hologramExists) ? "&2spawn" : "&cdespawn"),
                        "&7&otime until mine resets hologram ))"
                ).glow(hologramExists).makeMenuTool();

            }

        };

    }

    @Override
    protected boolean addReturnButton() {
        return false;
    }

    @Override
    protected int getInfoButtonPosition() {
        return 45;
    }

    @Override
    protected String getInfoButtonTitle() {
        return "&a&lINFORMATION";
    }

    @Override
    protected String[] getInfo() {
        return new String[] {"&7&o(( Selecting a sign will spawn / despawn the hologram ))"};
    }

    /**
     * Slots 20, 24 and 31 are in neither list and return NO_ITEM, which leaves the two button
     * positions free; both lists are rebuilt on every call.
     */
    @Override
    public ItemStack getItemAt(int slot) {
        List<Integer> BLACK_GLASS_PANE_SLOTS = Arrays.asList(2, 3, 4, 5, 6, 10, 11, 12, 13, 14, 15, 16, 18, 19, 21, 22, 23, 25, 26, 27, 28, 29, 30, 32, 33, 34, 35, 37, 38, 39, 40, 41, 42, 43, 47, 48, 49, 50, 51);
        List<Integer> RED_GLASS_PANE_SLOTS = Arrays.asList(0, 1, 7, 8, 9, 17, 36, 44, 45, 46, 52, 53);

        if (BLACK_GLASS_PANE_SLOTS.contains(slot)) return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        else if (RED_GLASS_PANE_SLOTS.contains(slot)) return ItemCreator.of(XMaterial.RED_STAINED_GLASS_PANE.parseItem()).make();

        return NO_ITEM;
    }

}
