// Stand-in for UltraPrisonCore (not served by Maven Central): enchants are kept as lore lines "Name Level".
package dev.drawethree.ultraprisoncore.enchants.api;

import java.util.ArrayList;
import java.util.List;

import dev.drawethree.ultraprisoncore.enchants.enchants.UltraPrisonEnchantment;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class UltraPrisonEnchantsAPI {

    public UltraPrisonEnchantment getByName(String name) {
        return new UltraPrisonEnchantment(name);
    }

    public boolean hasEnchant(ItemStack item, UltraPrisonEnchantment enchantment) {
        return getEnchantLevel(item, enchantment) > 0;
    }

    public int getEnchantLevel(ItemStack item, UltraPrisonEnchantment enchantment) {
        if (item == null || !item.hasItemMeta() || !item.getItemMeta().hasLore())
            return 0;
        for (String line : item.getItemMeta().getLore())
            if (line.startsWith(enchantment.getName() + " "))
                return Integer.parseInt(line.substring(enchantment.getName().length() + 1).trim());
        return 0;
    }

    public void setEnchantLevel(ItemStack item, UltraPrisonEnchantment enchantment, int level) {
        ItemMeta meta = item.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.removeIf(line -> line.startsWith(enchantment.getName() + " "));
        if (level > 0)
            lore.add(enchantment.getName() + " " + level);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }
}
