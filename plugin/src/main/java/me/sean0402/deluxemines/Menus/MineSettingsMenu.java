/*
 * Shows a six-row settings screen for one mine, where each button reads or edits one property of
 * that mine. Clicks open chat prompts that validate input and then update the mine, and most paths
 * then persist the change through MineDB. Most buttons are positioned by @Position, but getItemAt
 * draws the visualize button at slot 30, the permission button at slot 40 and a black glass-pane
 * border. The return button sits in the last slot, which the border leaves free.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Button.MenuButton;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Prompts.BasicStringPrompt;
import me.sean0402.seanslib.Region.VisualRegion;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Utils.StringUtils;

import org.bukkit.Material;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public class MineSettingsMenu extends Menu {
    /**
     * The single mine every button reads from and writes to; newInstance passes the same object
     * on.
     */
    private final IMine mine;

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

    protected MineSettingsMenu(Menu menu, IMine mine) {
        super(menu);

        this.mine = mine;

        // Six rows of nine give 54 slots, indexed 0 to 53.
        setSize(9 * 6);
        setTitle("Mine Settings For &2" + mine.getName());

        this.editHologramsButton = new MenuButton(new HologramsMenu(mine), XMaterial.NAME_TAG, "&a&lEDIT HOLOGRAMS", "", "&7&o(( Click to edit the holograms", "&7&ofor the mine ))");

        // Closes the inventory first so the player can see the world, and only starts particles
        // when they are not already visible to that player.
        this.visualDisplay = Button.makeSimple(ItemCreator.of(XMaterial.GLASS.parseItem(), "&a&lVISUALIZE MINE BORDERS", "&7&o(( Click to visualize", "&7&othe mine borders ))"), player -> {
            player.closeInventory();
            VisualRegion visualRegion = new VisualRegion(mine.getMineData().getMineRegion().getPrimary(), mine.getMineData().getMineRegion().getSecondary());
            if (!visualRegion.canSeeParticles(player))
                visualRegion.showParticles(player, 200);

            Messenger.success(player, Lang.GUI.VISUALIZING_MINE.replace("{mine}", mine.getName()));
        });

        this.editPercentButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
                BasicStringPrompt prompt = new BasicStringPrompt("&7Enter the percentage at which you would like the mine to reset at") {
                    @Override
                    protected String getCustomPrefix() {
                        return "&a&lINFO &r";
                    }

                    @Override
                    protected void onValidInput(ConversationContext context, String input) {
                        Messenger.success(player, Lang.GUI.SET_MINE_PERCENTAGE.replace("{mine}", mine.getName()).replace("{percent}", input));
                        // isInputValid already guaranteed an integer from 1 to 100, so this parse
                        // succeeds; the new value is set in memory, then saved.
                        mine.setMineResetPercentage(Integer.parseInt(input));
                        MineDB.saveMineResetPercentage(mine);
                    }

                    @Override
                    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
                        return invalidInput + " &7Is not a valid number!";
                    }

                    @Override
                    protected boolean isInputValid(ConversationContext context, String input) {
                        // Non-integers fail here; of the integers, 0 is rejected, 1 and 100 are
                        // accepted and 101 is rejected.
                        if (!StringUtils.isInt(input))
                            return false;
                        final int value = Integer.parseInt(input);

                        return value > 0 && value <= 100;
                    }
                };

                prompt.show(player);
            }

            @Override
            public ItemStack getItem() {
                return ItemCreator.of(XMaterial.MAP.parseMaterial(), "&a&lEDIT MINE RESET PERCENT", "",
                        "&7Current: &a" + mine.getMineResetPercentage() + "%", "", "&7&o(( Click to edit the mine reset percentage ))").makeMenuTool();
            }
        };

        this.toggleFlyButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType ctype) {
                // The old state is read before the flip so the message below can describe the new
                // state: fly previously off prints ENABLED.
                boolean mineFlyEnabled = mine.getMineData().hasFlyEnabled();

                mine.getMineData().setFlyEnabled(!mine.getMineData().hasFlyEnabled());
                MineDB.saveFly(mine);

                // Redraws the menu with the status text, so the item switches between feather and
                // arrow right away.
                restartMenu("Mine Fly " + (!mineFlyEnabled ? "&a&nENABLED" : "&4&nDISABLED"));
            }

            @Override
            public ItemStack getItem() {
                boolean mineFlyEnabled = mine.getMineData().hasFlyEnabled();
                return ItemCreator.of(mineFlyEnabled ? XMaterial.FEATHER.parseMaterial() : XMaterial.ARROW.parseMaterial(), "&a&lTOGGLE FLY", "",
                        "&7Status: " + (mineFlyEnabled ? "&a&nENABLED" : "&4&nDISABLED"), "", "&7&o (( Click to change the fly status of the mine ))").makeMenuTool();
            }
        };
        this.editDelayButton = new Button() {

            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                BasicStringPrompt mineDelayPrompt = new BasicStringPrompt("&7Enter how long to wait before the mine resets. Current: &a" + (mine.getDelay())) {

                    @Override
                    protected boolean isInputValid(ConversationContext context, String input) {
                        try {
                            // Any Throwable from parsing counts as invalid input; negative tick
                            // values are rejected while zero is accepted.
                            BasicTime newTime = BasicTime.from(input);
                            if (newTime.getTimeTicks() < 0) return false;

                        } catch (Throwable t) {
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
                        // The input is parsed again for each use; the delay is set, the countdown
                        // restarted and the delay saved before the mine is reset immediately.
                        Messenger.success(player, Lang.GUI.SET_MINE_TIME.replace("{mine}", mine.getName()).replace("{time}", BasicTime.from(input).getRaw()));
                        mine.setDelay(BasicTime.from(input));
                        mine.startCountdown();
                        MineDB.saveDelayTime(mine);

                        mine.reset();
                    }
                };
                mineDelayPrompt.show(player);

            }

            @Override
            public ItemStack getItem() {
                return ItemCreator.of(XMaterial.BOOK.parseMaterial(), "&a&lEDIT MINE DELAY", "",
                        "&7Currently: &a" + mine.getDelay(), "", "&7&o (( Click to edit how often", "&7&othe mine will reset ))").makeMenuTool();
            }
        };
        this.permissionButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType ctype) {
                // Left click prompts for a new permission, right click clears it, and any other
                // click type does nothing.
                if (ctype == ClickType.LEFT) {
                    BasicStringPrompt mineSetPermissionPrompt = new BasicStringPrompt("&7Enter the new permission for the mine. Type 'cancel' to cancel.") {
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
                            Messenger.success(player, Lang.Commands.SET_PERMISSION.replace("{mine}", mine.getName()).replace("{permission}", input));
                            mine.setPermission(input);
                        }
                    };
                    mineSetPermissionPrompt.show(player);
                } else if (ctype == ClickType.RIGHT) {
                    // Clearing stores null, which getItem shows as "No permission set!", as it
                    // does for an empty string.
                    mine.setPermission(null);

                    Messenger.success(player, Lang.GUI.REMOVE_PERMISSION.replace("{mine}", mine.getName()));
                    player.closeInventory();
                }
            }

            @Override
            public ItemStack getItem() {
                // Built from a Bukkit Material with make(), unlike the other buttons, which use
                // makeMenuTool.
                return ItemCreator.of(Material.ANVIL, "&a&lEDIT MINE PERMISSION", "", "&7Current Set Permission:", "&a" + ((mine.getPermission() != null &&
                        !mine.getPermission().isEmpty()) ? mine.getPermission() : "No permission set!"), "", "&7&o (( Left Click to edit the ", "&7&omine permission ))", "", "&7&o(( Right click to &4delete", "&7&omine permisison ))").make();
            }
        };

    }

    @Override
    public Menu newInstance() {
        // The copy keeps the same mine and uses this menu as its parent.
        return new MineSettingsMenu(this, this.mine);
    }

    @Override
    public ItemStack getItemAt(int slot) {
        // Slots framing the screen: the top row, the two outer columns on rows two and five, the
        // side edges of rows three and four, and the bottom row except slot 53.
        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 16, 17, 18, 26, 27, 35, 36, 37, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52);
        if (GLASS_PANE_SLOTS.contains(slot))
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();

        // Checked after the glass list; 30 and 40 are not in it, so these lookups are reached.
        if (slot == 30)
            return this.visualDisplay.getItem();

        if (slot == 40)
            return this.permissionButton.getItem();

        // Any slot not handled above returns NO_ITEM.
        return NO_ITEM;
    }

    @Override
    protected int getReturnButtonPosition() {
        // 53 is the last slot of the 54-slot grid and is kept out of the glass-pane list.
        return 53;
    }

    @Override
    protected boolean addReturnButton() {
        return true;
    }
}
