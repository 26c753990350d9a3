/*
 * Defines what a mine exposes to the rest of the plugin: its name, icon, creation time and
 * permission; its reset delay, countdown and percentage thresholds; slot-keyed maps of blocks and
 * potion effects; and its holograms. Region, spawn and fly settings are reached through
 * getMineData. reset and tick are its runtime entry points. findBlock, getHologram and
 * getPotionEffect by type are annotated as possibly returning null.
 */
package me.sean0402.deluxemines.Mine;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.NonNull;

import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Helpers.Countdown;
import me.sean0402.seanslib.Hologram.Hologram;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public interface IMine {

    String getName();
    Material getIcon();
    void setIcon(Material icon);
    long getCreationTime();
    void setCreationTime(long creationTime);
    BasicTime getDelay();
    void setDelay(BasicTime time);
    String getFormattedDate();
    /**
     * The settings menu treats a null result as meaning no permission is set.
     */
    String getPermission();
    void setPermission(String permission);

    void startHologram(Hologram hologram);
    void startsAllHolograms();
    void restartCounter(Hologram hologram);
    void startCountdown();
    Countdown getCountdown();

    boolean isEnabled();
    void setEnabled(boolean enabled);

    IMineData getMineData();

    void setLastID(int lastID);
    int getLastID();
    /**
     * This is separate from getMinePercentage, which is the value the settings menu reads and sets
     * from a 1 to 100 input.
     */
    int getCurrentPercentage();
    void setCurrentPercentage(int percentage);
    void addBlock(int slot, MineBlock mineBlock);
    IMineBlock getBlock(@NonNull Material blockType);
    void removeBlock(int position);
    void setMineSpawn(Location spawn);
    Integer getBlocksMined();
    void setBlocksMined(int blocksMined);
    int getMinePercentage();
    void setMinePercentage(int percentage);
    List<MineBlock> getMineBlocks();
    Map<Integer, MineBlock> getBlockMap();

    IMineEffect getPotionEffect(int slot);
    @Nullable
    IMineEffect getPotionEffect(@NotNull PotionEffectType effectID);
    Map<Integer, IMineEffect> getPotionEffectMap();
    void addPotionEffect(IMineEffect effect);

    @Nullable
    MineBlock findBlock(int id);

    void addHologram(@NonNull Hologram hologram);

    void deleteHologram(@NonNull Hologram hologram);

    @Nullable
    Hologram getHologram(@NonNull String name);

    List<Hologram> getHolograms();

    boolean isHologramSpawned(String name);

    void reset();

    void tick();

}
