/*
 * Builds the three-row top-level mines menu, with buttons to list mines, to create a mine and to
 * open a confirmation menu for deleting every mine. Creating a mine first requires the player's
 * setup region to be complete. If it is, a chat prompt asks for a name, and a valid name creates
 * the mine from copies of the two stored corners and saves its region. The outer rows and both
 * ends of the middle row are filled with black glass panes.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.Impl.MineRegion;
import me.sean0402.deluxemines.Player.SetupCache;
import me.sean0402.deluxemines.Tools.RegionTool;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Button.MenuButton;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Prompts.BasicStringPrompt;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

public final class MainMenu extends Menu {

    /**
     * Button for listing mines
     */
    @Position(11)
    private final Button listMinesButton;

    /**
     * Button for creating new mine
     */
    @Position(13)
    private final Button newMineButton;

    /**
     * Button for deleting all mines
     */
    @Position(15)
    private final Button deleteAllMinesButton;

    /**
     * Creates the mines main menu
     */
    protected MainMenu() {
        setTitle("Mines Main Menu");

        setSize(9 * 3);

        // The list menu is constructed together with this menu, before any click, and receives
        // this menu as its argument.
        listMinesButton = new MenuButton(new ListMinesMenu(this), XMaterial.REDSTONE_ORE,
                "&a&lALL MINES",
                "",
                " &7&o(( Click to list all the currently",
                "&7&o active & loaded mines ))");

        newMineButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                // Gets the clicking player's setup state, which holds the region selection checked
                // below and the two corner positions used to build the mine.
                final SetupCache.SetupPlayer setupPlayer = SetupCache.getSetupPlayer(player);
                // Without a complete region, no mine can be built. The player is told, the menu is
                // closed and RegionTool's giveIfHasnt is called, and the method returns before any
                // prompt is shown.
                if (!setupPlayer.getRegion().isComplete()) {
                    Messenger.info(player, "Select 2 corners first. You have been given a tool to do this.");

                    player.closeInventory();
                    RegionTool.getInstance().giveIfHasnt(player);
                    return;
                }

                // Ask for mine name
                BasicStringPrompt prompt = new BasicStringPrompt("&7Select A Name For Your Mine!") {

                    /**
                     * @see me.sean0402.seanslib.Prompts.BasicStringPrompt#isInputValid(ConversationContext, String)
                     */
                    @Override
                    protected boolean isInputValid(ConversationContext context, String input) {
                        // Check if name contains an empty space
                        if (input.contains(" ")) {
                            return false;
                        }

                        // Check if name contains color codes
                        if (input.contains("&")) {
                            return false;
                        }

                        // Check if name isn't in use
                        if (DeluxeMines.getInstance().getMineRegistry().findMine(input) != null) {
                            // Names that the registry's findMine already resolves are rejected, so
                            // mine names stay unique; together with the space and "&" checks, this
                            // accepts only single-word names without color codes.
                            return false;
                        }

                        // Check if name is valid
                        return DeluxeMines.getInstance().getMineRegistry().findMine(input) == null;
                    }

                    /**
                     * @see me.sean0402.seanslib.Prompts.BasicStringPrompt#getCustomPrefix()
                     */
                    @Override
                    protected String getCustomPrefix() {
                        return "&a&lINFO &r";
                    }

                    /**
                     * @see me.sean0402.seanslib.Prompts.BasicStringPrompt#getFailedValidationText(ConversationContext, String)
                     */
                    @Override
                    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
                        // Shown when isInputValid returns false, with the rejected text placed
                        // first.
                        return invalidInput + " &7Cannot be used as a Mine name!";
                    }

                    /**
                     * @see me.sean0402.seanslib.Prompts.BasicStringPrompt#onValidInput(ConversationContext, String)
                     */
                    @Override
                    protected void onValidInput(ConversationContext context, String input) {
                        // Runs only after isInputValid accepted the name; the success message is
                        // sent before the mine is created and saved.
                        Locale.CREATESUCCESS.sendSuccess(player, input);

                        // The corners are cloned so that later changes to the player's selection
                        // do not alter the new mine's region.
                        IMine mine = DeluxeMines.getInstance().getMineRegistry().createMine(input, new MineRegion(setupPlayer.getPos1().clone(), setupPlayer.getPos2().clone()));
                        // Persists the new mine's region through MineDB right after the registry
                        // creates it.
                        MineDB.saveRegion(mine);
                    }
                };

                // Opens the name prompt; the mine is created later, and only if a valid name is
                // entered.
                prompt.show(player);
            }

            @Override
            public ItemStack getItem() {
                return ItemCreator.of(XMaterial.EMERALD.parseMaterial(),
                        "&a&lCREATE NEW MINE",
                        "",
                        "&7&o(( Click to create a new mine ))")
                        .makeMenuTool();
            }
        };

        deleteAllMinesButton = new Button() {
            @Override
            public void onClickedInMenu(Player player, Menu menu, ClickType click) {
                // Nothing is deleted here; a separate confirmation menu is opened instead.
                new ConfirmDeletionAllMenu().displayTo(player);
            }

            @Override
            public ItemStack getItem() {
                return ItemCreator.of(XMaterial.BEDROCK.parseMaterial(),
                        "&4&lDELETE ALL MINES",
                        "",
                        "&4&nWARNING",
                        "",
                        "&7&o(( This is permanent. Make sure ",
                        "&7&o you really want to delete them all! ))")
                        .makeMenuTool();
            }
        };
    }

    /**
     * @see me.sean0402.seanslib.Menu.Menus.Menu#getItemAt(int)
     */
    @Override
    public ItemStack getItemAt(int slot) {
        // Marks the whole top row (0-8), both ends of the middle row (9, 17) and the whole bottom
        // row (18-26) of the 27-slot grid. This leaves 10-16 free, and the buttons at 11, 13 and
        // 15 sit there.
        List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26);
        if (GLASS_PANE_SLOTS.contains(slot)) {
            return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
        }
        return NO_ITEM;
    }

    /**
     * Create & return the Menu
     *
     * @return the Menu
     */
    public static Menu create() {
        // Because the constructor is protected and the class is final, code outside this package
        // gets the menu through create or showTo.
        return new MainMenu();
    }

    /**
     * Displays this menu to a player
     *
     * @param player the player
     */
    public static void showTo(final Player player) {
        // Builds a fresh MainMenu on each call, so its buttons and the nested list menu are new
        // each time.
        new MainMenu().displayTo(player);
    }
}
