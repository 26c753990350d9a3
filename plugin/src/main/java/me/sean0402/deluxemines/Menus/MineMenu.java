package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Menu.Button.Annotation.Position;
import me.sean0402.seanslib.Menu.Button.Button;
import me.sean0402.seanslib.Menu.Button.MenuButton;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

/**
 * Represents a Menu for editing a single mine
 */
public final class MineMenu extends Menu {

	/**
	 * The Mine that will be edited
	 */
	private final IMine mine;

	/**
	 * Button for opening the edit blocks menu
	 */
	@Position(20)
	private final Button editBlocksButton;

	/**
	 * Button for opening the edit reset options menu
	 */
	@Position(22)
	private final Button editResetOptionsButton;

	/**
	 * Button for opening the edit mine icon menu
	 */
	@Position(40)
	private final Button editIconButton;


	/**
	 * Button for opening the effects menu
	 */
	@Position(24)
	private final Button editEffectsButton;

	/**
	 * Create a new Menu
	 *
	 * @param mine the mine
	 * @param player the player
	 */
	public MineMenu(IMine mine,  Player player) {
		// The parent set here is what showTo follows through getParent.
		super(ListMinesMenu.create());

		this.mine = mine;

		setTitle("Editing Mine &2" + mine.getName());

		setSize(9 * 6);

		// All submenus are built up front with every MineMenu, and EditBlocksMenu also gets the
		// player.
		editBlocksButton = new MenuButton(new EditBlocksMenu(this, mine, player),
				XMaterial.EMERALD_ORE,
				"&a&lBLOCKS",
				"",
				"&7&o(( Click to edit the blocks",
				"&7&ofor the mine ))");

		editIconButton = new MenuButton(new EditIconMenu(mine),
				XMaterial.WRITABLE_BOOK,
				"&a&lEDIT ICON",
				"",
				"&7&o(( Click to edit the icon",
				"&7&ofor the mine ))");

		editResetOptionsButton = new MenuButton(new MineSettingsMenu(this, mine),
				XMaterial.SPRUCE_BUTTON,
				"&a&lMINE OPTIONS",
				"",
				"&7&o(( Click to edit the options ",
				"&7&ofor the mine ))");

		editEffectsButton = new MenuButton(new MineEffectsMenu(this, mine),
				XMaterial.BREWING_STAND,
				"&a&lMINE EFFECTS",
				"",
				"&7&o (( Click to edit the mine",
				"&7&opotion effects ))");
	}

	/**
	 * Handle clicks for other buttons
	 *
	 * @param player the player
	 * @param index the slot
	 * @param action the action
	 * @param click the click
	 * @param cursor the cursor
	 * @param clicked the clicked
	 * @param cancelled if cancelled
	 */
	@Override
	protected void onMenuClick(final Player player, final int index, final InventoryAction action, final ClickType click, final ItemStack cursor, final ItemStack clicked, final boolean cancelled) {
		// Handle the mine enabled toggle button
		if (index == 38) {
			// Slots 38 and 42 are not @Position buttons. getItemAt draws them and this method
			// handles their clicks, so slot numbers must match in both.
			mine.setEnabled(!mine.isEnabled());

			// restartMenu redraws slot 38, so the dye and status text show the new state.
			restartMenu("Mine is now " + (mine.isEnabled() ? "&a&nENABLED" : "&4&nDISABLED"));
		}

		// Handle the mine deletion button
		if (index == 42) {
			new ConfirmDeletionMenu(mine).displayTo(player);
		}
	}

	/**
	 * @see me.sean0402.seanslib.Menu.Menus.Menu#getItemAt(int)
	 */
	@Override
	public ItemStack getItemAt(int slot) {
		// The full border of the six-row grid: rows 0 and 5, plus columns 0 and 8 of rows 1 to 4.
		List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53);
		if (GLASS_PANE_SLOTS.contains(slot)) {
			return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
		}

		// Enabled or disabled button
		if (slot == 38) {
			return Button.makeDummy(ItemCreator.of(mine.isEnabled() ? XMaterial.LIME_DYE.parseItem() : XMaterial.GRAY_DYE.parseItem())
					.name("&a&lMINE STATUS")
					.lore("",
							"Status: " + (mine.isEnabled() ? "&a&nENABLED" : "&4&nDISABLED"),
							"",
							"&7&o(( Click to change the status of the mine ))")
					.make()).getItem();
		}

		// Delete mine button
		if (slot == 42) {
			return Button.makeDummy(ItemCreator.of(XMaterial.LAVA_BUCKET.parseMaterial())
					.name("&a&lDELETE MINE")
					.lore("",
							"&7&o (( Click to delete the mine ))")
					.make()).getItem();
		}

		return NO_ITEM;
	}

	/**
	 * Displays this menu to a player
	 *
	 * @param player the player
	 * @param mine   the mine
	 */
	public static void showTo(final Player player, final IMine mine) {
		// Prevent another player from having the same menu opened
		for (final Player online : Util.getOnlinePlayers()) {
			// Walks up each online player's menu chain, so a player in a submenu whose parent
			// chain reaches a MineMenu counts as using it.
			Menu otherMenu = Menu.getMenu(online);

			if (otherMenu != null) {
				// Ends at null when no MineMenu is in the chain.
				while (!(otherMenu instanceof MineMenu) && otherMenu != null)
					otherMenu = otherMenu.getParent();

				if (otherMenu != null) {
					final MineMenu mineMenu = (MineMenu) otherMenu;

					if (mineMenu.mine.equals(mine)) {
						final Menu playerMenu = Menu.getMenu(player);

						// A player who already has a menu open sees the warning in its title;
						// otherwise it is sent as a chat error.
						if (playerMenu != null)
							playerMenu.animateTitle("&4" + online.getName() + " is browsing this!");
						else
							Messenger.error(player, "Cannot open MineMenu while " + online.getName() + " is using it!");

						// Returns at the first matching player, so no menu is opened.
						return;
					}
				}
			}
		}

		// Reached only when no online player's chain leads to a MineMenu whose mine equals this
		// one.
		new MineMenu(mine, player).displayTo(player);
	}
}
