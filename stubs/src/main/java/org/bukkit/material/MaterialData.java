// Stand-in for the Bukkit API: a legacy material with its data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    /**
     * Only the data value can be read back; Bukkit's MaterialData also offers getItemType.
     */
    public byte getData() {
        return data;
    }
}
