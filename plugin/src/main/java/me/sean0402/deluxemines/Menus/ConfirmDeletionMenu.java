/*
 * Shows a confirmation screen for deleting the single mine held in the final field. It uses the
 * same glass layout as the other confirm menus. The confirm and cancel items at 11 and 15 are dyes
 * on servers older than 1.13 and concrete otherwise. Cancel reopens MineMenu for the same mine.
 * Confirm sends the success message, fires MineDeleteEvent, removes the mine from the registry by
 * name, deletes it through MineDB and closes the inventory.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.MinecraftVersion;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.API.Events.MineDeleteEvent;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

public class ConfirmDeletionMenu extends Menu {

	private final IMine mine;

	/**
	 * The mine's name is written into the title once, here, so the title does not follow later
	 * renames.
	 */
	protected ConfirmDeletionMenu(IMine mine) {

		setSize(27);
		setTitle("Confirm Deletion Of &4" + mine.getName());

		this.mine = mine;
	}

	@Override
	public ItemStack getItemAt(int slot) {
		List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 23, 24, 25, 26);
		if (GLASS_PANE_SLOTS.contains(slot)) {
			return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
		}

		// The version check runs again on each call. It picks dye items below 1.13 and concrete
		// items otherwise.
		boolean isBelow1_13 = MinecraftVersion.olderThan(MinecraftVersion.V.v1_13);

		if (slot == 11) {
			return ItemCreator.of(isBelow1_13 ? XMaterial.LIME_DYE.parseItem() : XMaterial.GREEN_CONCRETE.parseItem(), "&a&lCONFIRM", "", "&7&o(( Click here to confirm deletion of", "&a&n" + mine.getName() + "&r &7&o))").makeMenuTool();
		} else if (slot == 15) {
			return ItemCreator.of(isBelow1_13 ? XMaterial.RED_DYE.parseItem() : XMaterial.RED_CONCRETE.parseItem(),
					"&4&lCANCEL",
					"&7&o(( Click here to cancel ))").makeMenuTool();
		}


		return NO_ITEM;
	}

	@Override
	protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {

		if (slot == 15) {
			player.closeInventory();

			// The reference is kept so the delayed task animates the same menu instance that
			// displayTo opened.
			Menu menu = new MineMenu(mine, player);
			menu.displayTo(player);

			// The animation goes through TaskHelper.runLater with a delay of 2, so it runs after
			// displayTo rather than in the same call.
			TaskHelper.runLater(2, () -> menu.animateTitle("Cancelled cancellation!"));
		}

		if (slot == 11) {
			Messenger.success(player, Lang.GUI.DELETED_MINE_SUCCESS.replace("{mine}", mine.getName()));
			// Bukkit calls listeners synchronously, and this happens before the registry removal
			// and MineDB.deleteMine, so listeners still see the mine registered.
			Bukkit.getPluginManager().callEvent(new MineDeleteEvent(player, mine));
			// The exact name is used because register stores each mine under getName(), and
			// deleteMine removes by exact key.
			DeluxeMines.getInstance().getMineRegistry().deleteMine(mine.getName());

			MineDB.deleteMine(mine);
			player.closeInventory();
		}
	}
}
