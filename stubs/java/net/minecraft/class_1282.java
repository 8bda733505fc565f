/* Stand-in for Minecraft's DamageSource (not part of the mod): a kind of damage and who dealt it. */
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 attacker;

    public class_1282(String name, class_1297 attacker) {
        this.name = name;
        this.attacker = attacker;
    }

    public class_1297 method_5529() { return attacker; }
    public boolean isFire() { return name.equals("onFire") || name.equals("lightningBolt"); }
    public String getName() { return name; }
}
