/*
 * Base for one sub-command. The subclass sets permission, usage, description and a minimum
 * argument count, and implements onCommand, which reads the sender and args stored on the instance
 * just before it is called. execute checks permission and argument count, then runs onCommand. A
 * CommandException becomes a plain error message, and any other throwable becomes an error message
 * plus a logged stack trace. Because sender and args live in fields, one instance serves every
 * call, and each call overwrites them.
 */
package me.sean0402.seanslib.Commands;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import me.sean0402.seanslib.Constants.Messenger;
import me.sean0402.seanslib.Plugin.BasicPlugin;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A sub-command of a {@link BasicCommandGroup}, labelled "name|alias|alias"
 */
public abstract class BasicSubCommand {

    /**
     * One shared immutable empty list; adding to it throws.
     */
    protected static final List<String> NO_COMPLETE = Collections.emptyList();

    private final List<String> labels;
    private String permission;
    private String description = "";
    private String usage = "";
    private int minArguments;

    /**
     * The arguments after the sub-command's label
     */
    protected String[] args;
    /**
     * Set on each execute. complete sets sender and args but leaves label from the last execute.
     */
    private CommandSender sender;
    private String label;

    protected BasicSubCommand(BasicCommandGroup parent, String labels) {
        // "Reset|R" becomes ["reset", "r"]; the first label is the one shown in help and offered
        // in completion.
        this.labels = Arrays.asList(labels.toLowerCase().split("\\|"));
    }

    protected abstract void onCommand();

    protected List<String> tabComplete() {
        return NO_COMPLETE;
    }

    final void execute(CommandSender sender, String label, String[] args) {
        this.sender = sender;
        this.label = label;
        this.args = args;

        // A null permission lets anyone run the command.
        if (permission != null && !sender.hasPermission(permission)) {
            Messenger.error(sender, "You don't have the permission " + permission + " to do this!");
            return;
        }

        // minArguments defaults to 0. With 1, "/mines reset" alone gets the usage message and
        // onCommand never runs.
        if (args.length < minArguments) {
            Messenger.error(sender, "Usage: /" + label + " " + usage);
            return;
        }

        try {
            onCommand();
        } catch (CommandException e) {
            Messenger.error(sender, e.getMessage());
        } catch (Throwable t) {
            Messenger.error(sender, "The command failed: " + t);
            BasicPlugin.getInstance().getLogger().log(Level.SEVERE, "Error running /" + label, t);
        }
    }

    final List<String> complete(CommandSender sender, String[] args) {
        this.sender = sender;
        this.args = args;

        return tabComplete();
    }

    /**
     * @return the player running the command, or null for the console
     */
    protected final Player getPlayer() {
        return sender instanceof Player ? (Player) sender : null;
    }

    /**
     * Stops the command unless a player runs it
     */
    protected final void checkConsole() {
        // The throw unwinds out of onCommand to execute, which sends the message as an error.
        if (!(sender instanceof Player))
            throw new CommandException("You may only use this command as a player");
    }

    protected final void tellError(String message) {
        Messenger.error(sender, message);
    }

    protected final void setPermission(String permission) {
        this.permission = permission;
    }

    protected final void setDescription(String description) {
        this.description = description;
    }

    protected final void setUsage(String usage) {
        this.usage = usage;
    }

    protected final void setMinArguments(int minArguments) {
        this.minArguments = minArguments;
    }

    final List<String> getLabels() {
        return labels;
    }

    final String getUsage() {
        return usage;
    }

    final String getDescription() {
        return description;
    }

    private static final class CommandException extends RuntimeException {

        private CommandException(String message) {
            super(message);
        }
    }
}
