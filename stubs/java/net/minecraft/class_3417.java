/* Stand-in for Minecraft's SoundEvents (not part of the mod): the sounds, under plain ids. */
package net.minecraft;

import java.util.List;

/**
 * Only a few of the game's sounds exist in this stub, unlike Minecraft's SoundEvents, which
 * declares every vanilla sound; any sound not listed here has no field.
 */
public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14622 = registerReference("block.note_block.pling");
    public static final class_6880.class_6883<class_3414> field_14681 = registerReference("music.game");
    public static final class_6880.class_6883<class_3414> field_14995 = registerReference("music.creative");
    public static final class_6880.class_6883<class_3414> field_14631 = registerReference("music.end");
    public static final class_6880.class_6883<class_3414> field_14837 = registerReference("music.dragon");
    public static final class_6880.class_6883<class_3414> field_15198 = registerReference("music.under_water");
    public static final class_6880.class_6883<class_3414> field_23793 = registerReference("music.nether.basalt_deltas");
    public static final class_6880.class_6883<class_3414> field_23796 = registerReference("music.nether.crimson_forest");
    public static final class_6880.class_6883<class_3414> field_23794 = registerReference("music.nether.nether_wastes");
    public static final class_6880.class_6883<class_3414> field_23795 = registerReference("music.nether.soul_sand_valley");
    public static final class_6880.class_6883<class_3414> field_23797 = registerReference("music.nether.warped_forest");
    public static final class_6880.class_6883<class_3414> field_37345 = registerReference("music.overworld.deep_dark");
    public static final class_6880.class_6883<class_3414> field_35344 = registerReference("music.overworld.dripstone_caves");
    public static final class_6880.class_6883<class_3414> field_35345 = registerReference("music.overworld.grove");
    public static final class_6880.class_6883<class_3414> field_35347 = registerReference("music.overworld.lush_caves");
    public static final class_6880.class_6883<class_3414> field_35348 = registerReference("music.overworld.meadow");
    public static final class_6880.class_6883<class_3414> field_38925 = registerReference("music.overworld.swamp");
    public static final class_6880.class_6883<class_3414> field_44696 = registerReference("music.overworld.badlands");
    public static final class_6880.class_6883<class_3414> field_44693 = registerReference("music.overworld.forest");
    public static final class_6880.class_6883<class_3414> field_42594 = registerReference("music.overworld.cherry_grove");
    public static final class_3414 field_14709 = register("entity.experience_orb.pickup");
    public static final class_3414 field_15195 = register("ui.toast.challenge_complete");
    public static final class_3414 field_14792 = register("entity.wither.spawn");
    public static final class_3414 field_14611 = register("block.note_block.hat");
    public static final class_3414 field_15136 = register("entity.player.levelup");
    public static final class_3414 field_14671 = register("entity.evoker.prepare_wololo");
    public static final class_3414 field_38062 = register("entity.warden.roar");
    public static final class_3414 field_38061 = register("entity.warden.heartbeat");
    public static final class_3414 field_14958 = register("ambient.cave");
    public static final class_3414 field_15203 = register("entity.ghast.scream");
    public static final class_3414 field_15024 = register("entity.enderman.scream");
    public static final class_3414 field_14713 = register("entity.creeper.primed");
    public static final class_3414 field_14589 = register("entity.cat.ambient");
    public static final class_3414 field_14815 = register("entity.villager.ambient");
    public static final class_3414 field_15219 = register("entity.chicken.ambient");
    public static final class_3414 field_15117 = register("entity.cow.ambient");
    public static final class_3414 field_14780 = register("entity.pig.ambient");
    public static final class_3414 field_15076 = register("entity.sheep.ambient");
    public static final class_3414 field_14833 = register("entity.wolf.ambient");
    public static final class_3414 field_15094 = register("entity.parrot.ambient");
    public static final class_3414 STONE_BREAK = register("block.stone.break");
    public static final class_3414 GRASS_BREAK = register("block.grass.break");
    public static final class_3414 WOOD_BREAK = register("block.wood.break");

    /** The tracks the music tracker picks from. */
    public static final List<class_6880<class_3414>> MUSIC = List.of(field_14681, field_35344, field_35345,
            field_35347, field_35348, field_38925, field_44696, field_44693, field_42594);

    private class_3417() {}

    static void bootstrap() {}

    private static class_3414 register(String id) {
        class_2960 key = class_2960.method_60655("minecraft", id);
        return class_2378.method_10230(class_7923.field_41172, key, class_3414.method_47908(key));
    }

    private static class_6880.class_6883<class_3414> registerReference(String id) {
        return class_7923.field_41172.getEntry(register(id));
    }
}
