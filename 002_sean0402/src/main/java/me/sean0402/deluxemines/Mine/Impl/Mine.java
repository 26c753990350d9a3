/*
 * Holds one mine's settings and refills its region with randomly chosen blocks. The settings are
 * its weighted blocks, potion effects, holograms, reset delay, mined-percentage threshold,
 * permission and icon. Most setters pass each change to MineDB straight away, and fromDatabase
 * rebuilds a mine from a database row while the data bridge is IDLE. Each tick calls canRun, which
 * returns true when the mine is enabled and either enough blocks have been mined or the delay has
 * passed; reset then refills the region through a FAWE hook or BlockChanger, broadcasts a message
 * and teleports players inside to the mine spawn. Holograms get asynchronous repeating tasks that
 * rewrite their lines every 20 ticks.
 */
package me.sean0402.deluxemines.Mine.Impl;

import FAWE.FAWEHook;
import FAWE.FAWEReset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import me.sean0402.deluxemines.API.Objects.RandomSelector;
import me.sean0402.deluxemines.Blocks.BlockChanger;
import me.sean0402.deluxemines.Database.Cache.CachedMine;
import me.sean0402.deluxemines.Database.Cache.DatabaseCache;
import me.sean0402.deluxemines.Database.DBResult;
import me.sean0402.deluxemines.Database.DatabaseMode;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.File.Settings;
import me.sean0402.deluxemines.Localization.Locale;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineBlock;
import me.sean0402.deluxemines.Mine.IMineData;
import me.sean0402.deluxemines.Mine.IMineEffect;
import me.sean0402.deluxemines.Mine.Impl.Hologram.Holo;
import me.sean0402.deluxemines.Utils.ItemUtils;
import me.sean0402.deluxemines.Utils.LocationUtils;
import me.sean0402.deluxemines.Utils.MessageUtil;
import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Helpers.Countdown;
import me.sean0402.seanslib.Hologram.Hologram;
import me.sean0402.seanslib.Util.MinecraftVersion;
import me.sean0402.seanslib.Util.TimeUtil;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

public class Mine implements IMine {

    /**
     * Used by the constructor to pick the starting icon from BLOCK_MATERIALS.
     */
    private static final ThreadLocalRandom random = ThreadLocalRandom.current();
    /**
     * Counter of mined blocks, read by canRun and by the asynchronous blocks-left hologram task,
     * and set back to zero by reset.
     */
    private final AtomicInteger blockCount = new AtomicInteger(); //how many blocks have been mined
    /**
     * Share of the region's blocks, in percent, that must be mined before canRun allows an early
     * reset; with 1000 blocks and 40, that is 400 blocks.
     */
    @Getter
    @Setter
    private int minePercentage = 40;
    @Getter
    private String permission;
    /**
     * Solid materials whose names contain "ORE"; spore blossom is excluded by hand because "SPORE"
     * also contains "ORE".
     */
    private static final List<Material> BLOCK_MATERIALS = Arrays.stream(Material.values()).filter(material -> material.toString().contains("ORE") && material != XMaterial.SPORE_BLOSSOM.parseMaterial() && material.isSolid()).collect(Collectors.toList());
    private final String mineName; //mine identifier
    private final IMineData mineData; //mine data
    private Material material;
    private BasicTime delay;
    /**
     * Starts at creation time, so the first time-based reset waits a full delay; canRun treats -1
     * as always due.
     */
    private long lastExecuted = System.currentTimeMillis();
    private long timeCreated;
    /**
     * Keyed by menu slot; the TreeMap keeps slots ascending, so getMineBlocks and getBlock see
     * blocks in slot order.
     */
    private final NavigableMap<Integer, MineBlock> blocks = new TreeMap<>(); //Stores each blocks in the menu
    private final Map<Integer, IMineEffect> minePotions;
    @Getter
    private int lastID;
    @Getter
    @Setter
    private int currentPercentage;
    private final List<Hologram> holograms = new ArrayList<>();
    private Countdown countdownTimer;
    /**
     * Keyed by hologram id, so restartCounter can cancel the running task before startHologram
     * schedules a new one.
     */
    private final Map<String, BukkitTask> hologramTasks = new HashMap<>(); //the task updating each hologram

