package me.sean0402.deluxemines.Commands;

import java.io.File;
import java.util.Collections;
import java.util.List;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.Impl.MineRegion;
import me.sean0402.deluxemines.Permissions.Permissions;
import me.sean0402.deluxemines.Utils.ItemUtils;
import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Util.FileUtil;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * Imports mines from another plugin's YAML files. Each file becomes one new mine with its region,
 * reset settings, spawn and block list.
 */
public class DeluxeMineConverter extends BasicSubCommand {

    /**
     * Create a new command
     *
     * @param parent the command group
     */
    public DeluxeMineConverter(BasicCommandGroup parent) {
        super(parent, "convert");
        setPermission(Permissions.Command.CONVERT_PERMISSION);
        setMinArguments(1);
        setUsage("&a<PluginName>");
    }

    @Override
    protected void onCommand() {
        final String pluginName = args[0];

        // Only this name is handled. Any other plugin name passes the argument check but does
        // nothing and sends no message.
        if (pluginName.equalsIgnoreCase("JetsPrisonMine")) {
            Messenger.info(getPlayer(), "Please check console for information about the conversion!");

            File[] files = FileUtil.getFiles("/../JetsPrisonMines/mines/", "yml");

            Util.log(Util.consoleLineSmooth());
            Util.log("&7Attempting to convert &a" + files.length + " &7mines from JetsPrisonMines!");

            for (File file : files) {
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

                final String name = config.getString("mine_name");
                final String world = config.getString("region.world");

                final int minX = config.getInt("region.xmin");
                final int minY = config.getInt("region.ymin");
                final int minZ = config.getInt("region.zmin");

                final int maxX = config.getInt("region.xmax");
                final int maxY = config.getInt("region.ymax");
                final int maxZ = config.getInt("region.zmax");

                // Both corners are in the world named under region.world, with the min values as
                // the first corner and the max values as the second.
                final Location firstCorner = new Location(Bukkit.getWorld(world), minX, minY, minZ);
                final Location secondCorner = new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);

                final IMine mine = DeluxeMines.getInstance().getMineRegistry().createMine(name, new MineRegion(firstCorner, secondCorner));

                // The region is saved as soon as the mine exists. The mine itself is inserted only
                // after its settings and blocks have all been applied.
                MineDB.saveRegion(mine);

                // Timer and percentage are copied only when their use flags are true. Otherwise
                // the mine keeps whatever createMine gave it.
                if (config.getBoolean("reset.use_timer")) {
                    mine.setDelay(BasicTime.fromSeconds(config.getInt("reset.timer")));
                }

                if (config.getBoolean("reset.use_percentage")) {
                    mine.setMineResetPercentage(config.getInt("reset.percentage"));
                }

                // The stored teleport_location is read back as a Location object and cast
                // directly.
                mine.setMineSpawn((Location) config.get("teleport_location"));

                for (String blocks : config.getStringList("blocks")) {
                    // Each entry has the form "material:percent". The first part is matched to a
                    // material and the second is the chance.
                    String[] input = blocks.split(":");

                    final XMaterial xMaterial = XMaterial.matchXMaterial(input[0]).get();

                    ItemStack itemStack = new ItemStack(xMaterial.parseItem().getType());
                    itemStack.setDurability((short) xMaterial.getData());

                    // The fraction is dropped, so "45.7" becomes 45 and "0.5" becomes 0.
                    final int percent = (int) Math.floor(Double.parseDouble(input[1]));

                    MineBlock mineBlock = new MineBlock(itemStack.getType(), itemStack.getData().getData(), percent);

                    // The pair holds the ID before it is advanced, plus the AIR_SLOTS entry at
                    // that index. The block's own ID is the advanced value. For example, with
                    // lastID 0 the pair is (0, AIR_SLOTS.get(0)), the block ID is 1 and lastID
                    // becomes 1.
                    int lastId = mine.getLastID();
                    Pair<Integer, Integer> newPair = new Pair<>(mine.getLastID(), ItemUtils.AIR_SLOTS.get(lastId));
                    lastId++;
                    mine.setLastID(lastId);
                    mineBlock.setID(lastId);
                    mineBlock.setIdSlot(newPair);

                    // Blocks are keyed by slot. Each entry therefore needs the ID to advance, so
                    // it takes the next AIR_SLOTS slot.
                    mine.addBlock((Integer) mineBlock.getIdSlot().getSecondElement(), mineBlock);

                }

                MineDB.insertMine(mine);

                Util.log("&7Successfully inserted &a" + mine.getName());
            }

            Util.log(Util.consoleLineSmooth());
        }
    }

    @Override
    protected List<String> tabComplete() {
        if (args.length == 1) {
            return Collections.singletonList("JetsPrisonMine");
        }

        return NO_COMPLETE;
    }
}
