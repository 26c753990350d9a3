// Stand-in for the Bukkit API: one block of a stand-in world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x, y, z;
    private Material type;
    private byte data;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        setType(type, true);
    }

    /**
     * applyPhysics is ignored here, as no physics run; in Bukkit, true updates neighbouring
     * blocks.
     */
    public void setType(Material type, boolean applyPhysics) {
        this.type = type;
        this.data = 0;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        setData(data, true);
    }

    /**
     * applyPhysics is ignored here too.
     */
    public void setData(byte data, boolean applyPhysics) {
        this.data = data;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public boolean isEmpty() {
        return type == Material.AIR;
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + type + "}";
    }
}
