// Stand-in for the Bukkit API: a world of blocks, stone below y=60 and air above unless set otherwise.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {

    public static final int MAX_HEIGHT = 256;
    public static final int GROUND = 60;

    private final String name;
    private final Map<Long, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(key(x, y, z), k -> new Block(this, x, y, z, y < GROUND && y >= 0 ? Material.STONE : Material.AIR));
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public int getMaxHeight() {
        // Fixed at 256 for every world here, while in 1.18 Bukkit reports each world's own height,
        // 320 for a default overworld.
        return MAX_HEIGHT;
    }

    public List<Entity> getEntities() {
        List<Entity> all = new ArrayList<>(entities);
        all.addAll(getPlayers());
        return all;
    }

    public List<Player> getPlayers() {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getWorld() == this).collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        // Any type other than ArmorStand throws here, where Bukkit spawns most entity types.
        if (type != ArmorStand.class)
            throw new UnsupportedOperationException("The stand-in world spawns armor stands only");
        ArmorStand stand = new ArmorStand(location);
        entities.add(stand);
        return (T) stand;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }
}
