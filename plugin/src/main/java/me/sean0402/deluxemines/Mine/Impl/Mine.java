/*
 * Implements a mine that refills its region with randomly chosen blocks, either on a repeating
 * timer or once enough of it has been mined. State is split between this object (delay, countdown,
 * block and potion maps, holograms, mined counter, resetting flag) and a MineData it owns. Several
 * setters pass the mine to a MineDB save call after changing state. fromDatabase builds a mine
 * through the constructor and then overwrites its fields from a DBResult. Callers invoke tick or
 * tickPercentage, which decide whether to call reset; reset schedules block placement, a broadcast
 * and an optional teleport through TaskHelper.
 */
package me.sean0402.deluxemines.Mine.Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Helpers.Countdown;
import me.sean0402.seanslib.Helpers.TaskHelper;
import me.sean0402.seanslib.Util.BlockUtil;
import me.sean0402.seanslib.Util.TimeUtil;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import lombok.NonNull;

import me.sean0402.deluxemines.API.Objects.RandomSelector;
import me.sean0402.deluxemines.Blocks.BlockChanger;
import me.sean0402.deluxemines.Database.Cache.CachedMine;
import me.sean0402.deluxemines.Database.Cache.DatabaseCache;
import me.sean0402.deluxemines.Database.DBResult;
import me.sean0402.deluxemines.Database.DatabaseMode;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.File.Settings;
import me.sean0402.deluxemines.Hologram.Hologram;
import me.sean0402.deluxemines.Localization.Lang;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineBlock;
import me.sean0402.deluxemines.Mine.IMineData;
import me.sean0402.deluxemines.Mine.IMineEffect;
import me.sean0402.deluxemines.Mine.Impl.Hologram.Holo;
import me.sean0402.deluxemines.Utils.ItemUtils;
import me.sean0402.deluxemines.Utils.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public class Mine implements IMine {

    /**
     * The Static ThreadLocalRandom used to pick the mine icon
     */
    private static final ThreadLocalRandom random = ThreadLocalRandom.current();
    /**
     * Blocks mined since the last reset; reset zeroes it, and hasReachedResetPercentage compares
     * it with the region size.
     */
    private final AtomicInteger blockCount = new AtomicInteger();
    /**
     * The Minimum percentage of the mine mined before reset
     */
    private int mineResetPercentage = 40;
    /**
     * Stays null unless setPermission runs or the database row has a permission column.
     */
    private String permission;
    /**
     * Candidate icons: every solid Material whose name contains ORE, minus AIR and SPORE_BLOSSOM,
     * which matches only through the letters in SPORE. The constructor indexes this list at
     * random, so an empty list would make nextInt throw.
     */
    private static final List<Material> BLOCK_MATERIALS = Arrays.stream(Material.values())
            .filter(
                    material -> material.toString().contains("ORE")
                            && material != XMaterial.SPORE_BLOSSOM.parseMaterial()
                            && material != Material.AIR && material.isSolid()
            ).collect(Collectors.toList());    /**
     * The Name of the mine
     */
    private final String mineName;
    /**
     * The Mine data.
     */
    private final IMineData mineData;
    /**
     * The Icon of the mine.
     */
    private Material material;
    /**
     * The Delay of the mine
     */
    private BasicTime delay;
    /**
     * The time last executed timestamp
     */
    private long lastExecuted = System.currentTimeMillis();
    /**
     * The time the mine was created.
     */
    private long timeCreated;
    /**
     * A map of blocks within the mine
     */
    private final Map<Integer, MineBlock> blocks = new HashMap<>();
    /**
     * A map containing minepotions
     */
    private final Map<Integer, IMineEffect> minePotions;
    /**
     * The last ID and the current percentage
     */
    private int lastID, currentPercentage;
    /**
     * The Holograms within the mine
     */
    private final List<Hologram> holograms = new ArrayList<>();
    /**
     * Replaced by a new object each time startCountdown runs, so a reference taken from
     * getCountdown goes stale after a restart.
     */
    private Countdown countdownTimer;
    /**
     * Whether the mine is resetting
     */
    private boolean resetting;

    public Mine(String name) {
        this.mineName = name;
        this.mineData = new MineData();
        this.material = BLOCK_MATERIALS.get(random.nextInt(BLOCK_MATERIALS.size()));
        this.timeCreated = System.currentTimeMillis();
        // Ten-minute default used by the countdown started below; fromDatabase replaces it and
        // restarts the countdown.
        this.delay = BasicTime.from("10 minutes");

        // Must run after delay is assigned, because the countdown is built from delay.
        startCountdown();

        this.minePotions = ItemUtils.DEFAULT_POTIONS();

        this.mineData.getDataBridge().setDatabaseBridgeMode(DatabaseMode.SAVE_DATA);
    }

    /**
     * Create a mine from database information.
     *
     * @param cache the cache
     * @param results the database results
     * @return the build Mine
     */
    public static Optional<IMine> fromDatabase(DatabaseCache<CachedMine> cache, DBResult results) {
        // Without a name no Mine can be constructed, so the row is logged and skipped by returning
        // an empty Optional.
        Optional<String> mineName = results.getString("Name");

        if (!mineName.isPresent()) {
            Util.log("&cUnable to find MineName! Assuming null. Skipping loading..");
            return Utilities.EMPTY_OPTIONAL;
        }

        Mine mine = new Mine(mineName.get());
        // Columns read with get are required, and an absent one throws NoSuchElementException out
        // of this method. The holograms and permission columns are skipped when absent; enabled,
        // flyenabled, icon and time fall back to defaults.
        try {
            // The bridge is held in IDLE while fields are restored through setters such as
            // setPermission and setIcon. The finally block restores SAVE_DATA even when a read
            // throws.
            mine.getMineData().getDataBridge().setDatabaseBridgeMode(DatabaseMode.IDLE);

            mine.mineData.setRegion(MineRegion.deserializeMine(results.getString("region").get()));

            MineBlock.deserializeMineBlocks(results.getString("blocks").get(), mine);

            MineEffect.deserializeMineEffects(results.getString("potions").get(), mine);

            mine.setMineResetPercentage(results.getInt("minepercent").get());

            mine.mineData.setMineSpawn(MineData.deserializeSpawn(results.getString("spawnlocation").get()));
            // Assigned directly and followed by a restart, because the constructor's countdown was
            // built from the ten-minute default; startCountdown cancels that countdown first.
            mine.delay = BasicTime.from(results.getString("delay").get());

            mine.startCountdown();

            if (results.getString("holograms").isPresent())
                Holo.deserializeHologram(results.getString("holograms").get(), mine);

            if (results.getString("permission").isPresent())
                mine.setPermission(results.getString("permission").get());

            // Written straight to the fields, so loading makes no MineDB.saveLastID call.
            mine.currentPercentage = results.getInt("percentage").get();
            mine.lastID = results.getInt("lastid").get();
            mine.mineData.setEnabled(results.getBoolean("enabled").orElse(false));
            mine.mineData.setFlyEnabled(results.getBoolean("flyenabled").orElse(false));
            mine.setIcon(XMaterial.matchXMaterial(results.getString("icon").orElse("UNKNOWN")).get().parseMaterial());
            // A missing time column gives 0, which is the epoch in milliseconds.
            mine.timeCreated = results.getLong("time").orElse(0L);
        } finally {
            mine.getMineData().getDataBridge().setDatabaseBridgeMode(DatabaseMode.SAVE_DATA);
        }

        return Optional.of(mine);
    }

    /**
     * Gets the lastID
     *
     * @return the lastID
     */
    public int getLastID() {
        return lastID;
    }

    /**
     * Sets lastID
     *
     * @param lastID the lastID
     */
    public void setLastID(int lastID) {
        this.lastID = lastID;
        // Every change goes straight to MineDB.saveLastID, unlike setCurrentPercentage, which only
        // writes the field.
        MineDB.saveLastID(this);
    }

    /**
     * Gets currentPercentage
     *
     * @return the currentPercentage
     */
    public int getCurrentPercentage() {
        return currentPercentage;
    }

    /**
     * Sets currentPercentage
     *
     * @param currentPercentage the currentPercentage
     */
    public void setCurrentPercentage(int currentPercentage) {
        this.currentPercentage = currentPercentage;
    }

    public long getCreationTime() {
        return timeCreated;
    }

    public BasicTime getDelay() {
        return delay;
    }

    public void setDelay(BasicTime delay) {
        // Only replaces the field, so the running countdown keeps its old length. The new delay
        // takes effect the next time startCountdown runs, at the latest when the current countdown
        // ends.
        this.delay = delay;
    }

    public void setCreationTime(long time) {
        this.timeCreated = time;
        MineDB.saveCreationTime(this);
    }

    public String getFormattedDate() {
        return TimeUtil.getFormattedDate(timeCreated);
    }

    /**
     * @param holo     The Hologram Name
     * @param location The Location to start
     */
    @Override
    public void startHologram(String holo, Location location) {
        // The setting is read as three integers separated by semicolons; for example, 0;3;0 lifts
        // the hologram three blocks. Fewer than three parts, or parts that are not integers, make
        // this throw.
        String[] offSet = Settings.Hologram.HOLOGRAM_OFFSET.split(";");
        int x = Integer.parseInt(offSet[0]);
        int y = Integer.parseInt(offSet[1]);
        int z = Integer.parseInt(offSet[2]);

        // Cloned first because Location.add changes the location it is called on, which would
        // otherwise move the caller's location.
        Location newLocation = location.clone().add(x, y, z);
        // The hologram is named the mine name followed by holo; for example, mine A with holo Top
        // gives ATop.
        me.hsgamer.unihologram.common.api.Hologram<Location> internalHolo = DeluxeMines.getInstance().getProvider()
                .createHologram(getName() + holo, newLocation);
        internalHolo.init();
        Hologram spawnedHolo = new Hologram(internalHolo, true);
        // addHologram also triggers MineDB.saveHologram.
        this.addHologram(spawnedHolo);
    }


    @Override
    public void restartHolograms() {
        // Clears and re-initializes each hologram in place; the list is unchanged and nothing is
        // saved.
        for (Hologram hologram : holograms) {
            hologram.getHologram().clear();
            hologram.getHologram().init();
        }
    }

    /**
     * Start Countdown before mine reset
     */
    @Override
    public void startCountdown() {
        // Stops the previous countdown before replacing it; otherwise its onEnd would still fire
        // and start a second chain.
        if (countdownTimer != null)
            countdownTimer.cancel();

        // Nothing happens per tick, because canRun polls getTimeLeft instead. onEnd starts a fresh
        // countdown from the current delay, so the timer repeats whether or not a reset took
        // place.
        countdownTimer = new Countdown(delay) {
            @Override
            protected void onTick() {
            }

            @Override
            protected void onEnd() {
                Mine.this.startCountdown();
            }
        };

        countdownTimer.launch();
    }

    @Override
    @Nullable
    public Countdown getCountdown() {
        return countdownTimer;
    }

    @Override
    public String getName() {
        return this.mineName;
    }

    @Override
    public Material getIcon() {
        return this.material;
    }

    @Override
    public void setIcon(Material icon) {
        this.material = icon;
        MineDB.saveIcon(this);
    }

    @Override
    public boolean isEnabled() {
        return this.mineData.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.mineData.setEnabled(enabled);
        MineDB.saveEnabled(this);
    }

    @Override
    public IMineData getMineData() {
        return this.mineData;
    }

    @Override
    public void addBlock(int position, MineBlock block) {
        // A put at an occupied position replaces the block there; MineDB.saveBlocks then receives
        // the whole mine.
        blocks.put(position, block);
        MineDB.saveBlocks(this);
    }

    @Override
    public IMineBlock getBlock(@NonNull Material material) {
        // A linear scan that returns the first block with the material, or null if none matches.
        // With duplicate materials, which one comes first depends on HashMap order.
        for (IMineBlock block : this.blocks.values()) {
            if (block.getMaterial() == material) {
                return block;
            }
        }
        return null;
    }

    @Override
    public void removeBlock(int position) {
        blocks.remove(position);
        MineDB.saveBlocks(this);
    }

    @Override
    public void setMineSpawn(Location location) {
        this.mineData.setMineSpawn(location);
        MineDB.saveSpawnLocation(this);
    }

    /**
     * @return blocks mined since the last reset.
     */
    @Override
    public Integer getBlocksMined() {
        return blockCount.get();
    }

    /**
     * Set the block counter.
     *
     * @param newValue the new value
     */
    @Override
    public void setBlocksMined(int newValue) {
        this.blockCount.set(newValue);
    }

    /**
     * @return the minimum percentage required before resetting the mine.
     */
    @Override
    public int getMineResetPercentage() {
        return this.mineResetPercentage;
    }

    /**
     * Sets the the minimum percentage required before resetting the mine.
     *
     * @param newValue the new value
     */
    @Override
    public void setMineResetPercentage(int newValue) {
        // A value of 0 or below turns off the percentage trigger, since hasReachedResetPercentage
        // requires a positive value.
        this.mineResetPercentage = newValue;
    }

    /**
     * @return the {@link Map} which stores the blocks by slot.
     */
    @Override
    public Map<Integer, MineBlock> getBlockMap() {
        // Returns the live map, so changes made through it bypass the MineDB.saveBlocks call that
        // addBlock and removeBlock make.
        return this.blocks;
    }

    /**
     * @return a copy of all the blocks as a {@link List}
     */
    @Override
    public List<MineBlock> getMineBlocks() {
        return new ArrayList<>(this.blocks.values());
    }

    /**
     * @param position the Slot Position
     * @return the Potion Effect if exist else null
     */
    @Override
    @Nullable
    public IMineEffect getPotionEffect(int position) {
        return this.minePotions.getOrDefault(position, null);
    }

    /**
     * Gets the potion effect based on {@link PotionEffectType}
     *
     * @param potionType The {@link PotionEffectType}
     * @return the Potion Effect if exist else null
     */
    @Override
    @Nullable
    public IMineEffect getPotionEffect(@NotNull PotionEffectType potionType) {
        for (IMineEffect potionEffect : minePotions.values()) {
            // Compares by reference and returns the first effect of that type in map order.
            if (potionEffect.getPotionEffect() == potionType) {
                return potionEffect;
            }
        }
        return null;
    }

    @Override
    public void addPotionEffect(IMineEffect effect) {
        // Keyed by the effect's slot, so adding an effect to an occupied slot replaces the old
        // one.
        minePotions.put(effect.getSlotPosition(), effect);
    }

    @Override
    public Map<Integer, IMineEffect> getPotionEffectMap() {
        return this.minePotions;
    }

    @Override
    @Nullable
    public MineBlock findBlock(int percentage) {
        // Reads the same map that addBlock fills, so the argument is matched against position
        // keys; the result is null when no block sits at that key.
        return this.blocks.getOrDefault(percentage, null);
    }

    @Override
    public void addHologram(@NonNull Hologram hologram) {
        holograms.add(hologram);
        MineDB.saveHologram(this);
    }

    @Override
    public void deleteHologram(@NonNull Hologram hologram) {
        holograms.remove(hologram);
        MineDB.saveHologram(this);
    }

    @Override
    @Nullable
    public Hologram getHologram(@NonNull String name) {
        for (Hologram holo : holograms) {
            if (holo.getHologram().getName().equalsIgnoreCase(name)) {
                return holo;
            }
        }
        return null;
    }

    @Override
    public List<Hologram> getHolograms() {
        return holograms;
    }

    @Override
    public boolean isHologramSpawned(String name) {
        for (Hologram holo : holograms) {
            if (holo.getHologram().getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: a disabled or resetting mine never runs, and a reached percentage runs
     * regardless of the timer.
     */
    public boolean canRun() {
        if (!isEnabled()) {
            return false;
        }
        if (isResetting()) {
            return false;
        }
        if (hasReachedResetPercentage()) {
            return true;
        }
        // A zero delay turns off the timed trigger, leaving only the percentage trigger.
        return getDelay().getTimeSeconds() > 0 && getCountdown().getTimeLeft() <= 1;
    }

    private boolean hasReachedResetPercentage() {
        // The threshold is the region block count times percent over 100; for example, 1000 blocks
        // at 40 percent needs 400 mined. Dividing by 100D keeps the fraction, since 40 / 100 in
        // int arithmetic would be 0.
        return getMineResetPercentage() > 0 && getBlocksMined() >= this.mineData.getMineRegion().getBlocks().size() * (getMineResetPercentage() / 100D);
    }

    private Set<IMineBlock> getValidMaterials() {
        // Only blocks with a positive percent enter the weighted selector; zero-percent entries
        // stay in the map but are never picked.
        if (this.blocks.values().isEmpty()) {
            return new HashSet<>();
        }

        return this.blocks.values().stream().filter(block -> block.getPercent() > 0).collect(Collectors.toSet());
    }

    /**
     * @return permission
     */
    @Override
    public String getPermission() {
        return permission;
    }

    /**
     * @param permission - the permission
     */
    @Override
    public void setPermission(String permission) {
        this.permission = permission;
        MineDB.savePermission(this);
    }

    @Override
    public void reset() {
        // Guards against re-entry while the flag is set; both tick and tickPercentage end up here.
        if (resetting) {
            return;
        }

        setResetting(true);
        lastExecuted = System.currentTimeMillis();
        // Zeroed before anything is placed, so mining from this point counts toward the next
        // percentage trigger.
        setBlocksMined(0);

        if (this.blocks.isEmpty()) {
            // Not physically reset, IF there is nothing to place.
            setResetting(false);
            return;
        }

        // Each block's getPercent is its weight, and one selector serves every pick in this reset.
        RandomSelector<IMineBlock> randomSelector = RandomSelector.weighted(getValidMaterials(), IMineBlock::getPercent);

        // With FAWE enabled this method places no blocks; only the broadcast, the flag reset and
        // the teleport below still run.
        if (!Settings.FAWE.FAWEEnabled) {
            final List<Block> blocks = this.mineData.getMineRegion().getBlocks();

            // This setting refills every region block, whatever is there; otherwise only air is
            // refilled.
            if (Settings.Mine.RESET_IF_FULL) {
                for (Block block : blocks) {

                    // Material and durability are chosen now, and only the placement is deferred;
                    // each block gets its own scheduled task.
                    final IMineBlock randomMaterial = randomSelector.pick();

                    final ItemStack itemStack = new ItemStack(randomMaterial.getMaterial());
                    itemStack.setDurability(randomMaterial.getDamage());

                    TaskHelper.runLater(1, () -> BlockChanger.setSectionBlock(block.getLocation(), itemStack, false));
                }
            } else {
                // Only refill the non-null blocks that are air

                List<Block> otherBlocks = blocks.stream().filter(block -> block != null && block.getType() == Material.AIR).collect(Collectors.toList());
                for (Block block : otherBlocks) {

                    final IMineBlock randomMaterial = randomSelector.pick();

                    final ItemStack itemStack = new ItemStack(randomMaterial.getMaterial());
                    itemStack.setDurability(randomMaterial.getDamage());

                    TaskHelper.runLater(1, () -> BlockChanger.setSectionBlock(block.getLocation(), itemStack, false));
                }
            }
        }

        // Scheduled with the same delay as the block tasks; the message has {mine} replaced with
        // the mine name and is colorized.
        TaskHelper.runLater(1, () -> {
            if (Settings.Broadcast.enabled) {
                // A positive radius limits the broadcast to nearby players, otherwise everyone online gets it
                List<Player> playersToBroadcastTo = Settings.Broadcast.radius > 0 ? this.mineData.getMineRegion().getPlayersInDistance(Settings.Broadcast.radius) :
                        new ArrayList<>(Bukkit.getOnlinePlayers());

                playersToBroadcastTo
                        .forEach(player -> player.sendMessage(Util.color(Lang.Listeners.MINE_RESET.replace("{mine}", this.mineName))));
            }
        });

        // Cleared as soon as the tasks are scheduled, so isResetting is true only while this
        // method runs.
        setResetting(false);

        // Move the players in the region above the highest block at the center.
        if (Settings.Mine.TELEPORT_TOP_ON_RESET) {
            // An AtomicInteger is used because a lambda cannot assign a captured local variable.
            final AtomicInteger maxY = new AtomicInteger();
            // After the blocks are placed
            TaskHelper.runLater(() -> {
                // Players land two blocks above the highest block at the region center; for
                // example, a highest block of 64 puts them at y 66, at the center's X and Z.
                maxY.set(BlockUtil.findHighestBlockNoSnow(this.getMineData().getMineRegion().getCenter()));

                Location location = new Location(this.getMineData().getMineRegion().getWorld(),
                        this.getMineData().getMineRegion().getCenter().getX(),
                        maxY.get() + 2,
                        this.getMineData().getMineRegion().getCenter().getZ());
                for (Player player : this.getMineData().getMineRegion().getPlayers()) {
                    // Obtain players from mine
                    if (player == null) continue;

                    // Teleport them up
                    player.teleport(location);
                }
            });
        }
    }

    @Override
    public void tick() {
        // Covers both triggers, since canRun checks the percentage as well as the countdown.
        if (this.canRun()) {
            reset();
        }
    }

    /**
     * Reset the mine once the blocks mined reach its reset percentage of the region.
     */
    @Override
    public void tickPercentage() {
        // Checks only the percentage and ignores the countdown; a reset already in progress is
        // caught by reset's own guard.
        if (isEnabled() && hasReachedResetPercentage()) {
            reset();
        }
    }

    @Override
    public boolean isResetting() {
        return resetting;
    }

    @Override
    public void setResetting(boolean resetting) {
        // A plain field write with no save; reset relies on this flag as its re-entry guard.
        this.resetting = resetting;
    }
}
