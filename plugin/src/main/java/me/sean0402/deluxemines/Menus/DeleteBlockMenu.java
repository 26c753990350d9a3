/*
 * Confirms removal of one MineBlock from a mine. It shows skull items built from base64 textures
 * at slots 11 and 15 among glass panes. Confirm shifts every later block back by one position and
 * removes the chosen block. It then rebuilds the block map from the earlier and shifted blocks,
 * recomputes the total percentage and saves both through MineDB. Cancel returns to EditBlocksMenu.
 * The finally block reopens EditBlocksMenu under a new MineMenu after confirm, even if the update
 * threw.
 */
package me.sean0402.deluxemines.Menus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Menu.Menus.Menu;
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.SkullCreator;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Utils.ItemUtils;
import me.sean0402.deluxemines.Utils.PatternUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;

public class DeleteBlockMenu extends Menu {

	private final IMine mine;
	private final MineBlock mineBlock;

	public DeleteBlockMenu(IMine mine, MineBlock mineBlock) {
		this.mine = mine;

		setSize(27);
		setTitle("Confirm Removal");

		this.mineBlock = mineBlock;
	}

	@Override
	public ItemStack getItemAt(int slot) {
		List<Integer> GLASS_PANE_SLOTS = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 23, 24, 25, 26);

		if (GLASS_PANE_SLOTS.contains(slot)) {
			return ItemCreator.of(XMaterial.BLACK_STAINED_GLASS_PANE.parseItem()).make();
		} else if (slot == 11) {
			// The material name has UNDER_SCORE matches replaced with spaces, is lower-cased, then
			// has each word capitalized. For example, "GOLD ORE" becomes "gold ore", then "Gold
			// Ore".
			return ItemCreator.of(SkullCreator.itemFromBase64("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2UyYTUzMGY0MjcyNmZhN2EzMWVmYWI4ZTQzZGFkZWUxODg5MzdjZjgyNGFmODhlYThlNGM5M2E0OWM1NzI5NCJ9fX0")
			).name("&a&lCONFIRM").lore("",
					"&7&o(( Click to confirm deletion of ", "&a" + WordUtils.capitalize(StringUtils.lowerCase(PatternUtils.UNDER_SCORE.matcher(mineBlock.getMaterial().toString()).replaceAll(" "))) + "&7&o ))").makeMenuTool();
		} else if (slot == 15) {
			return ItemCreator.of(SkullCreator.itemFromBase64
					("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZTljZGI5YWYzOGNmNDFkYWE1M2JjOGNkYTc2NjVjNTA5NjMyZDE0ZTY3OGYwZjE5ZjI2M2Y0NmU1NDFkOGEzMCJ9fX0="
			)).name("&4&lCANCEL").lore("", "&7&o(( Click to cancel ))").makeMenuTool();
		}

		return NO_ITEM;
	}

	@Override
	protected void onMenuClick(Player player, int slot, InventoryAction action, ClickType click, ItemStack cursor, ItemStack clicked, boolean cancelled) {
		if (slot == 15) {
			// Cancel reopens the editor with the player's previous menu as parent and does not
			// close the inventory first.
			new EditBlocksMenu(Menu.getPreviousMenu(player), mine, player).displayTo(player);
		}

		if (slot == 11) {
			try {
				// In each idSlot pair, the first element is the block's position and the second is
				// the slot key used by addBlock and removeBlock.
				List<MineBlock> toAdd = new LinkedList<>();
				for (Map.Entry<Integer, MineBlock> entry : mine.getBlockMap().entrySet()) {
					// Only blocks strictly after the removed one move. For example, removing
					// position 2 turns positions 3 and 4 into 2 and 3, with slots taken from
					// ItemUtils.AIR_SLOTS.get(2) and get(3).
					if (entry.getValue().getIdSlot().getFirstElement() > mineBlock.getIdSlot().getFirstElement()) {
						MineBlock block = entry.getValue();
						int newPos = block.getIdSlot().getFirstElement() - 1;
						int newSlot = ItemUtils.AIR_SLOTS.get(newPos);
						Pair<Integer, Integer> newPair = new Pair<>(newPos, newSlot);
						block.setIdSlot(newPair);
						toAdd.add(block);
					}
				}
				// The block is removed by its slot key, which is the second element of its idSlot
				// pair.
				mine.removeBlock(mineBlock.getIdSlot().getSecondElement());

				// This keeps the first N values in the map's iteration order, where N is the
				// removed block's position; position 2 keeps the first two values.
				List<MineBlock> beforeList = new ArrayList<>(mine.getBlockMap().values()).subList(0, mineBlock.getIdSlot().getFirstElement());

				// Clearing the values view removes every mapping from the underlying block map
				// before the re-adds.
				mine.getBlockMap().values().clear();

				// Each percentage is truncated with intValue before it is summed, so 12.5 and 30.7
				// add up to 42.
				int currentPercent = 0;
				for (MineBlock beforeBlocks : beforeList) {
					mine.addBlock(beforeBlocks.getIdSlot().getSecondElement(), beforeBlocks);
					currentPercent += beforeBlocks.getPercent().intValue();
				}
				for (MineBlock mineBlocks : toAdd) {
					mine.addBlock(mineBlocks.getIdSlot().getSecondElement(), mineBlocks);
					currentPercent += mineBlocks.getPercent().intValue();
				}
				// The last ID is reset to the number of blocks left after the rebuild.
				mine.setLastID(mine.getBlockMap().values().size());
				mine.setCurrentPercentage(currentPercent);

				MineDB.saveBlocks(mine);
				MineDB.saveMinePercentage(mine);
			} finally {
				player.closeInventory();
				Menu menu = new EditBlocksMenu(new MineMenu(mine, player), mine, player);
				menu.displayTo(player);
				TaskHelper.runLater(2, () -> menu.animateTitle("&4Removed block " + mineBlock.getMaterial()));
			}

		}
	}

	public MineBlock getMineBlock() {
		return mineBlock;
	}
}