    public Mine(String name) {
        this.mineName = name;
        this.mineData = new MineData();
        this.material = BLOCK_MATERIALS.get(random.nextInt(BLOCK_MATERIALS.size())); //random material
        this.timeCreated = System.currentTimeMillis();
        this.delay = BasicTime.from("10 minutes"); //default delay of 10 minutes
        this.minePotions = ItemUtils.DEFAULT_POTIONS(); //default potions

        // New mines start in SAVE_DATA; fromDatabase switches to IDLE while it fills the fields
        // and switches back afterwards.
        mineData.getDataBridge().setDatabaseBridgeMode(DatabaseMode.SAVE_DATA);
    }

    /**
     * Returns empty only when the Name column is missing; the other required columns use
     * Optional.get, so a missing one throws NoSuchElementException out of this method.
     */
    public static Optional<IMine> fromDatabase(DatabaseCache<CachedMine> cache, DBResult resultSet) {
        //get the mine name from the resultSet
        Optional<String> mineName = resultSet.getString("Name");

        if (!mineName.isPresent()) { //mine name wasn't found
            Util.log("&cUnable to find MineName! Assuming null. Skipping loading..");
            return Optional.empty();
        }

        Mine mine = new Mine(mineName.get());
        try {
            //setting up mine data to not save while loading
            mine.getMineData().getDataBridge().setDatabaseBridgeMode(DatabaseMode.IDLE);

            mine.mineData.setRegion(MineRegion.deserializeMine(resultSet.getString("region").get()));
            MineBlock.deserializeMineBlocks(resultSet.getString("blocks").get(), mine);
            MineEffect.deserializeMineEffects(resultSet.getString("potions").get(), mine);
            mine.setMinePercentage(resultSet.getInt("minepercent").get());
            mine.mineData.setMineSpawn(MineData.deserializeSpawn(resultSet.getString("spawnlocation").get()));
            mine.delay = BasicTime.from(resultSet.getString("delay").get());
            // Holograms and permission are optional columns and are skipped when absent.
            if (resultSet.getString("holograms").isPresent())
                Holo.deserializeHolograms(resultSet.getString("holograms").get(), mine);
            if (resultSet.getString("permission").isPresent())
                mine.setPermission(resultSet.getString("permission").get());
            // These fields are assigned directly instead of through setLastID and setCreationTime,
            // which would call MineDB.
            mine.currentPercentage = resultSet.getInt("percentage").get();
            mine.lastID = resultSet.getInt("lastid").get();
            mine.mineData.setEnabled(resultSet.getBoolean("enabled").orElse(false));
            mine.mineData.setFlyEnabled(resultSet.getBoolean("flyenabled").orElse(false));
            // A missing icon column falls back to the name "UNKNOWN" before matching.
            mine.setIcon(XMaterial.matchXMaterial(resultSet.getString("icon").orElse("UNKNOWN")).get().parseMaterial());
            mine.timeCreated = resultSet.getLong("time").orElse(0L);

        } finally {
            // Runs even when a read above throws, so the bridge never stays IDLE.
            mine.getMineData().getDataBridge().setDatabaseBridgeMode(DatabaseMode.SAVE_DATA);
        }

        return Optional.of(mine);
    }

    @Override
    public void setLastID(int lastID) {
        this.lastID = lastID;
        // Each change to the last id is passed to MineDB at once.
        MineDB.saveLastID(this);
    }

    @Override
    public long getCreationTime() {
        return this.timeCreated;
    }

    @Override
    public BasicTime getDelay() {
        return delay;
    }

