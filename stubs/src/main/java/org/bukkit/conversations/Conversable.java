// Stand-in for the Bukkit API: who can be asked questions in chat.
package org.bukkit.conversations;

public interface Conversable {

    boolean isConversing();

    void acceptConversationInput(String input);

    boolean beginConversation(Conversation conversation);

    void abandonConversation(Conversation conversation);

    void sendRawMessage(String message);
}
