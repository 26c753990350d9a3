// Stand-in for the Bukkit API: an online player with an inventory, permissions, potion effects, flight and chat.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import standin.server.ConversationTracker;

public class Player extends Entity implements HumanEntity, CommandSender, OfflinePlayer, Conversable {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private boolean op, allowFlight, flying, onGround = true, online = true;
    private GameMode gameMode = GameMode.SURVIVAL;
    private InventoryView openView;
    private ItemStack cursor;
    private final ConversationTracker conversations = new ConversationTracker();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        // Bukkit sends this to the player's client; here each line goes to the server output
        // behind the player's name.
        if (message != null)
            for (String line : message.split("\n"))
                Bukkit.getServer().print("[" + name + "] " + line);
    }

    @Override
    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Bukkit lets permission defaults decide, so ops can lack some and non-ops hold others;
        // here an op has all and others only what addPermission gave.
        return op || permissions.contains(permission.toLowerCase());
    }

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase());
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Deprecated
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        this.cursor = item;
    }

    public InventoryView openInventory(Inventory top) {
        // Bukkit also fires a cancellable open event here; this stub does not.
        closeInventory();
        openView = new InventoryView(this, top);
        return openView;
    }

    /** The open menu's view, or null when only the player's own inventory is open. */
    public InventoryView getOpenInventory() {
        // Bukkit never returns null here.
        return openView;
    }

    public void closeInventory() {
        InventoryView view = openView;
        if (view == null)
            return;
        openView = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    /**
     * Empty, as there is no client; Bukkit resends the inventory to it.
     */
    public void updateInventory() {
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        // Bukkit also fires a game mode change event and sets spectators flying; this stub does
        // neither.
        boolean canFly = gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR;
        setAllowFlight(canFly);
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight)
            flying = false;
    }

    public boolean isFlying() {
        return flying;
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight)
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = flying;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    /** Particles are drawn by the client, which the stand-in has not: they are only counted. */
    public void spawnParticle(Particle particle, Location location, int count) {
        particlesSeen += count;
    }

    private int particlesSeen;

    public int getParticlesSeen() {
        return particlesSeen;
    }

    /** A block change only the client sees; the stand-in has no client, so nothing is drawn. */
    @Deprecated
    public void sendBlockChange(Location location, Material material, byte data) {
    }

    @Override
    public boolean isConversing() {
        return conversations.isConversing();
    }

    @Override
    public void acceptConversationInput(String input) {
        conversations.acceptConversationInput(input);
    }

    @Override
    public boolean beginConversation(Conversation conversation) {
        return conversations.beginConversation(conversation);
    }

    @Override
    public void abandonConversation(Conversation conversation) {
        conversations.abandonConversation(conversation);
    }
}