    @Override
    public void setDelay(BasicTime delay) {
        // canRun uses the new delay on its next call; a running countdown keeps the old length
        // until startCountdown runs again.
        this.delay = delay;
    }

    @Override
    public void setCreationTime(long time) {
        this.timeCreated = time;
        MineDB.saveCreationTime(this);
    }

    @Override
    public String getFormattedDate() {
        return TimeUtil.getFormattedDate(this.timeCreated);
    }

    @Override
    public void startHologram(Hologram hologram) {
        // The hologram's kind is told from its id, a fixed prefix followed by the mine name.
        if (hologram.getId().equals("mineResetHologram-" + this.getName())) {
            // Restarts the countdown whose time left this hologram shows.
            startCountdown();

            hologramTasks.put(hologram.getId(), new BukkitRunnable() {
                @Override
                public void run() {
                    // The task cancels itself once the hologram is gone, so deleted holograms stop
                    // being updated.
                    if (!hologram.isExist()) {
                        cancel();
                        return;
                    }

                    hologram.setLines(Util.color(MessageUtil.RESETHOLOGRAM.stream()
                            .map(s -> s.replace("{timeLeft}", TimeUtil.formatTimeGeneric(getCountdown().getTimeLeft()))
                            .replace("{mineName}", getName()))
                            .collect(Collectors.toList()))
                    );
                }
            }.runTaskTimerAsynchronously(DeluxeMines.getInstance(), 0L, 20L));
        }

        if (hologram.getId().equals("mineBlocksReset-" + this.getName())) {
            hologramTasks.put(hologram.getId(), new BukkitRunnable() {
                @Override
                public void run() {
                    if (!hologram.isExist()) {
                        cancel();
                        return;
                    }
                    // Percent of the region still unmined; with 250 of 1000 blocks mined this is
                    // 100 - 25 = 75, shown as "75".
                    float blocksPercent = 100 - ((getBlocksMined() / (float) getMineData().getMineRegion().getBlocks().size()) * 100);
                    hologram.setLines(Util.color(MessageUtil.BLOCKSLEFTHOLOGRAM.stream()
                            .map(s -> s.replace("{mineName}", getName())
                            .replace("{blocksPercent}", String.format("%.0f", blocksPercent)))
                            .collect(Collectors.toList())));
                }
            }.runTaskTimerAsynchronously(DeluxeMines.getInstance(), 0L, 20L));
        }
    }

    @Override
    public void startsAllHolograms() {

    }

    @Override
    public void restartCounter(Hologram hologram) {
        // A hologram that no longer exists is left alone, and no task is started for it.
        if (!hologram.isExist()) return;

        hologram.clearLines();
        // Cancels any existing task first, so two tasks never write to the same hologram.
        Optional.ofNullable(hologramTasks.remove(hologram.getId())).ifPresent(BukkitTask::cancel);
        startHologram(hologram);
    }

    @Override
    public void startCountdown() {
        // Only one countdown runs per mine; any previous one is cancelled before the new one
        // starts.
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new Countdown(this.delay) {
            @Override
            protected void onTick() {
            }

            @Override
            protected void onEnd() {
                // When the countdown ends it starts a new one with the current delay, so it loops;
                // it runs separately from reset, which tick drives.
                Mine.this.startCountdown();
            }
        };
        countdownTimer.launch();
    }

    @Override
    public Countdown getCountdown() {
        return countdownTimer;
    }

    @Override
    public String getName() {
        return mineName;
    }

    @Override
    public Material getIcon() {
        return material;
    }

    @Override
    public void setIcon(Material material) {
        this.material = material;
        MineDB.saveIcon(this);
    }

    @Override
    public boolean isEnabled() {
        return mineData.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        mineData.setEnabled(enabled);
        MineDB.saveEnabled(this);
    }

    @Override
    public IMineData getMineData() {
        return mineData;
    }

