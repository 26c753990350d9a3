/*
 * Declares what the rest of the plugin can ask of a mine: its name, icon, permission and timing, a
 * countdown, block entries stored under integer keys, potion effects under integer keys, holograms
 * looked up by string id, and the reset and tick actions. Implementations carry the mutable state
 * that menus and tasks read and write, such as blocks mined, the current percentage and the
 * resetting flag.
 */
package me.sean0402.deluxemines.Mine;

import java.util.List;
import java.util.Map;

import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Helpers.Countdown;

import lombok.NonNull;

import me.sean0402.deluxemines.Hologram.Hologram;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IMine {

    String getName();

    Material getIcon();

    void setIcon(Material icon);

    long getCreationTime();

    void setCreationTime(long creationTime);

    BasicTime getDelay();

    void setDelay(BasicTime delay);

    String getFormattedDate();

    String getPermission();

    void setPermission(String permission);

    /**
     * HologramsMenu passes only the suffix "resetHologram" here, but later looks the same hologram
     * up as the mine name followed directly by that suffix, so isHologramSpawned and getHologram
     * take the combined id.
     */
    void startHologram(String holo, Location location);

    void startCountdown();

    /**
     * May return null, so callers must check before using the countdown.
     */
    @Nullable
    Countdown getCountdown();

    boolean isEnabled();

    void setEnabled(boolean b);

    IMineData getMineData();

    void setLastID(int lastID);

    boolean isResetting();

    void setResetting(boolean resetting);

    int getLastID();

    int getCurrentPercentage();

    void setCurrentPercentage(int percentage);

    void addBlock(int key, MineBlock block);

    IMineBlock getBlock(@NonNull Material material);

    void removeBlock(int index);

    void setMineSpawn(Location location);

    /**
     * Boxed Integer; HologramsMenu unboxes it directly in its percentage division.
     */
    Integer getBlocksMined();

    void setBlocksMined(int set);

    int getMineResetPercentage();

    void setMineResetPercentage(int value);

    List<MineBlock> getMineBlocks();

    Map<Integer, MineBlock> getBlockMap();

    IMineEffect getPotionEffect(int index);

    @Nullable
    IMineEffect getPotionEffect(@NotNull PotionEffectType type);

    Map<Integer, IMineEffect> getPotionEffectMap();

    void addPotionEffect(IMineEffect IMineEffect);

    @Nullable
    MineBlock findBlock(int typeID);

    void addHologram(@NonNull Hologram hologram);

    void deleteHologram(@NonNull Hologram hologram);

    /**
     * Declared non-null; HologramsMenu only calls it after isHologramSpawned returned true for the
     * same id.
     */
    @NonNull
    Hologram getHologram(@NonNull String id);

    List<Hologram> getHolograms();

    boolean isHologramSpawned(String id);

    void reset();

    void tick();
}
