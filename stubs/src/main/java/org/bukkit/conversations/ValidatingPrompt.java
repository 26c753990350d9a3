// Stand-in for the Bukkit API: a prompt that repeats itself until the input is valid.
package org.bukkit.conversations;

public abstract class ValidatingPrompt implements Prompt {

    @Override
    public Prompt acceptInput(ConversationContext context, String input) {
        if (isInputValid(context, input))
            return acceptValidatedInput(context, input);
        String failPrompt = getFailedValidationText(context, input);
        // Sent without the red colour Bukkit puts before it.
        if (failPrompt != null)
            context.getForWhom().sendRawMessage(failPrompt);
        return this;
    }

    @Override
    public boolean blocksForInput(ConversationContext context) {
        return true;
    }

    protected abstract boolean isInputValid(ConversationContext context, String input);

    protected abstract Prompt acceptValidatedInput(ConversationContext context, String input);

    protected String getFailedValidationText(ConversationContext context, String invalidInput) {
        return null;
    }
}
