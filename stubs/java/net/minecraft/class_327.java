/*
 * Stand-in for Minecraft's TextRenderer (not part of the mod): draws texts with their styles in a
 * sans-serif font 9 GUI pixels high.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.util.Random;

public class class_327 {
    private static final Font PLAIN = new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(8f);
    private static final Font BOLD = PLAIN.deriveFont(Font.BOLD);
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private final Random random = new Random();

    private static Font font(class_5250.Style style) { return style.isBold() ? BOLD : PLAIN; }

    private static class_5250 mutable(class_2561 text) {
        return text instanceof class_5250 m ? m : class_2561.method_43470(text.getString());
    }

    public int getWidth(class_2561 text) {
        float[] width = {0};
        mutable(text).visit(class_5250.Style.EMPTY, (s, style) -> width[0] += (float) font(style).getStringBounds(s, FRC).getWidth());
        return Math.round(width[0]);
    }

    /** Draws the text with its top-left at x, y; a colour with no alpha is opaque. */
    public int draw(Graphics2D g, class_2561 text, int x, int y, int color, boolean shadow) {
        int alpha = (color & 0xFC000000) == 0 ? 0xFF : color >>> 24;
        float[] pen = {x};
        mutable(text).visit(class_5250.Style.EMPTY, (s, style) -> {
            if (style.isObfuscated()) {
                StringBuilder sb = new StringBuilder();
                // Each character other than a space becomes a random printable ASCII character of
                // any width, so the run's width can change; Minecraft picks random glyphs of the
                // same width.
                for (char c : s.toCharArray()) sb.append(c == ' ' ? ' ' : (char) ('!' + random.nextInt(94)));
                s = sb.toString();
            }
            int rgb = style.color() != null ? style.color().color : color & 0xFFFFFF;
            g.setFont(font(style));
            if (shadow) {
                g.setColor(new Color((rgb & 0xFCFCFC) >> 2 | alpha << 24, true));
                g.drawString(s, pen[0] + 1, y + 8);
            }
            g.setColor(new Color(rgb | alpha << 24, true));
            g.drawString(s, pen[0], y + 7);
            pen[0] += (float) font(style).getStringBounds(s, FRC).getWidth();
        });
        // No extra pixel is added for the shadow, unlike Minecraft's draw.
        return Math.round(pen[0]);
    }
}
