/*
 * Describes one potion effect of a mine: its effect type, level, active flag and slot position,
 * with getEffectAndLevel returning the type and level as a single pair.
 */
package me.sean0402.deluxemines.Mine;

import me.sean0402.deluxemines.API.Objects.Pair;

import org.bukkit.potion.PotionEffectType;

public interface IMineEffect {

    PotionEffectType getPotionEffect();

    int getPotionLevel();

    void setPotionLevel(int potionLevel);

    boolean isActive();

    int getSlotPosition();

    void setSlotPos(int pos);

    Pair<PotionEffectType, Integer> getEffectAndLevel();

    void addPotionEffect(PotionEffectType type, int level);

    void removePotionEffect(PotionEffectType type);
}
