/* Stand-in for Minecraft's LogoDrawer (not part of the mod): draws the game's logo at the top of the title screen. */
package net.minecraft;

public class class_8020 {
    public void method_48209(class_332 context, int screenWidth, float alpha) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(screenWidth / 2f, 30, 0);
        context.method_51448().method_22905(4, 4, 1);
        context.method_27534(class_310.method_1551().field_1772, class_2561.method_43470("MINECRAFT").method_27692(class_124.field_1067),
                0, 0, 0xFFFFFF | (int) (alpha * 255) << 24);
        context.method_51448().method_22909();
    }
}
