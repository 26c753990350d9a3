/*
 * Shows a 27-slot confirmation screen for deleting every mine. getItemAt fills every slot except
 * 11 and 15 with black glass, puts the confirm item at 11 and the cancel item at 15. A click on 15
 * opens MainMenu. A click on 11 stops with an error when the registry holds no mines; otherwise it
 * calls MineDB.deleteAllMines, closes the inventory and sends the success message.
 */
package me.sean0402.deluxemines.Menus;

import java.util.Arrays;
import java.util.List;

import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.Impl.MineDB;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

public class ConfirmDeletionAllMenu extends Menu {

	public ConfirmDeletionAllMenu() {
		setTitle("&4&nConfirm Deletion");
		setSize(27);
	}

	@Override
	public ItemStack getItemAt(int slot) {
		// The list leaves out 11 and 15, so those two slots fall through to the button branches
		// below.
		List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 23, 24, 25, 26);

		if (GLASS_PANE_SLOTS.contains(slot)) {
			// The ItemStack constructor takes the material, an amount of 1 and the given short as
			// the legacy data value.
			return ItemCreator.of(new ItemStack(XMaterial.BLACK_STAINED_GLASS_PANE.parseMaterial(), 1, ((short) 15))).make();
		} else if (slot == 11) {
			return ItemCreator.of(new ItemStack(XMaterial.LIME_DYE.parseMaterial(), 1, ((short) 10))).name("&a&lCONFIRM").lore("",
					"&4&o(( &4&lWARNING &4&o))", "", "&7&o(( Please make sure this is what", "&7&oyou intend to do! You &4&ncannot&7&o revert", "&7&o once all mines are deleted! ))").makeMenuTool();
		} else if (slot == 15) {
			return ItemCreator.of(new ItemStack(XMaterial.RED_DYE.parseMaterial(), 1, ((short) 1))).name("&4&lCANCEL").lore("", "&7&o(( Click to cancel ))").makeMenuTool();
		}

		return NO_ITEM;
	}

	@Override
	protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {
		if (slot == 15) {
			new MainMenu().displayTo(player);
		}

		if (slot == 11) {
			// An empty registry is checked first, so deleteAllMines is only reached when at least
			// one mine is registered.
			if (DeluxeMines.getInstance().getMineRegistry().getMines().isEmpty()) {
				Messenger.error(player, Lang.GUI.NO_MINES_AVAILABLE);
				player.closeInventory();
				return;
			}

			// Deletion is delegated to MineDB; this method makes no registry calls itself.
			MineDB.deleteAllMines();
			player.closeInventory();
			Messenger.success(player, Lang.GUI.DELETE_ALL_SUCCESS);
		}
	}
}
