/*
 * PlaceholderAPI expansion under the identifier deluxemines. It reports the plugin's version and
 * passes every placeholder request to Placeholders.handlePlaceholders.
 */
package me.sean0402.deluxemines.Hooks;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.sean0402.deluxemines.Placeholder.Placeholders;
import me.sean0402.seanslib.Plugin.BasicPlugin;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderAPIHook extends PlaceholderExpansion {


    @Override
    public @NotNull String getIdentifier() {
        return "deluxemines";
    }
    @Override
    public @NotNull String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public @NotNull String getVersion() {
        return BasicPlugin.getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        return Placeholders.handlePlaceholders(player, params);
    }

    @Override
    public @Nullable String onPlaceholderRequest(Player player, @NotNull String params) {
        return this.onRequest(player, params);
    }

}
