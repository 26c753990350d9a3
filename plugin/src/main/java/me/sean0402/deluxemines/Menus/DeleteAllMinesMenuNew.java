/*
 * Builds a delete-all-mines menu from the YAML file menus/deleteallminesmenu.yml. The static
 * ConfigItems collection, filled by loadMenu, is what findMenu and getMenuNames read. onLoad reads
 * the empty-slot item, title, size, inventory type and one MenuData per entry under Items.
 * getButtons turns those into Buttons keyed by slot, and toMenu wraps them in an anonymous Menu. A
 * button whose Action is Cancel opens the first MainMenuNew menu. One whose Action is Confirm
 * cancels every mine countdown and then deletes all mines.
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
import me.sean0402.seanslib.Util.ItemCreator;
import me.sean0402.seanslib.Util.MathUtil;
import me.sean0402.seanslib.Util.Valid;
import me.sean0402.seanslib.Util.XMaterial;

import lombok.Getter;
import lombok.ToString;

import me.sean0402.deluxemines.Actions.MenuAction;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineDB;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public final class DeleteAllMinesMenuNew extends YamlConfig {

	/**
	 * This static collection is shared by the class; loadMenu fills it, and findMenu and
	 * getMenuNames look things up in it.
	 */
	private static final ConfigItems<DeleteAllMinesMenuNew> menus = ConfigItems.fromFolder("menus", DeleteAllMinesMenuNew.class);
	private static final DeluxeMines plugin = DeluxeMines.getInstance();

	private Player player;
	private ItemStack emptySlotMaterial;

	private String title;
	private int size;
	private InventoryType inventoryType;
	private List<MenuData> buttons;

	/**
	 * The file is loaded without a default resource and then saved straight away.
	 */
	private DeleteAllMinesMenuNew() {
		loadConfiguration(NO_DEFAULT, "menus/deleteallminesmenu.yml");
		save();
	}

	@Override
	protected void onLoad() {
		// matchXMaterial returns an Optional, so an Empty-Slot-Item that matches no material makes
		// get() throw and onLoad fails.
		this.emptySlotMaterial = XMaterial.matchXMaterial(getString("Empty-Slot-Item")).get().parseItem();

		this.title = getString("Title");
		// Size goes through MathUtil.calculate, and the result is cast to int, so any fractional
		// part is dropped.
		this.size = (int) MathUtil.calculate(getString("Size"));
		// Enum valueOf is case-sensitive and throws IllegalArgumentException for a name that is
		// not an InventoryType constant.
		this.inventoryType = InventoryType.valueOf(getString("Type"));

		this.buttons = loadButtons();
	}

	private List<MenuData> loadButtons() {
		final List<MenuData> buttons = new ArrayList<>();

		// Each key under Items becomes the button's name, and its value is wrapped as a
		// SerializedMap before it is deserialized.
		for (Map.Entry<String, Object> entry : getMap("Items").entrySet()) {
			final SerializedMap buttonSettings = SerializedMap.of(entry.getValue());
			final MenuData data = MenuData.deserialize(buttonSettings, entry.getKey());

			buttons.add(data);
		}

		return buttons;
	}

	public static void loadMenu() {
		menus.loadItems();
	}

	public Map<Integer, Button> getButtons() {
		final Map<Integer, Button> buttons = new HashMap<>();

		for (MenuData data : this.buttons) {
			// Only buttons without a Slots list get a working click handler. Each one occupies the
			// single slot from data.getSlot().
			if (data.slots == null || data.slots.isEmpty()) {
				buttons.put(data.getSlot(), new Button() {
					@Override
					public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
						if (data.menuAction != null) {
							// The resolved action's name is compared case-insensitively with
							// Cancel and Confirm. Any other name does nothing on click.
							MenuAction action = MenuAction.equals(data.menuAction);
							if (action.name().equalsIgnoreCase("Cancel")) {
								// Takes whichever name comes first in the Set returned by
								// MainMenuNew.getMenuNames and opens that menu with no parent.
								final String menuName = MainMenuNew.getMenuNames().toArray()[0].toString();

								MainMenuNew.findMenu(menuName)
										.toMenu(null, player)
										.displayTo(player);
							}
							else if (action.name().equalsIgnoreCase("Confirm")) {
								// With no mines registered, the player gets an error, the
								// inventory closes, and neither the countdown loop nor the
								// deletion runs.
								if (DeluxeMines.getInstance().getMineRegistry().getMines().isEmpty()) {
									Messenger.error(player, Lang.GUI.NO_MINES_AVAILABLE);
									player.closeInventory();
									return;
								}

								// Each mine's countdown, when present, is cancelled before
								// MineDB.deleteAllMines runs.
								for (IMine mine : DeluxeMines.getInstance().getMineRegistry().getMines()) {
									if (mine.getCountdown() != null) {
										mine.getCountdown().cancel();
									}
								}

								MineDB.deleteAllMines();
								player.closeInventory();
								Messenger.success(player, Lang.GUI.DELETE_ALL_SUCCESS);
							}
						}
					}

					@Override
					public ItemStack getItem() {
						// Single-slot buttons are built with make(), while the slot-list buttons
						// below use makeMenuTool().
						return ItemCreator.of(data.getMaterial().parseItem())
								.name(data.getTitle())
								.lore(data.getLore())
								.damage(data.data)
								.make();
					}
				});
			} else {
				// The same MenuData is rendered in every listed slot. If two entries share a slot,
				// the later put replaces the earlier one.
				for (int slot : data.slots) {
					buttons.put(slot, new Button() {
						@Override
						public void onClickedInMenu(Player player, Menu menu, ClickType clickType) {
						}

						@Override
						public ItemStack getItem() {
							return ItemCreator.of(data.getMaterial().parseItem())
									.name(data.getTitle())
									.lore(data.getLore())
									.damage(data.data)
									.makeMenuTool();
						}
					});
				}
			}
		}

		return buttons;
	}

	public static DeleteAllMinesMenuNew findMenu(String name) {
		return menus.findItem(name);
	}

	public static Set<String> getMenuNames() {
		return menus.getItemNames();
	}

	/**
	 * getButtons runs once per toMenu call, so the returned Menu keeps that snapshot of button
	 * objects.
	 */
	public Menu toMenu(Menu parent, Player player) {
		final Map<Integer, Button> buttons = getButtons();

		// The instance initializer sets the title, size and viewer from this config object on the
		// anonymous Menu.
		return new Menu(parent) {
			{
				setTitle(DeleteAllMinesMenuNew.this.title);
				setSize(DeleteAllMinesMenuNew.this.size);
				setViewer(player);
			}

			@Override
			protected List<Button> getButtonsToAutoRegister() {
				return new ArrayList<>(buttons.values());
			}

			@Override
			public ItemStack getItemAt(int slot) {
				if (buttons.containsKey(slot))
					return buttons.get(slot).getItem();

				// Slots with no button show the configured empty-slot item, or AIR when that field
				// is null.
				if (DeleteAllMinesMenuNew.this.emptySlotMaterial != null)
					return ItemCreator.of(DeleteAllMinesMenuNew.this.emptySlotMaterial).make();

				return ItemCreator.of(Material.AIR).make();
			}
		};
	}

	@Getter
	@ToString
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

		public static MenuData deserialize(SerializedMap map, String buttonName) {
			final MenuData data = new MenuData(buttonName);

			// Slots wins over Slot when both are present. If neither is given, slots stays null
			// and slot keeps its int default of 0, so getButtons places the button at slot 0.
			if (map.containsKey("Slots")) {
				data.slots = map.getIntegerList("Slots");

				Valid.checkBoolean(data.slots.size() >= 1, "Missing 'Slots' from Button: " + buttonName);
			} else if (map.containsKey("Slot")) {
				// Slot is also evaluated as an expression through MathUtil.calculate and cast to
				// int.
				data.slot = map.containsKey("Slot") ? (int) MathUtil.calculate(map.getString("Slot")) : -1;

				Valid.checkBoolean(data.slot != -1, "Missing 'Slot' from Button: " + buttonName);
			}

			data.material = map.getMaterial("Material");
			Valid.checkNotNull(data.material, "Missing 'Material' from Button: " + buttonName);
			// Data defaults to 0 when absent, and it is later passed to ItemCreator.damage.
			data.data = map.getShort("Data") != null ? map.getShort("Data") : (short) 0;
			data.title = map.getString("Name");
			data.lore = map.getStringList("Lore");

			// Without an Action key, menuAction stays null and the click handler in getButtons
			// does nothing.
			if (map.containsKey("Action")) {
				data.menuAction = map.getString("Action");
			}

			return data;
		}

		private MenuData(String name) {
			this.name = name;
		}
	}
}
