/*
 * Builds chest-style menus from YAML files in the menus folder and turns their configured items
 * into clickable buttons. onLoad reads the title, size, inventory type, filler item and the Items
 * section, and each Items entry becomes a MenuData. getButtons maps every MenuData to one or more
 * slot buttons. Entries with a Slots list give inert decorations; single-slot entries carry an
 * optional Action that can start mine creation or open another menu. toMenu wraps that slot map in
 * a Menu with a parent, and the static registry is filled by loadMenu and queried by findMenu and
 * getMenuNames.
 */
package me.sean0402.deluxemines.Menus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.sean0402.seanslib.Base.ConfigSerializable;
import me.sean0402.seanslib.Collection.SerializedMap;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Localization.YamlConfig;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Plugin.ConfigItems;
import me.sean0402.seanslib.Prompts.BasicStringPrompt;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.MathUtil;
import me.sean0402.seanslib.Util.Valid;
import me.sean0402.seanslib.Util.XMaterial;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

import me.sean0402.deluxemines.Actions.MenuAction;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.Impl.MineRegion;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.deluxemines.Tools.RegionTool;

import org.bukkit.Material;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public final class MainMenuNew extends YamlConfig {
    /**
     * Shared registry of every menu config found in the menus folder; findMenu and getMenuNames
     * see nothing until loadMenu has loaded it.
     */
    private static final ConfigItems<MainMenuNew> menus = ConfigItems.fromFolder("menus", MainMenuNew.class);
    private static final DeluxeMines plugin = DeluxeMines.getInstance();

    private Player player;
    private ItemStack emptySlotMaterial;

    private String title;
    private int size;
    private InventoryType inventoryType;
    private List<MenuData> buttons;

    private MainMenuNew() {
        this.loadConfiguration(NO_DEFAULT, "menus/mainmenu.yml");
        this.save();
    }

    @Override
    protected void onLoad() {
        // An unknown or missing material name leaves this null, and toMenu then fills empty slots
        // with air instead.
        this.emptySlotMaterial = XMaterial.matchXMaterial(getString("Empty-Slot-Item")).map(XMaterial::parseItem).orElse(null);
        this.title = getString("Title");
        // The Size text goes through MathUtil.calculate and is cast to int, so a result of 27.0
        // becomes 27 and any fraction is dropped.
        this.size = (int) MathUtil.calculate(getString("Size"));
        // Enum valueOf is case-sensitive and throws IllegalArgumentException when Type does not
        // exactly match an InventoryType constant name.
        this.inventoryType = InventoryType.valueOf(getString("Type"));
        this.buttons = loadButtons();
    }

    private List<MenuData> loadButtons() {
        List<MenuData> buttons = new ArrayList<>();
        // Each key under Items becomes the button's name, and buttons are built in the iteration
        // order of the returned map.
        for (Map.Entry<String, Object> entry : getMap("Items").entrySet()) {
            SerializedMap buttonSettings = SerializedMap.of(entry.getValue());
            // deserialize throws through its Valid checks when required keys are missing, which
            // aborts the whole load.
            buttons.add(MenuData.deserialize(buttonSettings, entry.getKey()));
        }
        return buttons;
    }

    public static void loadMenu() {
        menus.loadItems();
    }

    /**
     * Builds a fresh map on every call; when two entries claim the same slot, the later put
     * replaces the earlier button.
     */
    public Map<Integer, Button> getButtons() {
        Map<Integer, Button> buttons = new HashMap<>();
        for (MenuData data : this.buttons) {
            // An entry with a non-empty Slots list gets one identical decorative button per listed
            // slot, and clicking it does nothing.
            if ((data.slots != null) && (!data.slots.isEmpty())) {
                for (int slot : data.slots) {
                    buttons.put(slot, new Button() {
                        @Override
                        public void onClickedInMenu(Player pl, Menu menu, ClickType click) {
                        }

                        @Override
                        public ItemStack getItem() {
                            return ItemCreator.of(data.getMaterial().parseItem()).name(data.getTitle()).lore(data.getLore()).damage(data.data).makeMenuTool();
                        }
                    });
                }
            } else
                buttons.put(data.getSlot(), new Button() {
                    @Override
                    public void onClickedInMenu(Player pl, Menu menu, ClickType click) {
                        // Without an Action, clicking the button does nothing.
                        if (data.menuAction != null) {
                            // The Create action is matched case-insensitively and needs a finished
                            // two-corner selection from the player's setup cache.
                            if (data.menuAction.equalsIgnoreCase("Create")) {
                                SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(pl);
                                if (!setupPlayer.getRegion().isComplete()) {
                                    Messenger.info(pl, "Select 2 corners first. You have been given a tool to do this.");
                                    pl.closeInventory();
                                    //Gives the player a region tool
                                    RegionTool.getInstance().giveIfHasnt(pl);
                                    return;
                                }

                                //Opens StringPrompt
                                BasicStringPrompt prompt = new BasicStringPrompt("&7Select A Name For Your Mine!") {
                                    @Override
                                    protected boolean isInputValid(ConversationContext context, String input) {
                                        // Rejects names containing a space or '&' and names the
                                        // mine registry already resolves, so "my mine" and an
                                        // existing mine's name are both refused.
                                        if (input.contains(" ")) return false;
                                        else if (input.contains("&")) return false;
                                        else if (DeluxeMines.getInstance().getMineRegistry().findMine(input) != null)
                                            return false;
                                        else
                                            return DeluxeMines.getInstance().getMineRegistry().findMine(input) == null;
                                    }

                                    @Override
                                    protected String getCustomPrefix() {
                                        return "&a&lINFO &r";
                                    }

                                    @Override
                                    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
                                        return invalidInput + " &7Cannot be used as a Mine name!";
                                    }

                                    @Override
                                    protected void onValidInput(ConversationContext context, String minename) {
                                        Messenger.success(pl, Lang.Commands.CREATED_MINE.replace("{mine}", minename));
                                        // Copies of the two setup corners are handed to the new
                                        // region, then MineDB writes the created mine's region to
                                        // storage.
                                        IMine mine = DeluxeMines.getInstance().getMineRegistry().createMine(minename, new MineRegion(setupPlayer.getPos1().clone(), setupPlayer.getPos2().clone()));
                                        MineDB.saveRegion(mine);
                                    }
                                };

                                prompt.show(pl);
                            }

                            // Every Action string, including Create once its prompt is shown, is
                            // also looked up as a menu; a null result ends the click without
                            // opening anything.
                            Menu menuGrabbed = MenuAction.matchMenu(data.menuAction, pl);

                            if (menuGrabbed == null)
                                return;

                            menuGrabbed.displayTo(pl);
                        }
                    }

                    @Override
                    public ItemStack getItem() {
                        // Single-slot items are built with make() from the parsed Material, unlike
                        // the decorative ones above.
                        return ItemCreator.of(data.getMaterial().parseMaterial(), data.getTitle(), data.getLore()).damage(data.data).make();
                    }

                });
        }
        return buttons;
    }

    public static MainMenuNew findMenu(String name) {
        return menus.findItem(name);
    }

    public static Set<String> getMenuNames() {
        return menus.getItemNames();
    }

    /**
     * The button map is computed once here and shared by the item lookup and auto-registration of
     * the returned menu.
     */
    public Menu toMenu(Menu parent, Player player) {
        Map<Integer, Button> buttons = getButtons();
        return new Menu(parent) {
            {
                this.setTitle(MainMenuNew.this.title);
                this.setSize(MainMenuNew.this.size);
                this.setViewer(player);
            }

            @Override
            protected List<Button> getButtonsToAutoRegister() {
                return new ArrayList<>(buttons.values());
            }

            @Override
            public ItemStack getItemAt(int slot) {
                // Slot lookup order: configured button first, then the Empty-Slot-Item filler when
                // set, otherwise air.
                if (buttons.containsKey(slot))
                    return buttons.get(slot).getItem();

                if (MainMenuNew.this.emptySlotMaterial != null)
                    return ItemCreator.of(MainMenuNew.this.emptySlotMaterial).make();

                return ItemCreator.of(Material.AIR).make();
            }
        };
    }

    /**
     * Holds one Items entry; name is fixed at construction and every other field is assigned only
     * inside deserialize.
     */
    @Getter
    @ToString
    @RequiredArgsConstructor(access = AccessLevel.PRIVATE)
    private static class MenuData implements ConfigSerializable {
        private final String name;
        private List<Integer> slots;
        private int slot;
        private XMaterial material;
        private short data;
        private String title;
        private List<String> lore;
        private String menuAction;

        @Override
        public SerializedMap serialize() {
            return null;
        }

        /**
         * Converts the given {@link SerializedMap} map into button data
         */
        public static MenuData deserialize(SerializedMap map, String buttonName) {
            MenuData data = new MenuData(buttonName);

            // Slots takes precedence, so when both keys are present Slot is ignored.
            if (map.containsKey("Slots")) {
                data.slots = map.getIntegerList("Slots");

                // An empty Slots list fails this check and the entry is rejected.
                Valid.checkBoolean(data.slots.size() >= 1, "Missing 'Slots' from Button: " + buttonName);
            } else if (map.containsKey("Slot")) {
                // Slot is evaluated like Size and truncated; a result of exactly -1 is rejected by
                // the check below.
                data.slot = map.containsKey("Slot") ? (int) MathUtil.calculate(map.getString("Slot")) : -1;

                Valid.checkBoolean(data.slot != -1, "Missing 'Slot' from Button: " + buttonName);
            }

            data.material = map.getMaterial("Material");

            Valid.checkNotNull(data.material, "Missing 'Material' from Button: " + buttonName);

            // Data defaults to 0 when the key is absent.
            data.data = map.getShort("Data") != null ? map.getShort("Data") : 0;

            data.title = map.getString("Name");

            data.lore = map.getStringList("Lore");

            // Without an Action key, menuAction stays null and the single-slot button ignores
            // clicks.
            if (map.containsKey("Action"))
                data.menuAction = map.getString("Action");

            return data;
        }
    }
}
