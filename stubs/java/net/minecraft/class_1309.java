/* Stand-in for Minecraft's LivingEntity (not part of the mod): health, status effects, equipment, death and loot. */
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private float health = 20f;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }
    /**
     * Max health is always 20 in this stub, unlike Minecraft, where it comes from the entity's
     * max-health attribute.
     */
    public float getMaxHealth() { return 20f; }
    public void setHealth(float health) { this.health = Math.max(0f, Math.min(health, getMaxHealth())); }
    public boolean isDead() { return health <= 0f; }
    public void method_6025(float amount) { if (!isDead()) setHealth(health + amount); }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    public Map<class_6880<class_1291>, class_1293> getStatusEffects() { return effects; }

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.EMPTY); }
    public void equipStack(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    /** Resistance V stops all damage and fire resistance stops burning; death follows at 0 health. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Damage here skips armour, protection enchantments, hurt cooldown ticks and totems, all
        // of which Minecraft's LivingEntity applies before health drops.
        if (isDead() || method_37908().method_8608()) return false;
        class_1293 resistance = effects.get(class_1294.field_5907);
        if (resistance != null && resistance.getAmplifier() >= 4) return false;
        if (source.isFire() && effects.containsKey(class_1294.field_5918)) return false;
        setHealth(health - amount);
        if (isDead()) onDeath(source);
        return true;
    }

    protected void onDeath(class_1282 source) {
        method_16077(source, source.method_5529() instanceof class_1657);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    /** The vanilla loot: one stack of what this kind of mob drops. */
    protected void method_16077(class_1282 source, boolean causedByPlayer) {
        // The stub drops one stack of a fixed item, unlike Minecraft, which rolls the mob's loot
        // table.
        class_1792 loot = method_5864().getLoot();
        if (loot != null)
            method_37908().method_8649(new class_1542(method_37908(), method_23317(), method_23318(), method_23321(), new class_1799(loot, 1)));
    }

    @Override
    public void tick() {
        super.tick();
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); )
            if (!it.next().tick()) it.remove();
    }
}
