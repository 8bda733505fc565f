/* Stand-in for Minecraft's ServerPlayerEntity (not part of the mod): a player on the server, with its connection. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final String name;

    public class_3222(class_3218 world, String name) {
        super(world);
        this.name = name;
        setUuid(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    /** What the save keeps of the player: where it is, its health, food, XP and inventory. */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("dimension", method_37908().method_27983().method_29177().toString());
        nbt.putDouble("x", method_23317());
        nbt.putDouble("y", method_23318());
        nbt.putDouble("z", method_23321());
        nbt.putDouble("health", method_6032());
        nbt.method_10569("food", method_7344().method_7586());
        nbt.method_10569("xp", field_7520);
        class_2499 inventory = new class_2499();
        for (int i = 0; i < method_31548().method_5439(); i++) {
            class_1799 stack = method_31548().method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 slot = new class_2487();
            slot.method_10569("slot", i);
            slot.method_10582("id", class_7923.field_41178.method_10221(stack.method_7909()).toString());
            slot.method_10569("count", stack.method_7947());
            slot.method_10569("damage", stack.getDamage());
            inventory.add(slot);
        }
        nbt.method_10566("inventory", inventory);
        return nbt;
    }

    /**
     * Slots missing from the saved list keep whatever they held before, since nothing is cleared
     * first; Minecraft's inventory read empties the inventory before filling it.
     */
    public void fromNbt(class_2487 nbt) {
        method_5814(nbt.getDouble("x"), nbt.getDouble("y"), nbt.getDouble("z"));
        setHealth((float) nbt.getDouble("health"));
        method_7344().method_7580(nbt.method_10550("food"));
        field_7520 = nbt.method_10550("xp");
        class_2499 inventory = nbt.method_10554("inventory", 10);
        for (int i = 0; i < inventory.size(); i++) {
            class_2487 slot = inventory.method_10602(i);
            class_1799 stack = new class_1799(class_7923.field_41178.get(class_2960.of(slot.method_10558("id"))), slot.method_10550("count"));
            stack.setDamage(slot.method_10550("damage"));
            method_31548().method_5447(slot.method_10550("slot"), stack);
        }
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public void setWorld(class_3218 world) { this.world = world; }

    /** Sent to the player's client, which shows it in the action bar (overlay) or the chat. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        field_13987.method_14364(listener -> listener.client.showMessage(message, overlay));
    }

    @Override
    protected void onDeath(class_1282 source) {
        super.onDeath(source);
        // Only the dying player gets this message; in Minecraft the death message goes to every
        // player when the showDeathMessages game rule is on.
        method_7353(class_2561.method_43470(name + " died (" + source.getName() + ")"), false);
    }
}
