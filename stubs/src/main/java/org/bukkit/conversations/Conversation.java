// Stand-in for the Bukkit API: a conversation runs its prompts on what the player types in chat.
package org.bukkit.conversations;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class Conversation {

    private final Conversable forWhom;
    private final ConversationContext context;
    private final List<String> escapeSequences = new ArrayList<>();
    private Prompt currentPrompt;
    private boolean running;

    public Conversation(Plugin plugin, Conversable forWhom, Prompt firstPrompt) {
        this.forWhom = forWhom;
        this.context = new ConversationContext(plugin, forWhom);
        this.currentPrompt = firstPrompt;
    }

    public void addEscapeSequence(String sequence) {
        escapeSequences.add(sequence);
    }

    public ConversationContext getContext() {
        return context;
    }

    public Conversable getForWhom() {
        return forWhom;
    }

    public boolean isRunning() {
        return running;
    }

    public void begin() {
        if (!running && forWhom.beginConversation(this)) {
            running = true;
            outputNextPrompt();
        }
    }

    public void acceptInput(String input) {
        if (currentPrompt == null)
            return;
        for (String escape : escapeSequences)
            if (escape.equalsIgnoreCase(input.trim())) {
                abandon();
                return;
            }
        // Bukkit first echoes the input back to the player by default; this stub does not.
        currentPrompt = currentPrompt.acceptInput(context, input);
        outputNextPrompt();
    }

    public void abandon() {
        running = false;
        currentPrompt = null;
        forWhom.abandonConversation(this);
    }

    private void outputNextPrompt() {
        if (currentPrompt == null) {
            abandon();
            return;
        }
        forWhom.sendRawMessage(currentPrompt.getPromptText(context));
        if (!currentPrompt.blocksForInput(context)) {
            currentPrompt = currentPrompt.acceptInput(context, null);
            outputNextPrompt();
        }
    }
}
