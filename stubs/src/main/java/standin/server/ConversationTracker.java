// Stand-in server: the one conversation a player or the console is in, as the server tracks it for each.
package standin.server;

import org.bukkit.conversations.Conversation;

public final class ConversationTracker {

    private Conversation conversation;

    public boolean isConversing() {
        return conversation != null;
    }

    public void acceptConversationInput(String input) {
        if (conversation != null)
            conversation.acceptInput(input);
    }

    public boolean beginConversation(Conversation conversation) {
        // Refuses a second conversation; CraftBukkit's tracker queues it instead.
        if (this.conversation != null)
            return false;
        this.conversation = conversation;
        return true;
    }

    public void abandonConversation(Conversation conversation) {
        if (this.conversation == conversation)
            this.conversation = null;
    }
}
