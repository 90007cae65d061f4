// Stand-in for Minecraft's Font: fixed 6 px per character (section-sign codes not counted), 9 px lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public static String stripFormatting(String text) {
        return text.replaceAll("\u00a7.", "");
    }

    public int width(String text) { return stripFormatting(text).length() * CHAR_WIDTH; }

    public int width(Component text) { return width(text.getString()); }

    /** Word-wraps text into lines no wider than maxWidth. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        // A word wider than maxWidth stays whole, and newlines don't break lines; the game's font
        // breaks in both cases.
        for (String word : text.getString().split(" ")) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && width(next) > maxWidth) {
                lines.add(FormattedCharSequence.of(line.toString()));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        lines.add(FormattedCharSequence.of(line.toString()));
        return lines;
    }
}
