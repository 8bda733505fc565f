/* Stand-in for Minecraft's DamageSources (not part of the mod). */
package net.minecraft;

public class class_8109 {
    public class_1282 method_48809() { return new class_1282("lightningBolt", null); }
    public class_1282 method_48831() { return new class_1282("magic", null); }
    public class_1282 onFire() { return new class_1282("onFire", null); }
    public class_1282 fall() { return new class_1282("fall", null); }
    public class_1282 playerAttack(class_1657 player) { return new class_1282("player", player); }
}