    @Override
    public void addBlock(int slot, MineBlock mineBlock) {
        this.blocks.put(slot, mineBlock);
        MineDB.saveBlocks(this);
    }

    @Override
    public IMineBlock getBlock(@NonNull Material material) {
        // Linear scan returning the first block in slot order with that material, or null when
        // none has it.
        for (IMineBlock blocks : blocks.values())
            if (blocks.getMaterial() == material)
                return blocks;

        return null;
    }

    @Override
    public void removeBlock(int slot) {
        this.blocks.remove(slot);
        MineDB.saveBlocks(this);
    }

    @Override
    public void setMineSpawn(Location location) {
        this.mineData.setMineSpawn(location);
        MineDB.saveSpawnLocation(this);
    }

    @Override
    public Integer getBlocksMined() {
        return blockCount.get();
    }

    @Override
    public void setBlocksMined(int newValue) {
        blockCount.set(newValue);
    }

    @Override
    public Map<Integer, MineBlock> getBlockMap() {
        // Returns the live map; changes made through it do not call MineDB as addBlock and
        // removeBlock do.
        return blocks;
    }

    @Override
    public List<MineBlock> getMineBlocks() {
        // A copy, so callers can change the list without touching the mine.
        return new ArrayList<>(blocks.values());
    }

    @Nullable
    @Override
    public IMineEffect getPotionEffect(int slot) {
        return minePotions.getOrDefault(slot, null);
    }

    @Nullable
    @Override
    public IMineEffect getPotionEffect(@NotNull PotionEffectType type) {
        for (IMineEffect effect : minePotions.values())
            if (effect.getPotionEffect() == type)
                return effect;
        return null;
    }

    @Override
    public void addPotionEffect(IMineEffect mineEffect) {
        // A new effect replaces any effect already in the same slot; unlike the block methods,
        // this one does not call MineDB.
        this.minePotions.put(mineEffect.getSlotPosition(), mineEffect);
    }

    @Override
    public Map<Integer, IMineEffect> getPotionEffectMap() {
        return minePotions;
    }

    @Nullable
    @Override
    public MineBlock findBlock(int slot) {
        return blocks.getOrDefault(slot, null);
    }

    @Override
    public void addHologram(@NonNull Hologram hologram) {
        holograms.add(hologram);
        MineDB.saveHolograms(this);
    }

    @Override
    public void deleteHologram(@NonNull Hologram hologram) {
        holograms.remove(hologram);
        MineDB.saveHolograms(this);
    }

    @Nullable
    @Override
    public Hologram getHologram(@NonNull String name) {
        // First hologram whose id matches, or null.
        return holograms.stream().filter(hologram -> hologram.getId().equals(name)).findFirst().orElse(null);
    }

    @Override
    public List<Hologram> getHolograms() {
        return holograms;
    }

    @Override
    public boolean isHologramSpawned(String name) {
        return holograms.stream().anyMatch(hologram -> hologram.getId().equals(name));
    }

    /*
     * Returns if the mine can run
     */
    public boolean canRun() {
        if (!isEnabled()) //the mine isn't enabled
            return false;

        // A delay of zero or less turns off both the threshold and the timed reset.
        if (getDelay().getTimeSeconds() <= 0)  //the delay is 0 or -1
            return false;

        //if min percentage goes over the treshold, then let the plugin reset it
        if (getBlocksMined() >= (double) this.mineData.getMineRegion().getBlocks().size() * getMinePercentage() / 100) {
            return true;
        }

        //Verifying the mine needs to be reset again
        return lastExecuted == -1 || !(System.currentTimeMillis() - lastExecuted + 1 < delay.getTimeSeconds() * 1000);
    }

    /**
     * Returns valid materials to choose
     *
     * @return the blocks with a percentage above zero
     */
    private Set<IMineBlock> getValidMaterials() {
        // Blocks with a weight of zero or less are left out, so the selector can never pick them.
        return blocks.values().stream().filter(block -> block.getPercent() > 0).collect(Collectors.toSet());
    }

