// Stand-in for the update checker (the maker's library, not fetched): where updates would be looked up.
package me.sean0402.updatechecker;

public enum UpdateCheckSource {
    SPIGOT
}
