package me.sean0402.seanslib.Prompts;

import me.sean0402.seanslib.Plugin.BasicPlugin;
import me.sean0402.seanslib.Util.Util;

import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.ValidatingPrompt;
import org.bukkit.entity.Player;

/**
 * Asks a player a question in chat, repeating it until the answer is valid; "exit", "quit" or "cancel" stop it
 */
public abstract class BasicStringPrompt extends ValidatingPrompt {

    /**
     * Shown as the prompt text with getCustomPrefix() in front and '&' colour codes translated.
     */
    private final String question;

    protected BasicStringPrompt(String question) {
        this.question = question;
    }

    /**
     * Put in front of both the question and the failed validation text; empty unless a subclass
     * overrides it.
     */
    protected String getCustomPrefix() {
        return "";
    }

    /**
     * Every answer is accepted unless a subclass overrides this.
     */
    @Override
    protected boolean isInputValid(ConversationContext context, String input) {
        return true;
    }

    @Override
    public final String getPromptText(ConversationContext context) {
        return Util.color(getCustomPrefix() + question);
    }

    /**
     * Answers an invalid input with the failed validation text, coloured, and asks again
     */
    @Override
    public final Prompt acceptInput(ConversationContext context, String input) {
        if (isInputValid(context, input))
            return acceptValidatedInput(context, input);

        final String failed = getFailedValidationText(context, input);

        // With no failure text the player gets no message, but the question is still asked again.
        if (failed != null)
            context.getForWhom().sendRawMessage(Util.color(getCustomPrefix() + failed));

        // Returning this prompt makes the conversation show the question again.
        return this;
    }

    protected abstract void onValidInput(ConversationContext context, String input);

    @Override
    protected final Prompt acceptValidatedInput(ConversationContext context, String input) {
        // Runs once, for the first valid answer; the conversation then ends. An escape word ends
        // it without calling this.
        onValidInput(context, input);
        return END_OF_CONVERSATION;
    }

    /**
     * Closes the player's menu and asks the question
     */
    public final void show(Player player) {
        // The menu is closed first so the player can type the answer in chat.
        player.closeInventory();

        final Conversation conversation = new Conversation(BasicPlugin.getInstance(), player, this);

        conversation.addEscapeSequence("exit");
        conversation.addEscapeSequence("quit");
        conversation.addEscapeSequence("cancel");
        conversation.begin();
    }
}