    @Override
    public void setPermission(String permission) {
        // "vip" becomes "deluxemines.vip"; any value that already contains "deluxemines" anywhere
        // is stored unchanged.
        if (!permission.contains("deluxemines")) {
            this.permission = "deluxemines." + permission;
        } else {
            this.permission = permission;
        }
        MineDB.savePermission(this);
    }

    @Override
    public void reset() {
        // The timer and mined count are reset before the empty check, so even a mine with no
        // blocks waits a full delay again.
        this.lastExecuted = System.currentTimeMillis();

        this.setBlocksMined(0);

        // With no blocks configured, the region is not touched and no broadcast or teleport
        // happens.
        if (blocks.size() == 0) { //no custom blocks found
            return;
        }

        // Use weighted random selection
        RandomSelector<IMineBlock> randomSelector = RandomSelector.weighted(getValidMaterials(), IMineBlock::getPercent);

        // FAWE is used only when the setting is on and the hook for this server version (legacy
        // below 1.13, modern from 1.13) exists; otherwise each block goes through BlockChanger.
        if (Settings.FAWE_2.FAWEEnabled && (MinecraftVersion.olderThan(MinecraftVersion.V.v1_13) ? FAWEReset.getFaweLegacy() : FAWEReset.getFaweModern()) != null) {
            //use the FAWE hook matching the server version, if it is present
            if (MinecraftVersion.olderThan(MinecraftVersion.V.v1_13)) {
                if (FAWEReset.getFaweLegacy() != null) {
                    FAWEHook faweHook = FAWEReset.getFaweLegacy();
                    for (Block block : this.mineData.getMineRegion().getBlocks()) {
                        // One weighted pick per block, so the refilled region roughly follows the
                        // configured percentages.
                        IMineBlock randomBlock = randomSelector.pick();
                        faweHook.resetBlock(block, randomBlock.getMaterial());
                    }
                }
            } else if (MinecraftVersion.atLeast(MinecraftVersion.V.v1_13)) {
                if (FAWEReset.getFaweModern() != null) {
                    FAWEHook faweHook = FAWEReset.getFaweModern();
                    for (Block block : this.mineData.getMineRegion().getBlocks()) {
                        IMineBlock randomBlock = randomSelector.pick();
                        faweHook.resetBlock(block, randomBlock.getMaterial());
                    }
                }
            }
        } else {
            for (Block block : this.mineData.getMineRegion().getBlocks()) {
                IMineBlock randomMaterial = randomSelector.pick();
                BlockChanger.setBlockAsynchronously(block.getLocation(), new ItemStack(randomMaterial.getMaterial()), false);
            }
        }

        if (Settings.Broadcast.enabled) {
            // A positive radius limits the message to players that close to the region; otherwise
            // every online player gets it.
            List<Player> playersToBroadcastTo = Settings.Broadcast.radius > 0 ? this.mineData.getMineRegion().getPlayersInDistance(Settings.Broadcast.radius) : new ArrayList<>(Bukkit.getOnlinePlayers());
            playersToBroadcastTo.forEach(player -> player.sendMessage(Locale.MINERESET.getMessage(this.getName())));
        }

        // A spawn at 0,0,0 in the first loaded world counts as unset, so nobody is teleported.
        if (mineData.getMineSpawn().equals(new Location(Bukkit.getWorlds().get(0), 0, 0, 0)))
            return;

        for (Player player : this.mineData.getMineRegion().getPlayers()) {
            // Each player is checked against the region again before being moved to the spawn.
            if (this.mineData.getMineRegion().isWithin(player.getLocation()))
                LocationUtils.safeTeleport(player, this.mineData.getMineSpawn());
        }
    }

    @Override
    public void tick() {
        // Runs a reset only when canRun allows it; the threshold and delay checks both live there.
        if (canRun()) {
            reset();
        }
    }
}
