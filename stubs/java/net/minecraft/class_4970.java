/* Stand-in for Minecraft's AbstractBlock (not part of the mod). */
package net.minecraft;

public abstract class class_4970 {
    /** What happens when an entity touches the block: nothing, for most blocks. */
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {}

    /** Stand-in for AbstractBlock.AbstractBlockState. */
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) { this.block = block; }

        public class_2248 method_26204() { return block; }
        public boolean method_26215() { return block == class_2246.field_10124; }
        public class_2498 method_26231() { return block.getSoundGroup(); }
    }
}
