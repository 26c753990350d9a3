/*
 * Declares the contract for a single mine: its name and icon, a reset delay driven by a countdown,
 * block slots keyed by integer position, potion effects keyed by slot, holograms, and a counter of
 * blocks mined. Callers drive a mine through tick and tickPercentage, which decide whether to call
 * reset; in Mine, reset refills the region from the configured blocks.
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

    void setCreationTime(long time);

    BasicTime getDelay();

    void setDelay(BasicTime time);

    String getFormattedDate();

    String getPermission();

    void setPermission(String permission);

    void startHologram(String holo, Location location);

    void startCountdown();

    Countdown getCountdown();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    IMineData getMineData();

    void setLastID(int lastID);

    boolean isResetting();

    void setResetting(boolean resetting);

    int getLastID();

    int getCurrentPercentage();

    void setCurrentPercentage(int currentPercentage);

    /**
     * Blocks are stored under an integer position, the same key that getBlockMap exposes and
     * findBlock looks up.
     */
    void addBlock(int position, MineBlock block);

    IMineBlock getBlock(@NonNull Material material);

    void removeBlock(int position);

    void setMineSpawn(Location location);

    /**
     * Returns a boxed Integer while setBlocksMined takes an int; in Mine this count is compared
     * against getMineResetPercentage of the region size.
     */
    Integer getBlocksMined();

    void setBlocksMined(int newValue);

    int getMineResetPercentage();

    void setMineResetPercentage(int percent);

    List<MineBlock> getMineBlocks();

    Map<Integer, MineBlock> getBlockMap();

    IMineEffect getPotionEffect(int position);

    @Nullable
    IMineEffect getPotionEffect(@NotNull PotionEffectType potionType);

    Map<Integer, IMineEffect> getPotionEffectMap();

    void addPotionEffect(IMineEffect effect);

    @Nullable
    MineBlock findBlock(int percentage);

    void addHologram(@NonNull Hologram hologram);

    void deleteHologram(@NonNull Hologram hologram);

    @NonNull
    Hologram getHologram(@NonNull String hologramName);

    List<Hologram> getHolograms();

    void restartHolograms();

    boolean isHologramSpawned(String name);

    void reset();

    /**
     * In Mine this resets only when the mine is enabled, is not already resetting, and either the
     * mined percentage or the countdown calls for it.
     */
    void tick();

    void tickPercentage();
}
