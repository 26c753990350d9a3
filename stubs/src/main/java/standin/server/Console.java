// Stand-in server: the console sender, and loggers that print to the server's output.
package standin.server;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.conversations.Conversation;

public final class Console implements ConsoleCommandSender {

    private final Server server;
    private final ConversationTracker conversations = new ConversationTracker();

    public Console(Server server) {
        this.server = server;
        Logger logger = server.getLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(handler(server, "Server"));
    }

    @Override
    public void sendMessage(String message) {
        if (message != null)
            for (String line : message.split("\n"))
                server.print("[console] " + line);
    }

    @Override
    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean isConversing() {
        return conversations.isConversing();
    }

    @Override
    public void acceptConversationInput(String input) {
        conversations.acceptConversationInput(input);
    }

    @Override
    public boolean beginConversation(Conversation conversation) {
        // Keeps at most one conversation and refuses another while it lasts, where the Bukkit
        // server queues it.
        return conversations.beginConversation(conversation);
    }

    @Override
    public void abandonConversation(Conversation conversation) {
        conversations.abandonConversation(conversation);
    }

    /** A plug-in's logger: "[Name] message", with the stack trace of what it logs. */
    public static Logger pluginLogger(Server server, String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(handler(server, name));
        return logger;
    }

    private static Handler handler(Server server, String name) {
        return new Handler() {
            @Override
            public void publish(LogRecord record) {
                // Prints the raw message, so parameters are not filled in as a Formatter would do,
                // and only levels above INFO (800) get a level prefix.
                server.print("[" + name + "] " + (record.getLevel().intValue() > 800 ? record.getLevel() + ": " : "") + record.getMessage());
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    server.print(trace.toString().trim());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
    }
}
