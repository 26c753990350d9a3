/*
 * Describes one block entry of a mine: its material, damage byte and percent, an ID held in an
 * AtomicInteger, and an integer pair returned by getIdSlot.
 */
package me.sean0402.deluxemines.Mine;

import java.util.concurrent.atomic.AtomicInteger;

import me.sean0402.deluxemines.API.Objects.Pair;

import org.bukkit.Material;

public interface IMineBlock {

    AtomicInteger getIDAtomic();
    AtomicInteger get();
    void setID(int id);
    Pair<Integer, Integer> getIdSlot();
    void setIdSlot(Pair<Integer, Integer> idSlotPair);
    Material getMaterial();
    void setMaterial(Material material);
    byte getDamage();
    Integer getPercent();
    void setPercent(int percent);

}
