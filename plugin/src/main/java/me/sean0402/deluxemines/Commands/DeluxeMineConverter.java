package me.sean0402.deluxemines.Commands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.sean0402.seanslib.Base.BasicTime;
import me.sean0402.seanslib.Commands.BasicCommandGroup;
import me.sean0402.seanslib.Commands.BasicSubCommand;
import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Util.FileUtil;
import me.sean0402.seanslib.Util.Util;
import me.sean0402.seanslib.Util.XMaterial;

import me.sean0402.deluxemines.API.Objects.Pair;
import me.sean0402.deluxemines.DeluxeMines;
import me.sean0402.deluxemines.Mine.IMine;
import me.sean0402.deluxemines.Mine.Impl.MineBlock;
import me.sean0402.deluxemines.Mine.Impl.MineDB;
import me.sean0402.deluxemines.Mine.Impl.MineRegion;
import me.sean0402.deluxemines.Utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class DeluxeMineConverter extends BasicSubCommand
{
    public DeluxeMineConverter(BasicCommandGroup parent)
    {
        super(parent, "convert");

        setPermission("deluxemines.convert");
        setMinArguments(1);
        setUsage("&a<PluginName>");
    }

    @Override
    protected void onCommand()
    {
        // Names are matched ignoring case. Any other name converts nothing.
        String pluginName = this.args[0];

        if (pluginName.equalsIgnoreCase("JetsPrisonMine"))
        {
            // Progress and warnings go to the server log, not to the sender.
            Messenger.info(getPlayer(), "Please check console for information about the conversion!");

            // Each yml file under JetsPrisonMines/mines holds one mine.
            File[] files = FileUtil.getFiles("/../JetsPrisonMines/mines/", "yml");

            Util.log(Util.consoleLineSmooth());
            Util.log("&7Attempting to convert &a" + files.length + " &7mines from JetsPrisonMines!");

            for (File file : files)
            {
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

                String name = config.getString("mine_name");
                String world = config.getString("region.world");

                int minX = config.getInt("region.xmin");
                int minY = config.getInt("region.ymin");
                int minZ = config.getInt("region.zmin");

                int maxX = config.getInt("region.xmax");
                int maxY = config.getInt("region.ymax");
                int maxZ = config.getInt("region.zmax");

                // Bukkit.getWorld gives null for a world that is not loaded, and the corners then
                // carry no world.
                Location firstCorner = new Location(Bukkit.getWorld(world), minX, minY, minZ);
                Location secondCorner = new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);

                // The region is saved first. Settings and blocks are then set on the mine, and its
                // row is inserted last.
                IMine mine = DeluxeMines.getInstance().getMineRegistry().createMine(name, new MineRegion(firstCorner, secondCorner));

                MineDB.saveRegion(mine);

                // Timer and percentage are set only when the source enables them; otherwise the
                // mine keeps its own values.
                if (config.getBoolean("reset.use_timer"))
                    mine.setDelay(BasicTime.fromSeconds(config.getInt("reset.timer")));

                if (config.getBoolean("reset.use_percentage"))
                    mine.setMineResetPercentage(config.getInt("reset.percentage"));

                // A missing teleport_location gives a null spawn.
                mine.setMineSpawn((Location) config.get("teleport_location"));

                for (String blocks : config.getStringList("blocks"))
                {
                    // Entries look like material:percent, e.g. STONE:50.7 becomes STONE at 50
                    // percent after flooring.
                    String[] input = blocks.split(":");

                    XMaterial xMaterial = XMaterial.matchXMaterial(input[0]).orElse(null);
                    // An unknown material skips only that entry; the rest of the mine is still
                    // converted.
                    if (xMaterial == null || xMaterial.parseItem() == null)
                    {
                        Util.log("&4WARNING: &fFailed to convert blocks for &e" + name + "&f. Please double check the mine.");
                        continue;
                    }

                    ItemStack itemStack = new ItemStack(xMaterial.parseItem().getType());

                    // Carries the legacy data value of the matched material into the item, so the
                    // block keeps it.
                    itemStack.setDurability((short) xMaterial.getData());

                    int percent = (int) Math.floor(Double.parseDouble(input[1]));

                    MineBlock mineBlock = new MineBlock(itemStack.getType(), itemStack.getData().getData(), percent);

                    // The pair holds the old last ID and the AIR_SLOTS entry at that index, and
                    // the block gets the next ID. E.g. with last ID 0, the block has ID 1 and pair
                    // (0, AIR_SLOTS[0]). AIR_SLOTS.get throws once the IDs pass its size.
                    int lastId = mine.getLastID();
                    Pair<Integer, Integer> newPair = new Pair<>(mine.getLastID(), ItemUtils.AIR_SLOTS.get(lastId));

                    lastId++;

                    mine.setLastID(lastId);

                    mineBlock.setID(lastId);
                    mineBlock.setIdSlot(newPair);

                    // The block is stored under the slot from its pair.
                    mine.addBlock(mineBlock.getIdSlot().getSecondElement(), mineBlock);
                }

                // Inserted only after all blocks have been added.
                MineDB.insertMine(mine);
                Util.log("&7Successfully inserted &a" + mine.getName());
            }

            Util.log(Util.consoleLineSmooth());
        }

        else if (pluginName.equalsIgnoreCase("RealMines"))
        {
            Messenger.info(getPlayer(), "Please check console for information about the conversion!");

            // RealMines keeps all mines in one file, keyed by mine name at the top level.
            File realMinesFile = FileUtil.getFile("/../RealMines/mines.yml");

            YamlConfiguration config = YamlConfiguration.loadConfiguration(realMinesFile);

            Util.log(Util.consoleLineSmooth());
            Util.log("&7Attempting to convert &aRealMines");

            // getKeys(false) returns only the top-level keys, that is, the mine names.
            for (String names : config.getConfigurationSection("").getKeys(false))
            {
                String world = config.getString(names + ".World");

                int minX = config.getInt(names + ".POS1.X");
                int minY = config.getInt(names + ".POS1.Y");
                int minZ = config.getInt(names + ".POS1.Z");

                int maxX = config.getInt(names + ".POS2.X");
                int maxY = config.getInt(names + ".POS2.Y");
                int maxZ = config.getInt(names + ".POS2.Z");

                Location firstCorner = new Location(Bukkit.getWorld(world), minX, minY, minZ);
                Location secondCorner = new Location(Bukkit.getWorld(world), maxX, maxY, maxZ);

                IMine mine = DeluxeMines.getInstance().getMineRegistry().createMine(names, new MineRegion(firstCorner, secondCorner));

                MineDB.saveRegion(mine);

                if (config.getBoolean(names + ".Settings.Reset.ByTime"))
                    mine.setDelay(BasicTime.fromSeconds(config.getInt(names + ".Settings.Reset.ByTimeValue")));

                if (config.getBoolean(names + ".Settings.Reset.ByPercentage"))
                    mine.setMineResetPercentage(config.getInt(names + ".Settings.Reset.ByPercentageValue"));

                // This format sets no spawn for the mine.
                for (String blocks : config.getStringList(names + ".Blocks"))
                {
                    // Entries look like material;fraction, e.g. STONE;0.25 gives 25 percent. The
                    // cast drops decimals, so 0.255 gives 25.
                    String[] input = blocks.split(";");

                    XMaterial xMaterial = XMaterial.matchXMaterial(input[0]).orElse(null);
                    if (xMaterial == null || xMaterial.parseItem() == null)
                    {
                        Util.log("&4WARNING: &fFailed to convert blocks for &e" + names + "&f. Please double check the mine.");
                        continue;
                    }

                    ItemStack itemStack = new ItemStack(xMaterial.parseItem().getType());

                    itemStack.setDurability((short) xMaterial.getData());

                    double percent = Double.parseDouble(input[1]) * 100;

                    MineBlock mineBlock = new MineBlock(itemStack.getType(), itemStack.getData().getData(), (int) percent);

                    int lastId = mine.getLastID();
                    Pair<Integer, Integer> newPair = new Pair<>(mine.getLastID(), ItemUtils.AIR_SLOTS.get(lastId));

                    lastId++;

                    mine.setLastID(lastId);

                    mineBlock.setID(lastId);
                    mineBlock.setIdSlot(newPair);

                    mine.addBlock(mineBlock.getIdSlot().getSecondElement(), mineBlock);
                }

                MineDB.insertMine(mine);
                Util.log("&7Successfully inserted &a" + mine.getName());
            }
        }
    }

    @Override
    protected List<String> tabComplete()
    {
        if (args.length == 1)
        {
            List<String> tabList = new ArrayList<>();

            // The only two sources converted; onCommand matches them ignoring case.
            tabList.add("JetsPrisonMine");
            tabList.add("RealMines");

            return tabList;
        }

        return NO_COMPLETE;
    }
}
