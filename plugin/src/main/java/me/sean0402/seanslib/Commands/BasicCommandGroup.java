/*
 * Builds one server command from a list of labels and a set of sub-commands. register first lets
 * the subclass add its sub-commands, then registers a command named by the first label with the
 * rest as aliases. Both running the command and tab completion pick a sub-command by the first
 * argument and hand it the remaining arguments. With no argument, "?" or "help", a listing of
 * every sub-command is sent instead.
 */
package me.sean0402.seanslib.Commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.sean0402.seanslib.Plugin.BasicPlugin;
import me.sean0402.seanslib.Plugin.BasicSettings;
import me.sean0402.seanslib.Util.Util;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * A main command whose first argument picks one of its sub-commands; without one it shows the help
 */
public abstract class BasicCommandGroup {

    /**
     * Copied, so later changes to the caller's list have no effect. The first element names the
     * command, so the list must not be empty.
     */
    private final List<String> labels;
    private final List<BasicSubCommand> subCommands = new ArrayList<>();

    /**
     * A group labelled by the main command aliases of settings.yml
     */
    protected BasicCommandGroup() {
        // The aliases are read when the group is constructed, so settings must already be loaded.
        this(BasicSettings.MAIN_COMMAND_ALIASES);
    }

    protected BasicCommandGroup(List<String> labels) {
        this.labels = new ArrayList<>(labels);
    }

    protected abstract void registerSubCommands();

    protected final void registerSubCommand(BasicSubCommand subCommand) {
        // Registration order is both the help order and the order find checks, where the first
        // match wins.
        subCommands.add(subCommand);
    }

    protected String getCredits() {
        return null;
    }

    protected ChatColor getTheme() {
        return ChatColor.GOLD;
    }

    /**
     * Registers the main command on the server
     */
    public final void register() {
        // Sub-commands are added before the command is exposed, so the first dispatch already sees
        // them. Each call to register adds them again.
        registerSubCommands();

        // Labels ["mines", "dm"] give the name "mines", the usage "/mines" and the alias "dm".
        final Command command = new Command(labels.get(0), "", "/" + labels.get(0), labels.subList(1, labels.size())) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                dispatch(sender, label, args);
                // Always returning true keeps the server from printing its own usage message.
                return true;
            }

            @Override
            public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
                return complete(sender, args);
            }
        };

        // The lowercased plugin name is the fallback prefix, so "/pluginname:mines" also reaches
        // this command.
        Bukkit.getServer().getCommandMap().register(BasicPlugin.getNamed().toLowerCase(), command);
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        // "?" must match exactly, while "help" matches in any case.
        if (args.length == 0 || args[0].equals("?") || args[0].equalsIgnoreCase("help")) {
            tellHelp(sender, label);
            return;
        }

        final BasicSubCommand subCommand = find(args[0]);

        if (subCommand == null) {
            sender.sendMessage(Util.color("&cUnknown sub-command '" + args[0] + "'. Type '/" + label + " help' for help."));
            return;
        }

        // "/mines reset A" reaches the sub-command with label "mines reset" and args ["A"].
        subCommand.execute(sender, label + " " + args[0], Arrays.copyOfRange(args, 1, args.length));
    }

    /**
     * The typed text is lowercased to match the labels, which BasicSubCommand stores in lowercase.
     */
    private BasicSubCommand find(String label) {
        for (BasicSubCommand subCommand : subCommands)
            if (subCommand.getLabels().contains(label.toLowerCase()))
                return subCommand;

        return null;
    }

    private void tellHelp(CommandSender sender, String label) {
        final String theme = getTheme().toString();

        sender.sendMessage(Util.color("&8" + "-".repeat(40)));
        sender.sendMessage(Util.color(theme + "&l" + BasicPlugin.getNamed() + " &r&7v" + BasicPlugin.getVersion()));

        // A null credit line is skipped.
        if (getCredits() != null)
            sender.sendMessage(Util.color(getCredits()));

        // Each line shows the sub-command's first label; usage and description are each left out
        // when empty.
        for (BasicSubCommand subCommand : subCommands)
            sender.sendMessage(Util.color("&7/" + label + " " + theme + subCommand.getLabels().get(0)
                    + (subCommand.getUsage().isEmpty() ? "" : " " + subCommand.getUsage())
                    + (subCommand.getDescription().isEmpty() ? "" : " &8- &7" + subCommand.getDescription())));

        sender.sendMessage(Util.color("&8" + "-".repeat(40)));
    }

    private List<String> complete(CommandSender sender, String[] args) {
        // While the first argument is being typed, only first labels starting with it are offered,
        // not aliases: "re" offers "reset".
        if (args.length <= 1) {
            final String typed = args.length == 0 ? "" : args[0].toLowerCase();

            return subCommands.stream().map(subCommand -> subCommand.getLabels().get(0)).filter(name -> name.startsWith(typed)).collect(Collectors.toList());
        }

        final BasicSubCommand subCommand = find(args[0]);

        // An unknown sub-command offers no completions.
        return subCommand == null ? new ArrayList<>() : subCommand.complete(sender, Arrays.copyOfRange(args, 1, args.length));
    }
}
