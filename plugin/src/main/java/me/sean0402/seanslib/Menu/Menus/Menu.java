/*
 * Builds chest inventories from a menu object and sends their clicks back to it. displayTo creates
 * the inventory and collects buttons from the object's Button fields, the auto-registered list and
 * the info and return buttons. It then draws every slot, opens the inventory and records the menu
 * in a static per-player map that the listener reads. A click in the top inventory goes to the
 * button at that slot, then to a registered button whose item matches the clicked one, and
 * otherwise to onMenuClick. Closing the inventory drops the player's entry. Size and title must be
 * set before displayTo, because the inventory is created there.
 */
package me.sean0402.seanslib.Menu.Menus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu: its Button fields are placed at their {@link Position} (or matched by item when clicked),
 * every other slot shows {@link #getItemAt(int)}
 */
public abstract class Menu {

    /**
     * An empty slot
     */
    public static final ItemStack NO_ITEM = null;

    /**
     * Keyed by player UUID. displayTo adds an entry and only the close handler removes it, and the
     * listener uses it to find which menu a click belongs to.
     */
    private static final Map<UUID, Menu> CURRENT = new HashMap<>();
    /**
     * Holds the menu that was current when displayTo opened another one; each such switch
     * overwrites it, and nothing here removes it.
     */
    private static final Map<UUID, Menu> PREVIOUS = new HashMap<>();

    private final Menu parent;
    /**
     * Maps slot to button; a later put for the same slot replaces the earlier one, so the info and
     * return buttons override field buttons at their slots.
     */
    private final Map<Integer, Button> positionedButtons = new LinkedHashMap<>();
    /**
     * Buttons without a slot. draw never shows them and a click finds them only by comparing the
     * clicked item, so their items must be placed through getItemAt or setItem.
     */
    private final List<Button> registeredButtons = new ArrayList<>();

    private String title = "&0Menu";
    /**
     * Three rows of nine slots; read when displayTo creates the inventory and by the listener to
     * tell top slots from player slots.
     */
    private int size = 9 * 3;
    private Player viewer;
    private Inventory inventory;

    protected Menu() {
        this(null);
    }

    protected Menu(Menu parent) {
        this.parent = parent;
    }

    /**
     * @return the menu the player has open, or null
     */
    public static Menu getMenu(Player player) {
        return CURRENT.get(player.getUniqueId());
    }

    /**
     * @return the menu the player had open before the current one, or null
     */
    public static Menu getPreviousMenu(Player player) {
        return PREVIOUS.get(player.getUniqueId());
    }

    public final void displayTo(Player player) {
        this.viewer = player;
        this.inventory = Bukkit.createInventory(null, size, Util.color(title));

        // Buttons are collected on every display, so field values changed since the last display
        // take effect; fields still null at this point are skipped.
        registerButtons();
        draw();

        // Read before openInventory. Opening a new inventory closes the old one, and the close
        // handler then removes the player's current entry, so reading afterwards would lose the
        // previous menu.
        final Menu previous = getMenu(player);

        player.openInventory(inventory);

        if (previous != null)
            PREVIOUS.put(player.getUniqueId(), previous);

        // Recorded after opening, so the close event that openInventory fires for the old
        // inventory cannot remove this menu's entry.
        CURRENT.put(player.getUniqueId(), this);
    }

    /**
     * Draws the menu again and shows the title for a moment
     */
    public final void restartMenu(String animatedTitle) {
        // Needs an earlier displayTo, because that is where the inventory is created. Clearing
        // before drawing also wipes items placed through setItem that getItemAt does not return.
        registerButtons();
        inventory.clear();
        draw();
        animateTitle(animatedTitle);
    }

    /**
     * Shows the title in place of the menu's own for a second
     */
    public final void animateTitle(String animatedTitle) {
        final InventoryView view = viewer == null ? null : viewer.getOpenInventory();

        // Returns when there is no viewer or view, or when the open top inventory is not this
        // menu's, so another inventory is never retitled.
        if (view == null || view.getTopInventory() != inventory)
            return;

        view.setTitle(Util.color(animatedTitle));
        TaskHelper.runLater(20, () -> {
            // Restores the title only if the same view is still open; a view opened in the
            // meantime keeps its own title.
            if (viewer.getOpenInventory() == view)
                view.setTitle(Util.color(title));
        });
    }

    private void registerButtons() {
        positionedButtons.clear();
        registeredButtons.clear();

        // Walks from the runtime class up to, but not including, Menu, so Button fields declared
        // in intermediate subclasses are found as well.
        for (Class<?> type = getClass(); type != Menu.class; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if (Button.class.isAssignableFrom(field.getType()))
                    try {
                        field.setAccessible(true);

                        final Button button = (Button) field.get(this);
                        final Position position = field.getAnnotation(Position.class);

                        if (button == null)
                            continue;

                        if (position != null)
                            positionedButtons.put(position.value(), button);
                        else
                            registeredButtons.add(button);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }

        registeredButtons.addAll(getButtonsToAutoRegister());

        // Put after the field buttons. At the default position, size - 9 (slot 18 of 27, the first
        // slot of the bottom row), it replaces any field button there.
        if (getInfo() != null)
            positionedButtons.put(getInfoButtonPosition(), Button.makeDummy(ItemCreator.of(getInfoButtonMaterial(), getInfoButtonTitle(), getInfo()).makeMenuTool()));

        // Only menus with a parent get it. It is put last, so at the default size - 1 (slot 26 of
        // 27) it wins over both a field button and the info button.
        if (parent != null && addReturnButton())
            positionedButtons.put(getReturnButtonPosition(), new Button() {
                @Override
                public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                    // newInstance returns the same object by default, so the parent is redrawn
                    // from its current fields.
                    parent.newInstance().displayTo(player);
                }

                @Override
                public ItemStack getItem() {
                    return ItemCreator.of(XMaterial.OAK_DOOR.parseMaterial(), "&4&lRETURN", "", "&7&o(( Click to go back ))").makeMenuTool();
                }
            });
    }

    private void draw() {
        // Every slot is rewritten with a positioned button's item if one exists, otherwise with
        // getItemAt, whose default null leaves the slot empty.
        for (int slot = 0; slot < size; slot++) {
            final Button button = positionedButtons.get(slot);
            final ItemStack item = button != null ? button.getItem() : getItemAt(slot);

            inventory.setItem(slot, item);
        }
    }

    private Button findButton(int slot, ItemStack clicked) {
        // The slot decides first, even if something else has been placed there; only slots without
        // a positioned button fall back to matching the clicked item.
        if (positionedButtons.containsKey(slot))
            return positionedButtons.get(slot);

        // isSimilar ignores stack size, and the first registered button whose item matches wins,
        // so of two buttons with identical items only the earlier one receives clicks.
        if (clicked != null)
            for (Button button : registeredButtons)
                if (clicked.isSimilar(button.getItem()))
                    return button;

        return null;
    }

    /**
     * @return the item shown at the slot, or {@link #NO_ITEM}
     */
    public ItemStack getItemAt(int slot) {
        return NO_ITEM;
    }

    /**
     * Buttons to match by item besides the Button fields
     */
    protected List<Button> getButtonsToAutoRegister() {
        return new ArrayList<>();
    }

    /**
     * Called when a slot without a button is clicked
     */
    protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {
    }

    protected void onMenuClose(Player player, Inventory inventory) {
    }

    /**
     * @return whether the player may take or put items at the slot; nothing is allowed by default
     */
    protected boolean isActionAllowed(MenuClickLocation location, int slot, ItemStack clicked, ItemStack cursor, InventoryAction action) {
        // Returning false makes the listener cancel the click, so nothing moves in either
        // inventory unless a subclass allows it.
        return false;
    }

    /**
     * @return a fresh copy of this menu, as the return button of a child opens it
     */
    public Menu newInstance() {
        return this;
    }

    protected boolean addReturnButton() {
        return true;
    }

    protected int getReturnButtonPosition() {
        return size - 1;
    }

    protected int getInfoButtonPosition() {
        return size - 9;
    }

    protected Material getInfoButtonMaterial() {
        return XMaterial.NETHER_STAR.parseMaterial();
    }

    protected String getInfoButtonTitle() {
        return "&f&lINFORMATION";
    }

    /**
     * @return the lore of the information button, or null for none
     */
    protected String[] getInfo() {
        return null;
    }

    protected final void setItem(int slot, ItemStack item) {
        // Writes straight into the open inventory; the next draw overwrites the slot with the
        // button's item or the getItemAt result.
        inventory.setItem(slot, item);
    }

    public final Inventory getInventory() {
        return inventory;
    }

    public final Menu getParent() {
        return parent;
    }

    protected final void setViewer(Player viewer) {
        this.viewer = viewer;
    }

    protected final void setTitle(String title) {
        this.title = title;
    }

    protected final void setSize(int size) {
        this.size = size;
    }

    /**
     * Passes clicks and closes to the menu a player has open
     */
    public static final class MenuListener implements Listener {

        @EventHandler
        public void onClick(InventoryClickEvent event) {
            final Player player = (Player) event.getWhoClicked();
            final Menu menu = getMenu(player);

            // Ignores the click when the player has no menu, or when the open top inventory is not
            // the recorded menu's inventory.
            if (menu == null || event.getView().getTopInventory() != menu.inventory)
                return;

            // Raw slots count the top inventory first. With size 27, raw slot 5 is MENU, raw slot
            // 30 is PLAYER_INVENTORY, and a negative raw slot, as for a click outside the window,
            // is OUTSIDE.
            final MenuClickLocation location = event.getRawSlot() < 0 ? MenuClickLocation.OUTSIDE
                    : event.getRawSlot() < menu.size ? MenuClickLocation.MENU : MenuClickLocation.PLAYER_INVENTORY;
            final ItemStack clicked = event.getCurrentItem();
            final ItemStack cursor = event.getCursor();
            // getSlot, not the raw slot, is passed, so for a click in the player's inventory it
            // indexes that inventory.
            final boolean allowed = menu.isActionAllowed(location, event.getSlot(), clicked, cursor, event.getAction());

            if (!allowed)
                event.setCancelled(true);

            // Buttons and onMenuClick see only top-inventory clicks, and they run whether or not
            // the click was allowed; onMenuClick's last argument tells whether it was cancelled.
            if (location == MenuClickLocation.MENU) {
                final Button button = menu.findButton(event.getSlot(), clicked);

                if (button != null)
                    button.onClickedInMenu(player, menu, event.getClick());
                else
                    menu.onMenuClick(player, event.getSlot(), event.getAction(), event.getClick(), cursor, clicked, !allowed);
            }
        }

        @EventHandler
        public void onClose(InventoryCloseEvent event) {
            final Player player = (Player) event.getPlayer();
            final Menu menu = getMenu(player);

            if (menu == null || event.getInventory() != menu.inventory)
                return;

            // Removed before onMenuClose runs, so a menu opened from the hook finds no current
            // menu and does not record this one as previous.
            CURRENT.remove(player.getUniqueId());
            menu.onMenuClose(player, event.getInventory());
        }
    }
}
