/* Stand-in for Minecraft's CheckboxWidget (not part of the mod): a 17-pixel box and its label; a click toggles it. */
package net.minecraft;

public class class_4286 extends class_339 {
    private boolean checked;
    private final class_8930 callback;

    private class_4286(int x, int y, class_2561 message, class_327 textRenderer, boolean checked, class_8930 callback) {
        super(x, y, 17 + 4 + textRenderer.getWidth(message), 17, message);
        this.checked = checked;
        this.callback = callback;
    }

    public static class_8929 method_54787(class_2561 message, class_327 textRenderer) { return new class_8929(message, textRenderer); }

    @Override
    protected void onClick() {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Plain fills replace Minecraft's checkbox sprites, with no hover or focus highlight.
        context.method_25294(x, y, x + 17, y + 17, 0xFF000000);
        context.method_49601(x, y, 17, 17, 0xFFA0A0A0);
        if (checked) context.method_25294(x + 4, y + 4, x + 13, y + 13, 0xFFFFFFFF);
        context.method_27535(class_310.method_1551().field_1772, message, x + 21, y + 5, 0xE0E0E0);
    }

    /** Stand-in for CheckboxWidget.Callback. */
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    /** Stand-in for CheckboxWidget.Builder. */
    public static class class_8929 {
        private final class_2561 message;
        private final class_327 textRenderer;
        private int x, y;
        private boolean checked;
        private class_8930 callback;

        class_8929(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.textRenderer = textRenderer;
        }

        public class_8929 method_54789(int x, int y) { this.x = x; this.y = y; return this; }
        public class_8929 method_54794(boolean checked) { this.checked = checked; return this; }
        public class_8929 method_54791(class_8930 callback) { this.callback = callback; return this; }
        public class_4286 method_54788() { return new class_4286(x, y, message, textRenderer, checked, callback); }
    }
}
