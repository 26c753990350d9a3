// Stand-in for UniHologram (not served by Maven Central): a line of text.
package me.hsgamer.unihologram.common.line;

import me.hsgamer.unihologram.common.api.HologramLine;

public class TextHologramLine implements HologramLine {

    private final String content;

    public TextHologramLine(String content) {
        this.content = content;
    }

    @Override
    public String getRawContent() {
        return content;
    }
}
