/*
 * Provides one shared Gson instance that writes and reads Bukkit locations through a custom
 * adapter. A location becomes a JSON object of world name, coordinates, yaw and pitch. Reading
 * rebuilds it by looking the world name up on the server, so the result has a world only if that
 * world is loaded.
 */
package me.sean0402.deluxemines.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public final class SerializeUtils {

    /**
     * Built once when the class loads; every caller of getGson gets this same instance.
     */
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Location.class, new LocationAdapter()).create();

    private SerializeUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * A location as its world name, x, y, z, yaw and pitch
     */
    private static final class LocationAdapter extends TypeAdapter<Location> {

        @Override
        public void write(JsonWriter out, Location location) throws IOException {
            if (location == null) {
                out.nullValue();
                return;
            }

            // A location without a world writes null for "world"; yaw and pitch are floats widened
            // to doubles in the JSON.
            out.beginObject()
                    .name("world").value(location.getWorld() == null ? null : location.getWorld().getName())
                    .name("x").value(location.getX())
                    .name("y").value(location.getY())
                    .name("z").value(location.getZ())
                    .name("yaw").value(location.getYaw())
                    .name("pitch").value(location.getPitch())
                    .endObject();
        }

        @Override
        public Location read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            String world = null;
            // Fields that are absent or null keep these defaults, so {"x":5} reads as a location
            // at 5, 0, 0 with no world.
            double x = 0, y = 0, z = 0, yaw = 0, pitch = 0;

            in.beginObject();

            while (in.hasNext()) {
                final String name = in.nextName();

                // A null value is consumed and skipped, because nextDouble or nextString would
                // throw on it, and the field keeps its default.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }

                switch (name) {
                    case "world": world = in.nextString(); break;
                    case "x": x = in.nextDouble(); break;
                    case "y": y = in.nextDouble(); break;
                    case "z": z = in.nextDouble(); break;
                    case "yaw": yaw = in.nextDouble(); break;
                    case "pitch": pitch = in.nextDouble(); break;
                    // Unknown names are skipped so extra fields in stored JSON do not stop the
                    // read.
                    default: in.skipValue();
                }
            }

            in.endObject();
            // Bukkit.getWorld gives null when no loaded world has that name, leaving the location
            // without a world; yaw and pitch narrow back to float.
            return new Location(world == null ? null : Bukkit.getWorld(world), x, y, z, (float) yaw, (float) pitch);
        }
    }
}
