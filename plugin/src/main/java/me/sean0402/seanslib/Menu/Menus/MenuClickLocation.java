package me.sean0402.seanslib.Menu.Menus;

/**
 * Where a player clicked while a menu is open
 */
public enum MenuClickLocation {
    MENU,
    PLAYER_INVENTORY,
    /**
     * A click outside the window, where the raw slot is negative.
     */
    OUTSIDE
}
