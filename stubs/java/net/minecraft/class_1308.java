/* Stand-in for Minecraft's MobEntity (not part of the mod). */
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }

    @Override
    protected void onDeath(class_1282 source) {
        super.onDeath(source);
        removed = true;
    }

    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) { return data; }
}
