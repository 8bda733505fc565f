/* Stand-in for Minecraft's ClickableWidget (not part of the mod): a box with a label that reacts to clicks while active. */
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    protected int x, y, width, height;
    protected class_2561 message;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public class_2561 getMessage() { return message; }

    protected abstract void onClick();

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!field_22763 || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        System.out.println("[client] clicked \"" + message.getString() + "\"");
        onClick();
        return true;
    }
}
