/*
 * Stand-in for Minecraft's MutableText (not part of the mod): a literal or translatable content,
 * a style (colour, bold, obfuscated) and appended siblings that inherit the style.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    /** The style of a piece of text; null fields come from the parent. */
    public record Style(class_124 color, Boolean bold, Boolean obfuscated) {
        public static final Style EMPTY = new Style(null, null, null);

        Style withParent(Style parent) {
            return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                    obfuscated != null ? obfuscated : parent.obfuscated);
        }

        public boolean isBold() { return Boolean.TRUE.equals(bold); }
        public boolean isObfuscated() { return Boolean.TRUE.equals(obfuscated); }
    }

    /** Receives each piece of a text with its resolved style. */
    public interface Visitor {
        void accept(String text, Style style);
    }

    private final String literal;
    private final String key;
    private final Object[] args;
    private final String fallback;
    private Style style = Style.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args, String fallback) {
        this.literal = literal;
        this.key = key;
        this.args = args;
        this.fallback = fallback;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        if (formatting == class_124.field_1067) style = new Style(style.color, true, style.obfuscated);
        else if (formatting == class_124.field_1051) style = new Style(style.color, style.bold, true);
        else style = new Style(formatting, style.bold, style.obfuscated);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args, fallback);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** The content alone, translated as the game does: only %s and %n$s take arguments. */
    private String content() {
        if (literal != null) return literal;
        String format = class_1074.get(key);
        if (format == null) return fallback != null ? fallback : key;
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0, next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            String conv = m.group(2);
            if (conv.equals("%")) { out.append('%'); continue; }
            if (!conv.equals("s")) return format;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // A missing argument gives an empty string in this stub, whereas Minecraft rejects
            // such a translation and shows the raw format string.
            Object arg = index < args.length ? args[index] : "";
            out.append(arg instanceof class_2561 t ? t.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(last)).toString();
    }

    public void visit(Style parent, Visitor visitor) {
        Style resolved = style.withParent(parent);
        visitor.accept(content(), resolved);
        for (class_2561 s : siblings) {
            if (s instanceof class_5250 m) m.visit(resolved, visitor);
            else visitor.accept(s.getString(), resolved);
        }
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder();
        visit(Style.EMPTY, (text, st) -> sb.append(text));
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
