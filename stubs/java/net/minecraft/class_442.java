/* Stand-in for Minecraft's TitleScreen (not part of the mod): the logo and the way into a world (the `join` command). */
package net.minecraft;

public class class_442 extends class_437 {
    private final class_8020 logoDrawer = new class_8020();

    public class_442() { super(class_2561.method_43470("Title screen")); }

    @Override public boolean method_25422() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF1E1E28);
        logoDrawer.method_48209(context, field_22789, 1.0f);
        context.method_27534(field_22793, class_2561.method_43470("Singleplayer: type join"), field_22789 / 2, field_22790 / 2 + 20, 0xFFFFFF);
        context.method_27535(field_22793, class_2561.method_43470("Minecraft 1.21.1 (stand-in)"), 2, field_22790 - 10, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
