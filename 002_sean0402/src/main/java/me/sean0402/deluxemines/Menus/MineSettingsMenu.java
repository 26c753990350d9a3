/*
 * Builds a 54-slot settings inventory for one mine, with buttons that open chat prompts, flip the
 * fly flag, show the region's borders or open the holograms submenu. Every button is built once in
 * the constructor, but each getItem reads the mine again, so redrawn lore shows the current
 * values. The percent, delay and fly buttons change the mine in memory and then call MineDB to
 * save it. getItemAt paints a black glass border and places the visualize and permission items,
 * and the return button goes in the last slot.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Utils.StringUtils;
import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Button.MenuButton;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Prompts.BasicStringPrompt;
import me.sean0402.seanslib.Region.VisualRegion;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.Material;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MineSettingsMenu extends Menu {

    // The mine to edit
    private final IMine mine;

    // The buttons on this menu
    @Position(22)
    private final Button editDelayButton;
    @Position(20)
    private final Button toggleFlyButton;
    @Position(24)
    private final Button editPercentButton;
    private final Button visualDisplay;
    @Position(32)
    private final Button editHologramsButton;
    @Position(40)
    private final Button permissionButton;

    protected MineSettingsMenu(Menu parent, IMine mine) {
        super(parent);
        this.mine = mine;

        // Six rows of nine gives 54 slots, numbered 0 to 53, so slot 53 used for the return button
        // is the bottom-right corner.
        setSize(9 * 6);
        setTitle("Mine Settings For &2" + mine.getName());

        // Create the editHologramsButton button
        editHologramsButton = new MenuButton(new HologramsMenu(mine), XMaterial.NAME_TAG, "&a&lEDIT HOLOGRAMS", "",
                "&7&o(( Click to edit the holograms", "&7&ofor the mine ))");

        // Create a button to visualize the mine region
        visualDisplay = Button.makeSimple(ItemCreator.of(XMaterial.GLASS.parseItem(), "&a&lVISUALIZE MINE BORDERS",
                "&7&o(( Click to visualize", "&7&othe mine borders ))"), player -> {
            // The inventory is closed first, so the player is back in the world when the particles
            // are drawn between the region's primary and secondary corners.
            player.closeInventory();
            VisualRegion visualRegion = new VisualRegion(mine.getMineData().getMineRegion().getPrimary(), mine.getMineData().getMineRegion().getSecondary());

            // Particles are started only if this player cannot already see them, with 200 passed
            // to showParticles, while the success message is sent in both cases.
            if (!visualRegion.canSeeParticles(player)) {
                visualRegion.showParticles(player, 200);
            }

            Locale.VISUALIZING.sendSuccess(player);
        });

        // Create the button
        editPercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
                // The prompt calls onValidInput only after isInputValid accepts the text, and it
                // replies with getFailedValidationText otherwise.
                final BasicStringPrompt prompt = new BasicStringPrompt("&7Enter the percentage at which you would like the mine to reset at") {
                    @Override
                    protected String getCustomPrefix() {
                        return "&a&lINFO &r";
                    }

                    @Override
                    protected void onValidInput(ConversationContext context, String input) {
                        // The confirmation is sent first, then the validated text is parsed again,
                        // stored on the mine, and saved through MineDB from the mine's new value.
                        Locale.SETPERCENTGUI.sendSuccess(player, mine.getName(), input);
                        mine.setMinePercentage(Integer.parseInt(input));
                        MineDB.saveMineResetPercentage(mine);
                    }

                    @Override
                    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
                        return invalidInput + " &7Is not a valid number!";
                    }

                    @Override
                    protected boolean isInputValid(ConversationContext context, String input) {
                        // Only integers from 1 to 100 inclusive pass: "0" and "101" are rejected
                        // and "100" is accepted, while non-numeric text fails the isInt check
                        // before parseInt runs.
                        if (!StringUtils.isInt(input)) return false;

                        int value = Integer.parseInt(input);
                        return value > 0 && value <= 100;
                    }
                };

                prompt.show(player);
            }

            @Override
            public ItemStack getItem() {
                // The lore reads the percentage each time the item is drawn, so a mine set to 75
                // shows "Current: 75%".
                return ItemCreator.of(
                        XMaterial.MAP.parseMaterial(),
                        "&a&lEDIT MINE RESET PERCENT",
                        "",
                        "&7Current: &a" + mine.getMinePercentage() + "%",
                        "",
                        "&7&o(( Click to edit the mine reset percentage ))"
                ).makeMenuTool();
            }
        };

        // Creating the toggle fly button
        toggleFlyButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
                // The old state is captured before the flip so the message can report the new one:
                // if fly was off, the flag becomes true and the message says ENABLED.
                boolean mineFlyEnabled = mine.getMineData().hasFlyEnabled();

                mine.getMineData().setFlyEnabled(!mine.getMineData().hasFlyEnabled());
                MineDB.saveFly(mine);

                // After the flag is saved the menu restarts with the message, and getItem then
                // shows a feather when fly is enabled and an arrow when it is disabled.
                restartMenu("Mine Fly " + (!mineFlyEnabled ? "&a&nENABLED" : "&4&nDISABLED"));
            }

            @Override
            public ItemStack getItem() {
                boolean mineFlyEnabled = mine.getMineData().hasFlyEnabled();

                return ItemCreator.of(
                        mineFlyEnabled ? XMaterial.FEATHER.parseMaterial() : XMaterial.ARROW.parseMaterial(),
                        "&a&lTOGGLE FLY",
                        "",
                        "&7Status: " + (mineFlyEnabled ? "&a&nENABLED" : "&4&nDISABLED"),
                        "",
                        "&7&o (( Click to change the fly status of the mine ))"
                ).makeMenuTool();
            }
        };

        // Creating the button
        editDelayButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
                // The prompt text embeds the delay as it stands when the button is clicked.
                final BasicStringPrompt mineDelayPrompt = new BasicStringPrompt("&7Enter how long to wait before the mine resets. Current: &a"
                        + mine.getDelay()) {
                    @Override
                    protected boolean isInputValid(ConversationContext context, String input) {
                        try {
                            // Input is rejected if BasicTime.from throws anything at all or gives
                            // a negative tick count, so zero ticks is accepted.
                            final BasicTime newTime = BasicTime.from(input);

                            if (newTime.getTimeTicks() < 0)
                                return false;
                        } catch (final Throwable t) {
                            return false;
                        }

                        return true;
                    }

                    @Override
                    protected String getCustomPrefix() {
                        return "&a&lMINE &r";
                    }

                    @Override
                    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
                        return "&7Invalid time. Please enter a valid input such as &a'10 minutes' &7or &a0 seconds &7to disable";
                    }

                    @Override
                    protected void onValidInput(ConversationContext context, String input) {
                        // A literal "0" only changes the chat message to "0 seconds", and setDelay
                        // still gets BasicTime.from(input). The text is parsed once for the
                        // message and once for the stored value, and the save comes after
                        // setDelay.
                        Locale.SETTIMEGUI.sendSuccess(player, input.equals("0") ? "&a0 seconds" : BasicTime.from(input));
                        mine.setDelay(BasicTime.from(input));
                        MineDB.saveDelayTime(mine);
                    }
                };

                mineDelayPrompt.show(player);
            }

            @Override
            public ItemStack getItem() {

                return ItemCreator.of(
                        XMaterial.BOOK.parseMaterial(),
                        "&a&lEDIT MINE DELAY",
                        "",
                        "&7Currently: &a" + mine.getDelay(),
                        "",
                        "&7&o (( Click to edit how often",
                        "&7&othe mine will reset ))"
                ).makeMenuTool();
            }
        };

        // This prompt does not override isInputValid, so which text gets accepted is decided by
        // BasicStringPrompt. Accepted text goes to mine.setPermission and is echoed through
        // Locale.SETPERMISSION.
        permissionButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
                System.out.println("Running");
                BasicStringPrompt mineSetPermissionPrompt = new BasicStringPrompt(
                        "&7Enter the new permission for the mine. Type 'cancel' to cancel."
                ) {
                    @Override
                    protected String getCustomPrefix() {
                        return "&a&lPERMISSION &r";
                    }

                    @Override
                    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
                        return "&7Invalid permission. Please enter a valid permission!";
                    }

                    @Override
                    protected void onValidInput(ConversationContext context, String input) {
                        Locale.SETPERMISSION.sendSuccess(player, mine.getName(), input);
                        mine.setPermission(input);
                    }
                };

                mineSetPermissionPrompt.show(player);
            }

            @Override
            public ItemStack getItem() {
                // A null permission is shown as "No permission set!", and any other value is shown
                // as it is.
                return ItemCreator.of(
                        Material.ANVIL,
                        "&a&lEDIT MINE PERMISSION",
                        "",
                        "&7Current Set Permission:",
                        "&a" + (mine.getPermission() == null ? "No permission set!" : mine.getPermission()),
                        "",
                        "&7&o (( Click to edit the ",
                        "&7&omine permission ))"
                ).make();
            }
        };
    }

    @Override
    public Menu newInstance() {
        // The new copy is built for the same mine with this menu as its parent.
        return new MineSettingsMenu(this, this.mine);
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // The list is rebuilt on every call and covers the top row 0 to 8, the bottom row 45 to
        // 52, and the side slots 9, 10, 16, 17, 18, 26, 27, 35, 36, 37, 43 and 44. Slot 53 is left
        // out for the return button.
        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 16, 17, 18, 26, 27, 35, 36, 37, 43,
                44, 45, 46, 47, 48, 49, 50, 51, 52);

        if (GLASS_PANE_SLOTS.contains(slot) ){
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        }

        // Slot 30 is where the visualize item is drawn, since that field carries no @Position
        // annotation.
        if (slot == 30) {
            return visualDisplay.getItem();
        }

        // Slot 40 returns the permission item, the same slot named by that field's @Position.
        if (slot == 40) {
            return permissionButton.getItem();
        }

        // Any slot that is not a pane, 30 or 40 gets NO_ITEM from this method.
        return NO_ITEM;
    }

    @Override
    protected int getReturnButtonPosition() {
        return 53;
    }

    @Override
    protected boolean addReturnButton() {
        return true;
    }
}
