/* Stand-in for Minecraft's Formatting (not part of the mod): the text colours and styles. */
package net.minecraft;

public enum class_124 {
    field_1051(null),      // OBFUSCATED
    field_1054(0xFFFF55),  // YELLOW
    field_1060(0x55FF55),  // GREEN
    field_1061(0xFF5555),  // RED
    field_1063(0x555555),  // DARK_GRAY
    field_1064(0xAA00AA),  // DARK_PURPLE
    field_1065(0xFFAA00),  // GOLD
    field_1067(null),      // BOLD
    field_1068(0xFFFFFF),  // WHITE
    field_1075(0x55FFFF),  // AQUA
    field_1076(0xFF55FF),  // LIGHT_PURPLE
    field_1079(0xAA0000),  // DARK_RED
    field_1080(0xAAAAAA);  // GRAY

    /** RGB of a colour, null for a style. */
    public final Integer color;

    class_124(Integer color) { this.color = color; }
}
