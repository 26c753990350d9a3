// Stand-in for UltraPrisonCore (not served by Maven Central): the enchants module.
package dev.drawethree.ultraprisoncore.enchants;

import dev.drawethree.ultraprisoncore.enchants.api.UltraPrisonEnchantsAPI;

public final class UltraPrisonEnchants {

    private final UltraPrisonEnchantsAPI api = new UltraPrisonEnchantsAPI();

    public UltraPrisonEnchantsAPI getApi() {
        return api;
    }
}
