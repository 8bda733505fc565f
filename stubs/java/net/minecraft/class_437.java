/* Stand-in for Minecraft's Screen (not part of the mod): a titled screen that keeps its widgets. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068, class_364 {
    protected final class_2561 title;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    /** Opens the screen in a client at a GUI size. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    public List<class_364> children() { return children; }

    /** Draws the widgets. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // One flat translucent fill covers the screen; Minecraft draws a gradient or blurred
        // background here.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25393() {}
    public void method_25419() { field_22787.method_1507(null); }
    public boolean method_25422() { return true; }
    public boolean method_25421() { return true; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks go over a copy of the children, so a handler may rebuild them; unlike Minecraft,
        // the clicked child is not made the focused element.
        for (class_364 child : List.copyOf(children)) if (child.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }

    /** Escape closes the screen where it allows. */
    public boolean pressEscape() {
        if (!method_25422()) return false;
        method_25419();
        return true;
    }

}
