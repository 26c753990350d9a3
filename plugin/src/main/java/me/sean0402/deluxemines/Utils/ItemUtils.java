package me.sean0402.deluxemines.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.Mine.IMineEffect;
import me.sean0402.deluxemines.Mine.Impl.MineEffect;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;

public final class ItemUtils {

    /**
     * The slots of the edit blocks menu free for blocks, in order
     */
    public static final List<Integer> AIR_SLOTS = Arrays.asList(
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34,
            37, 38, 39, 40, 41, 42, 43);

    private ItemUtils() {
    }

    /**
     * @return the effects a mine can give, each at its slot in the effects menu, all off
     */
    public static Map<Integer, IMineEffect> DEFAULT_POTIONS() {
        final Map<Integer, IMineEffect> potions = new HashMap<>();
        final PotionEffectType[] types = {PotionEffectType.SPEED, PotionEffectType.FAST_DIGGING, PotionEffectType.NIGHT_VISION,
                PotionEffectType.JUMP, PotionEffectType.INCREASE_DAMAGE, PotionEffectType.REGENERATION, PotionEffectType.SATURATION};

        // Effects fill slots 10 to 16 in array order, and each effect stores that same slot. Every
        // effect is paired with 0, and each call builds a new map with new effects.
        for (int i = 0; i < types.length; i++)
            potions.put(10 + i, new MineEffect(new Pair<>(types[i], 0), 10 + i));

        return potions;
    }

    /**
     * @return the blocks offered in the hot bar while adding a block, by hot bar slot
     */
    public static Map<Integer, Material> setupDefaults() {
        final Map<Integer, Material> defaults = new HashMap<>();
        final XMaterial[] blocks = {XMaterial.STONE, XMaterial.COBBLESTONE, XMaterial.COAL_ORE, XMaterial.IRON_ORE, XMaterial.GOLD_ORE,
                XMaterial.REDSTONE_ORE, XMaterial.LAPIS_ORE, XMaterial.DIAMOND_ORE, XMaterial.EMERALD_ORE};

        // The nine blocks fill hot bar slots 0 to 8 exactly.
        for (int slot = 0; slot < blocks.length; slot++)
            defaults.put(slot, blocks[slot].parseMaterial());

        return defaults;
    }
}
