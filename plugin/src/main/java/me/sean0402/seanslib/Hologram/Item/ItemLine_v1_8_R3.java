/*
 * Displays a floating item to chosen players using only packets: a small, invisible, gravity-free
 * armor stand is built server-side and an item entity is set as its passenger. show spawns both
 * entities for the given players and mounts the item on the stand. setItem and setLocation push
 * updates to whoever the hologram's renderer lists as shown. hide removes both entities from the
 * given clients. The item field stays unset until setItem is first called, while the item entity
 * starts out holding a stone stack.
 */
package me.sean0402.seanslib.Hologram.Item;

import java.util.List;

import javax.annotation.Nonnull;

import me.sean0402.seanslib.Hologram.Hologram;
import me.sean0402.seanslib.Hologram.Line.ItemLine;
import me.sean0402.seanslib.Util.Util;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.EntityItem;
import net.minecraft.server.v1_8_R3.PacketPlayOutAttachEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityMetadata;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntity;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;
import net.minecraft.server.v1_8_R3.World;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import static me.sean0402.seanslib.Util.Valid.notNull;

public final class ItemLine_v1_8_R3 implements ItemLine {

    private World world;
    private ItemStack item;

    private final EntityItem nmsItem;
    private final Hologram hologram;
    private final EntityArmorStand armorStand;

    /**
     * The world handle comes from the location, and both entities are created at the same
     * coordinates. The stone stack is only a placeholder for the item entity until setItem
     * replaces it.
     */
    private ItemLine_v1_8_R3(@Nonnull Hologram hHologram, @Nonnull Location location) {
        this.world = ((CraftWorld) notNull(location.getWorld())).getHandle();
        this.hologram = notNull(hHologram, "hologram class cannot be null!");

        this.armorStand = new EntityArmorStand(world, location.getX(), location.getY(), location.getZ());
        this.nmsItem = new EntityItem(world, location.getX(), location.getY(), location.getZ(), CraftItemStack.asNMSCopy(new ItemStack(Material.STONE)));

        // The item entity rides the invisible armor stand
        this.armorStand.passenger = nmsItem;

        armorStand.setArms(false);
        armorStand.setBasePlate(false);
        armorStand.setGravity(false);
        armorStand.setInvisible(true);
        armorStand.setSmall(true);
        armorStand.setCustomNameVisible(false);
        armorStand.setCustomName(" ");
        armorStand.setHealth(114.13F);


    }

    @Nonnull
    @Override
    public ItemStack getItem() {
        return item;
    }

    @Override
    public void setItem(@Nonnull ItemStack item) {
        this.item = notNull(item, "item cannot be null!");

        // The Bukkit stack is converted to a server-side copy. The metadata packet then refreshes
        // the displayed item on every client the renderer already shows, so those players don't
        // need a respawn.
        nmsItem.setItemStack(CraftItemStack.asNMSCopy(this.item));

        Util.sendPacket(hologram.getRenderer().getShownPlayers(),
                new PacketPlayOutEntityMetadata(nmsItem.getId(), nmsItem.getDataWatcher(), true)
        );
    }

    @Nonnull
    @Override
    public Hologram getHologram() {
        return hologram;
    }

    @Override
    public int getEntityID() {
        return armorStand.getId();
    }

    @Nonnull
    @Override
    public Location getLocation() {
        // This undoes the 0.48 offset that setLocation subtracts. For example, setLocation at y=64
        // puts the stand at 63.52, and this method returns 64.0.
        return armorStand.getBukkitEntity().getLocation().add(0, .48, 0);
    }

    @Override
    public void setLocation(@Nonnull Location location) {
        notNull(location, "location cannot be null!");

        this.world = ((CraftWorld) notNull(location.getWorld())).getHandle();
        // spawnIn runs only when the target world differs, so the stand is rebound to the new
        // world handle.
        if (!world.equals(armorStand.getWorld())) {
            armorStand.spawnIn(world);
        }

        // Only the stand is teleported. On clients, the item follows because it rides the stand.
        armorStand.setLocation(location.getX(), location.getY() - .48, location.getZ(), location.getYaw(), location.getPitch());

        Util.sendPacket(hologram.getRenderer().getShownPlayers(),
                new PacketPlayOutEntityTeleport(armorStand)
        );
    }

    @Override
    public void show(@Nonnull List<Player> players) {
        if (nmsItem != null) {
            // Order matters here. The stand is spawned, given its invisible/small metadata and
            // positioned first. Any stale copy of the item is destroyed before the item is
            // respawned. The attach packet (flag 0, a riding link rather than a leash) comes last,
            // because both entity ids must already exist on the client.
            Util.sendPacket(notNull(players, "players cannot be null!"),
                    new PacketPlayOutSpawnEntityLiving(armorStand),
                    new PacketPlayOutEntityMetadata(armorStand.getId(), armorStand.getDataWatcher(), true),
                    new PacketPlayOutEntityTeleport(armorStand),

                    new PacketPlayOutEntityDestroy(new int[]{nmsItem.getId()}),
                    new PacketPlayOutSpawnEntity(nmsItem, 2),
                    new PacketPlayOutEntityTeleport(nmsItem),
                    new PacketPlayOutEntityMetadata(nmsItem.getId(), nmsItem.getDataWatcher(), true),
                    new PacketPlayOutAttachEntity(0, nmsItem, armorStand)
            );
        }
    }

    @Override
    public void hide(@Nonnull List<Player> players) {
        // Both entities are destroyed, the item before its carrier, and only for the listed
        // players.
        Util.sendPacket(notNull(players, "players cannot be null!"),
                new PacketPlayOutEntityDestroy(new int[]{nmsItem.getId()}),
                new PacketPlayOutEntityDestroy(new int[]{armorStand.getId()})
        );
    }
}
