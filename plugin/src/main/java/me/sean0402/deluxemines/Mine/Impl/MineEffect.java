package me.sean0402.deluxemines.Mine.Impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.IMineEffect;
import me.sean0402.deluxemines.Utils.SerializeUtils;

import org.bukkit.potion.PotionEffectType;

/**
 * A potion effect with its level and the slot position it occupies.
 */
public class MineEffect implements IMineEffect {

    private Pair<PotionEffectType, Integer> effectAndLevel;
    private int slotPosition;

    public MineEffect(Pair<PotionEffectType, Integer> effectAndLevel, int slot) {
        this.effectAndLevel = effectAndLevel;
        this.slotPosition = slot;
    }

    @Override
    public PotionEffectType getPotionEffect() {
        return effectAndLevel.getFirstElement();
    }

    @Override
    public void setPotionLevel(int newLevel) {
        // The pair is replaced rather than mutated. A pair obtained earlier from getEffectAndLevel
        // keeps the old level.
        this.effectAndLevel = new Pair<>(this.effectAndLevel.getFirstElement(), newLevel);
    }

    @Override
    public int getPotionLevel() {
        return effectAndLevel.getSecondElement();
    }

    @Override
    public boolean isActive() {
        // A level of 0 or below counts as inactive. For example, level 0 keeps the effect listed
        // but off.
        return effectAndLevel.getSecondElement() > 0;
    }

    @Override
    public Pair<PotionEffectType, Integer> getEffectAndLevel() {
        return this.effectAndLevel;
    }

    @Override
    public int getSlotPosition() {
        return this.slotPosition;
    }

    @Override
    public void setSlotPos(int slot) {
        this.slotPosition = slot;
    }

    @Override
    public void addPotionEffect(PotionEffectType type, int level) {

    }

    @Override
    public void removePotionEffect(PotionEffectType type) {

    }

    /**
     * Map keys are not written; the slot comes from each effect's own slotPosition. "active" is
     * written, but deserializeMineEffects never reads it.
     */
    public static String serialize(Map<Integer, IMineEffect> potionsMap) {
        JsonArray potionArray = new JsonArray();
        potionsMap.forEach((slot, mineeffect) -> {
            JsonObject potionObject = new JsonObject();
            // Written with getName so that PotionEffectType.getByName can resolve it on load.
            potionObject.addProperty("type", mineeffect.getEffectAndLevel().getFirstElement().getName());
            potionObject.addProperty("level", mineeffect.getEffectAndLevel().getSecondElement());
            potionObject.addProperty("active", mineeffect.isActive());
            potionObject.addProperty("slotpos", mineeffect.getSlotPosition());
            potionArray.add(potionObject);
        });
        return SerializeUtils.getGson().toJson(potionArray);
    }

    public static void deserializeMineEffects(String effects, IMine mine) {
        // An empty string means the mine has no stored effects.
        if (effects.isEmpty())
            return;

        JsonArray potionEffects = SerializeUtils.getGson().fromJson(effects, JsonArray.class);

        potionEffects.forEach(potionEffectsElement -> {
            JsonObject potionObject = potionEffectsElement.getAsJsonObject();
            // getByName returns null for a name it does not know. The effect is still added, with
            // a null type.
            PotionEffectType type = PotionEffectType.getByName(potionObject.get("type").getAsString());
            int level = potionObject.get("level").getAsInt();
            int slotPos = potionObject.get("slotpos").getAsInt();
            Pair<PotionEffectType, Integer> effectTypeAndIntegerPair = new Pair<>(type, level);
            MineEffect mineEffect = new MineEffect(effectTypeAndIntegerPair, slotPos);
            mine.addPotionEffect(mineEffect);
        });
    }
}
