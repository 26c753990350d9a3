/*
 * Keeps one hologram text line as two armor stands that exist only as packets sent to players: one
 * carries the text and the other, whose ID is reported as the line's entity ID, serves as the
 * clickable part. The constructor builds both stands at the same spot. show and hide spawn or
 * destroy both stands for the given players. setText and setLocation change the stands, then push
 * metadata or teleport packets to the players the hologram's renderer currently shows.
 */
package me.sean0402.seanslib.Hologram.Line;

import java.util.List;

import javax.annotation.Nonnull;

import me.sean0402.seanslib.Hologram.Hologram;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.Valid;

import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutEntityTeleport;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.level.World;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_18_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_18_R2.util.CraftChatMessage;
import org.bukkit.entity.Player;

/**
 * Creates and handles a packet version of text line
 *
 * @see Hologram
 */
public final class TextLine_v1_18_R2 implements TextLine {
	/**
	 * The text
	 */
	private String text;

	/**
	 * The hologram which this line belongs to
	 */
	private final Hologram hologram;

	/**
	 * The clickable interaction
	 */
	private final EntityArmorStand click;
	/**
	 * The armor stand which holds the text
	 */
	private final EntityArmorStand armorStand;

	/**
	 * @param hologram the hologram
	 * @param location the location
	 */
	private TextLine_v1_18_R2(@Nonnull final Hologram hologram, @Nonnull final Location location) {
		// The server world handle is taken from the location's CraftWorld, so the location must
		// carry a world.
		final World world = ((CraftWorld) Valid.notNull(location.getWorld())).getHandle();

		this.hologram = Valid.notNull(hologram, "hologram class cannot be null!");
		// Both stands start at the same coordinates; the location's yaw and pitch are not applied
		// until setLocation.
		click = new EntityArmorStand(world, location.getX(), location.getY(), location.getZ());
		armorStand = new EntityArmorStand(world, location.getX(), location.getY(), location.getZ());

		/* Both stands are invisible; only the text stand shows its custom name */
		click.persistentInvisibility = true;
		click.b(5, true);

		click.n(false);
		click.r(false);
		click.s(true);
		click.e(true);
		click.a(false);

		click.c(114.13f);

		armorStand.persistentInvisibility = true;
		armorStand.b(5, true);

		armorStand.n(true);
		armorStand.t(false);
		armorStand.r(false);
		armorStand.s(true);
		armorStand.e(true);
		armorStand.a(true);

		armorStand.c(114.13f);
	}

	@Nonnull
	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(@Nonnull final String text) {
		// The plain string is kept for getText, while the stand gets the converted chat component.
		this.text = Valid.notNull(text, "text cannot be null!");

		/* To set the text on the armor stand, the component/chat message is needed */
		armorStand.a(CraftChatMessage.fromStringOrNull(this.text));
		// Only players the renderer currently shows get this metadata update; players shown later
		// receive the current text through the metadata packet in show.
		Util.sendPacket(hologram.getRenderer().getShownPlayers(), new PacketPlayOutEntityMetadata(armorStand.ae(), armorStand.ai(), true));
	}

	@Nonnull
	@Override
	public Hologram getHologram() {
		return hologram;
	}

	@Override
	public int getEntityID() {
		// The click stand's ID, not the text stand's, is what callers see as this line's entity
		// ID.
		return click.ae();
	}

	@Nonnull
	@Override
	public Location getLocation() {
		// Reading from the text stand is enough, because setLocation always moves both stands to
		// the same position.
		return armorStand.getBukkitEntity().getLocation();
	}

	@Override
	public void setLocation(@Nonnull final Location location) {
		Valid.notNull(location, "location cannot be null!");

		final World world = ((CraftWorld) Valid.notNull(location.getWorld())).getHandle();

		/* If not the same world anymore, update it */
		if (!world.equals(click.s)) {
			click.s = world;
		}
		if (!world.equals(armorStand.s)) {
			armorStand.s = world;
		}

		// Position, yaw and pitch are applied to both stands so they stay together.
		click.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		armorStand.a(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
		// Only currently shown players get the teleport; others see the new position when show
		// sends its own teleport packets.
		Util.sendPacket(hologram.getRenderer().getShownPlayers(), new PacketPlayOutEntityTeleport(armorStand), new PacketPlayOutEntityTeleport(click));
	}

	@Override
	public void show(@Nonnull final List<Player> players) {
		// For each stand, spawn comes before metadata and teleport, so the client already knows
		// the entity when its data and position arrive; the text stand is sent first.
		Util.sendPacket(Valid.notNull(players, "players cannot be null!"),
				new PacketPlayOutSpawnEntity((Entity) armorStand), new PacketPlayOutEntityMetadata(armorStand.ae(), armorStand.ai(), true), new PacketPlayOutEntityTeleport(armorStand),
				new PacketPlayOutSpawnEntity((Entity) click), new PacketPlayOutEntityMetadata(click.ae(), click.ai(), true), new PacketPlayOutEntityTeleport(click)
		);
	}

	@Override
	public void hide(@Nonnull final List<Player> players) {
		// Both stands are removed by ID, and only for the players passed in.
		Util.sendPacket(Valid.notNull(players, "players cannot be null!"),
				new PacketPlayOutEntityDestroy(armorStand.ae()),
				new PacketPlayOutEntityDestroy(click.ae())
		);
	}
}
