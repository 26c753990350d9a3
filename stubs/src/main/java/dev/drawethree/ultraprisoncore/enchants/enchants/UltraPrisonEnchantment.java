// Stand-in for UltraPrisonCore (not served by Maven Central): a custom pickaxe enchant.
package dev.drawethree.ultraprisoncore.enchants.enchants;

public final class UltraPrisonEnchantment {

    private final String name;

    public UltraPrisonEnchantment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
