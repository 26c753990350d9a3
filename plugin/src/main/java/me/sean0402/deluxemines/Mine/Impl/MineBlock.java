package me.sean0402.deluxemines.Mine.Impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineBlock;
import me.sean0402.deluxemines.Utils.ItemUtils;
import me.sean0402.deluxemines.Utils.SerializeUtils;

import org.bukkit.Material;

/**
 * A block type in a mine's mix: its material, damage value and percent share, plus an (id, slot)
 * pair.
 */
public final class MineBlock implements IMineBlock {

    private Pair<Integer, Integer> slotId;
    /**
     * Both counters belong to this instance and start at 0, so the constructor always reads 0 from
     * each.
     */
    private final AtomicInteger newId = new AtomicInteger(0);
    private final AtomicInteger idIncrease = new AtomicInteger(0);
    private Material material;
    private int currentPercent;
    private final byte damage;

    public MineBlock(Material material, int currentPercent) {
        this(material, (byte) 0, currentPercent);
    }

    public MineBlock(Material material, byte damage, int currentPercent) {
        this.material = material;
        this.damage = damage;
        this.currentPercent = currentPercent;

        // With fresh counters this pair is always (0, AIR_SLOTS.get(0)), and each counter then
        // holds 1.
        this.slotId = new Pair<>(getIdIncrease().getAndIncrement(), ItemUtils.AIR_SLOTS.get(newId.getAndIncrement()));
    }

    @Override
    public AtomicInteger getIDAtomic() {
        return idIncrease;
    }

    @Override
    public AtomicInteger get() {
        return newId;
    }

    @Override
    public void setID(int id) {
        idIncrease.set(id);
    }

    @Override
    public Pair<Integer, Integer> getIdSlot() {
        return slotId;
    }

    @Override
    public void setIdSlot(Pair<Integer, Integer> idSlot) {
        this.slotId = idSlot;
    }

    @Override
    public Material getMaterial() {
        return material;
    }

    @Override
    public void setMaterial(Material material) {
        this.material = material;
    }

    @Override
    public byte getDamage() {
        return damage;
    }

    @Override
    public Integer getPercent() {
        return this.currentPercent;
    }

    @Override
    public void setPercent(int percent) {
        this.currentPercent = percent;
    }

    /**
     * The map keys are not written; id and slot come from each block's own pair. An empty map
     * gives "[]".
     */
    public static String serialize(Map<Integer, MineBlock> blocks) {
        JsonArray blocksArray = new JsonArray();

        blocks.forEach((slot, mineblock) -> {
            JsonObject blocksObject = new JsonObject();
            blocksObject.addProperty("id", mineblock.getIdSlot().getFirstElement());
            blocksObject.addProperty("slot", mineblock.getIdSlot().getSecondElement());
            blocksObject.addProperty("material", mineblock.getMaterial().toString());
            blocksObject.addProperty("percent", mineblock.currentPercent);
            blocksObject.addProperty("damage", mineblock.damage);
            blocksArray.add(blocksObject);
        });
        return SerializeUtils.getGson().toJson(blocksArray);
    }

    /**
     * An empty string adds nothing. Each element needs "slot", "id", "material" and "percent";
     * "damage" is optional and defaults to 0.
     */
    public static void deserializeMineBlocks(String blocks, IMine mine) {
        if (blocks.isEmpty()) return;

        JsonArray mineBlocks = SerializeUtils.getGson().fromJson(blocks, JsonArray.class);

        mineBlocks.forEach(mineBlockElement -> {
            JsonObject mineBlockObject = mineBlockElement.getAsJsonObject();

            int slotPos = mineBlockObject.get("slot").getAsInt();
            int mineId = mineBlockObject.get("id").getAsInt();

            // The stored name must match a Material constant exactly, or valueOf throws
            // IllegalArgumentException.
            Material mineMaterial = Material.valueOf(mineBlockObject.get("material").getAsString());
            int percent = mineBlockObject.get("percent").getAsInt();
            byte damage = mineBlockObject.has("damage") ? mineBlockObject.get("damage").getAsByte() : 0;

            MineBlock mineBlock = new MineBlock(mineMaterial, damage, percent);
            Pair<Integer, Integer> slotId = new Pair<>(mineId, slotPos);

            // Replaces the pair the constructor assigned with the stored id and slot.
            mineBlock.setIdSlot(slotId);

            // Blocks are keyed by their stored slot.
            mine.addBlock(slotPos, mineBlock);
        });
    }

    public AtomicInteger getNewId() {
        return newId;
    }

    public AtomicInteger getIdIncrease() {
        return idIncrease;
    }
}
