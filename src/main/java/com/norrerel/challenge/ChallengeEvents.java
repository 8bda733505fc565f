/*
 * Turns server game events (non-player deaths, world changes, sleep, block breaks reported from
 * outside, and every server tick) into challenge progress shared by everyone online. Event credit
 * goes through notifyProgress, which adds progress via ChallengeManager, then broadcasts an update
 * packet for each matching challenge and an all-done packet when the last one completes.
 * Inventory, armour and XP challenges are instead recomputed each tick from all online players, so
 * their progress can fall as well as rise. Nothing is counted until the persistent state reports
 * setup done.
 */
package com.norrerel.challenge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ChallengeEvents {
    private ChallengeEvents() {}

    /**
     * Each call registers every listener again, so calling it twice would double every credit. The
     * sleepingPlayers set created here is captured by both sleep listeners and lives only in
     * memory.
     */
    public static void register() {

        // ── Mob deaths ───────────────────────────────────────────────────────
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Deaths of class_1657 entities never count toward any challenge and never trigger
            // victory.
            if (entity instanceof class_1657) return;

            // Ender Dragon kill = game won
            if (entity.method_5864() == class_1299.field_6116
                    && entity.method_37908().method_27983() == class_1937.field_25181) {
                // Victory path: the entity type that killType maps to KILL_ENDER_DRAGON, dying in
                // the dimension that VISIT_END is credited for, sends VictoryPayload to every
                // online player and returns, so that kill counts toward neither KILL_ENDER_DRAGON
                // nor BURN_MOBS; the same type dying in any other dimension falls through to
                // normal kill credit.
                MinecraftServer srv = entity.method_5682();
                if (srv != null) {
                    for (class_3222 p : srv.method_3760().method_14571())
                        ServerPlayNetworking.send(p, new ChallengePackets.VictoryPayload());
                }
                return;
            }

            MinecraftServer server = entity.method_5682();
            if (server == null) return;

            // BURN_MOBS: mob was on fire when it died — no killer needed
            class_3222 creditTo = source.method_5529() instanceof class_3222 sp
                    ? sp : null;
            // Fire deaths count even without a player killer: the killer gets the credit if there
            // is one, otherwise the first entry of the online list, and nothing is counted when
            // nobody is online.
            if (entity.method_5809()) {
                // use killer if available, otherwise grant to first connected player
                class_3222 burnCredit = creditTo;
                if (burnCredit == null) {
                    List<class_3222> online = server.method_3760().method_14571();
                    if (!online.isEmpty()) burnCredit = online.get(0);
                }
                if (burnCredit != null)
                    notifyProgress(server, burnCredit, ChallengeType.BURN_MOBS, 1);
            }

            // Kill challenges need a direct player killer; a zombie that burns to death with no
            // killer counts for BURN_MOBS but not KILL_ZOMBIES.
            if (creditTo == null) return;

            ChallengeType type = killType(entity);
            if (type != null)
                notifyProgress(server, creditTo, type, 1);
        });

        // ── Dimension visits ─────────────────────────────────────────────────
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            MinecraftServer server = player.method_5682();
            if (server == null) return;
            // Both checks run on every world change, so each re-entry into the same dimension adds
            // another 1.
            if (destination.method_27983() == class_1937.field_25180)
                notifyProgress(server, player, ChallengeType.VISIT_NETHER, 1);
            if (destination.method_27983() == class_1937.field_25181)
                notifyProgress(server, player, ChallengeType.VISIT_END, 1);
        });

        // ── Sleep ─────────────────────────────────────────────────────────────
        // Players who went to bed at night in the overworld.
        Set<UUID> sleepingPlayers = new HashSet<>();

        EntitySleepEvents.START_SLEEPING.register((entity, sleepingPos) -> {
            if (!(entity instanceof class_3222 player)) return;
            class_3218 world = player.method_51469();
            if (world.method_27983() != class_1937.field_25179) return;
            // Day-relative time; e.g. world time 36500 gives 36500 % 24000 = 12500, which is at
            // least 12000, so the player is recorded. Beds entered before 12000 are never recorded
            // and can never earn credit.
            long time = world.method_8532() % 24000;
            if (time >= 12000) sleepingPlayers.add(player.method_5667());
        });

        EntitySleepEvents.STOP_SLEEPING.register((entity, sleepingPos) -> {
            if (!(entity instanceof class_3222 player)) return;
            MinecraftServer server = player.method_5682();
            if (server == null) return;
            class_3218 world = player.method_51469();
            if (world.method_27983() != class_1937.field_25179) return;
            // Only credit players who went to bed at night
            if (!sleepingPlayers.remove(player.method_5667())) return;
            long time = world.method_8532() % 24000;
            // E.g. waking at world time 48200 gives 200, below 1000, so SLEEP_NIGHTS advances by
            // 1.
            if (time < 1000) notifyProgress(server, player, ChallengeType.SLEEP_NIGHTS, 1);
        });

        // ── Inventory and XP checks every tick ────────────────────────────────
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            ChallengePersistentState state = ChallengeManager.getState(server);
            if (state == null || !state.isSetupDone()) return;
            List<class_3222> players = server.method_3760().method_14571();
            // With nobody online both scans are skipped, so inventory progress keeps its last
            // value instead of dropping to 0 while the server is empty.
            if (players.isEmpty()) return;
            checkInventoryChallengesAggregate(server, players, state);
            checkXpChallengeAggregate(server, players, state);
        });
    }

    // ── Progress dispatch ─────────────────────────────────────────────────────

    public static void notifyProgress(MinecraftServer server, class_3222 player, ChallengeType type, int amount) {
        // Progress is server-wide: the player argument is not used here, only type and amount.
        ChallengePersistentState state = ChallengeManager.getState(server);
        if (state == null || !state.isSetupDone()) return;
        // Holds the indices whose challenge completed during this call.
        List<Integer> justCompleted = ChallengeManager.addProgress(server, type, amount);

        List<Challenge> challenges = state.getChallenges();
        // An update is sent for every challenge of this type, including completed ones whose
        // values did not change.
        for (int i = 0; i < challenges.size(); i++) {
            Challenge c = challenges.get(i);
            if (c.type == type) {
                ChallengePackets.ChallengeUpdatePayload pkt = new ChallengePackets.ChallengeUpdatePayload(i, c.progress, c.completed);
                for (class_3222 p : server.method_3760().method_14571())
                    ServerPlayNetworking.send(p, pkt);
            }
        }
        // All-done is announced only when this call completed something, so events after
        // everything is done do not resend it.
        if (!justCompleted.isEmpty() && state.allComplete()) {
            for (class_3222 p : server.method_3760().method_14571())
                ServerPlayNetworking.send(p, new ChallengePackets.ChallengeAllDonePayload());
        }
    }

    // ── Kill entity type → challenge type ─────────────────────────────────────

    private static ChallengeType killType(class_1309 e) {
        // Several entity types can share a challenge: four count toward KILL_ZOMBIES and two each
        // toward skeletons, spiders and pillagers; unlisted types return null and earn no kill
        // credit.
        var t = e.method_5864();
        if (t == class_1299.field_6051 || t == class_1299.field_6054
         || t == class_1299.field_6123 || t == class_1299.field_6071)
            return ChallengeType.KILL_ZOMBIES;
        if (t == class_1299.field_6137 || t == class_1299.field_6098)
            return ChallengeType.KILL_SKELETONS;
        if (t == class_1299.field_6046)
            return ChallengeType.KILL_CREEPERS;
        if (t == class_1299.field_6079 || t == class_1299.field_6084)
            return ChallengeType.KILL_SPIDERS;
        if (t == class_1299.field_6091)
            return ChallengeType.KILL_ENDERMEN;
        if (t == class_1299.field_6099)
            return ChallengeType.KILL_BLAZES;
        if (t == class_1299.field_6107)
            return ChallengeType.KILL_GHASTS;
        if (t == class_1299.field_6105 || t == class_1299.field_6117)
            return ChallengeType.KILL_PILLAGERS;
        if (t == class_1299.field_6078)
            return ChallengeType.KILL_PHANTOMS;
        if (t == class_1299.field_6145)
            return ChallengeType.KILL_WITCHES;
        if (t == class_1299.field_6086)
            return ChallengeType.KILL_ELDER_GUARDIAN;
        if (t == class_1299.field_6076)
            return ChallengeType.KILL_WITHERSK;
        if (t == class_1299.field_6116)
            return ChallengeType.KILL_ENDER_DRAGON;
        if (t == class_1299.field_6119)
            return ChallengeType.KILL_WITHER;
        return null;
    }

    // ── Block broken → challenge type ─────────────────────────────────────────

    private static ChallengeType mineType(class_2248 block) {
        // Two block types count for MINE_DIAMOND_ORE and two for MINE_OBSIDIAN; any other block
        // returns null.
        if (block == class_2246.field_10442 || block == class_2246.field_29029)
            return ChallengeType.MINE_DIAMOND_ORE;
        if (block == class_2246.field_22109)
            return ChallengeType.MINE_ANCIENT_DEBRIS;
        if (block == class_2246.field_10540 || block == class_2246.field_22423)
            return ChallengeType.MINE_OBSIDIAN;
        return null;
    }

    /**
     * Registers no listener itself; blocks are only counted when an outside caller passes in the
     * broken block and player.
     */
    public static void onBlockBroken(MinecraftServer server, class_3222 player, class_2248 block) {
        ChallengeType type = mineType(block);
        if (type != null) notifyProgress(server, player, type, 1);
    }

    // ── Inventory scan ────────────────────────────────────────────────────────

    /**
     * Aggregates inventory across ALL players each tick: item challenges use
     * the summed item count of all players. For gear challenges (full
     * iron/diamond/netherite set) we feed in the target when any player
     * wears the full set, otherwise 0.
     */
    private static void checkInventoryChallengesAggregate(
            MinecraftServer server,
            List<class_3222> players,
            ChallengePersistentState state) {

        List<Challenge> challenges = state.getChallenges();
        // Index i is the challenge's position in the state list and is the index placed in every
        // update packet.
        for (int i = 0; i < challenges.size(); i++) {
            Challenge c = challenges.get(i);
            switch (c.type) {
                // Item challenges use the total across all online players: players holding 3 and 4
                // diamonds give 7.
                case HAVE_DIAMONDS ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_8477)).sum());
                case HAVE_EMERALDS ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_8687)).sum());
                case HAVE_NETHERITE ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_22020)).sum());
                case HAVE_TRIDENT ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_8547)).sum());
                case HAVE_ELYTRA ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_8833)).sum());
                case HAVE_TOTEM ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_8288)).sum());
                // Armour challenges are all-or-nothing: the target when at least one player has
                // all four matching pieces in the four checked slots, otherwise 0, which may pull
                // progress back to 0 when a piece comes off.
                case HAVE_FULL_IRON -> {
                    boolean anyFull = players.stream().anyMatch(p ->
                            p.method_6118(class_1304.field_6169).method_31574(class_1802.field_8743)
                         && p.method_6118(class_1304.field_6174).method_31574(class_1802.field_8523)
                         && p.method_6118(class_1304.field_6172).method_31574(class_1802.field_8396)
                         && p.method_6118(class_1304.field_6166).method_31574(class_1802.field_8660));
                    updateInventoryProgress(server, state, i, anyFull ? c.target : 0);
                }
                case HAVE_FULL_DIAMOND -> {
                    boolean anyFull = players.stream().anyMatch(p ->
                            p.method_6118(class_1304.field_6169).method_31574(class_1802.field_8805)
                         && p.method_6118(class_1304.field_6174).method_31574(class_1802.field_8058)
                         && p.method_6118(class_1304.field_6172).method_31574(class_1802.field_8348)
                         && p.method_6118(class_1304.field_6166).method_31574(class_1802.field_8285));
                    updateInventoryProgress(server, state, i, anyFull ? c.target : 0);
                }
                case HAVE_FULL_NETHERITE -> {
                    boolean anyFull = players.stream().anyMatch(p ->
                            p.method_6118(class_1304.field_6169).method_31574(class_1802.field_22027)
                         && p.method_6118(class_1304.field_6174).method_31574(class_1802.field_22028)
                         && p.method_6118(class_1304.field_6172).method_31574(class_1802.field_22029)
                         && p.method_6118(class_1304.field_6166).method_31574(class_1802.field_22030));
                    updateInventoryProgress(server, state, i, anyFull ? c.target : 0);
                }
                case HAVE_BEACON ->
                    updateInventoryProgress(server, state, i, players.stream().mapToInt(p -> countItem(p, class_1802.field_8668)).sum());
                // Event-credited types fall here and are not touched by the scan.
                default -> {}
            }
        }
    }

    /**
     * Broadcasts inventory challenge update to all players.
     * Uses setProgressRevertable so progress can go DOWN when items are lost/used
     * (and back UP when they are re-obtained).
     */
    private static void updateInventoryProgress(MinecraftServer server, ChallengePersistentState state, int index, int currentCount) {
        // When the state reports no change nothing is sent, so the per-tick scan only produces
        // packets when a value moves.
        boolean changed = state.setProgressRevertable(index, currentCount);
        if (!changed) return;
        Challenge c = state.getChallenges().get(index);
        ChallengePackets.ChallengeUpdatePayload pkt = new ChallengePackets.ChallengeUpdatePayload(index, c.progress, c.completed);
        for (class_3222 p : server.method_3760().method_14571())
            ServerPlayNetworking.send(p, pkt);
        // Checked whenever this challenge ends up completed, so a revertable challenge that drops
        // and completes again resends all-done.
        if (c.completed && state.allComplete()) {
            for (class_3222 p : server.method_3760().method_14571())
                ServerPlayNetworking.send(p, new ChallengePackets.ChallengeAllDonePayload());
        }
    }

    private static void checkXpChallengeAggregate(
            MinecraftServer server, List<class_3222> players, ChallengePersistentState state) {
        List<Challenge> challenges = state.getChallenges();
        for (int i = 0; i < challenges.size(); i++) {
            Challenge c = challenges.get(i);
            // Completed XP challenges are skipped, so progress stays put once reached even if
            // players spend levels.
            if (c.type == ChallengeType.REACH_XP && !c.completed) {
                // Highest value among online players, not a sum: players at 12 and 30 give 30.
                int maxXp = players.stream().mapToInt(p -> p.field_7520).max().orElse(0);
                updateInventoryProgress(server, state, i, Math.min(maxXp, c.target));
            }
        }
    }

    // ── Force-complete ────────────────────────────────────────────────────────

    private static void forceComplete(MinecraftServer server, int index) {
        // Completes one challenge by adding its full target through the state, then sends the same
        // update and all-done packets as the other paths; an already completed challenge is left
        // untouched and nothing is sent.
        ChallengePersistentState state = ChallengeManager.getState(server);
        if (state == null) return;
        var challenges = state.getChallenges();
        var c = challenges.get(index);
        if (c.completed) return;
        state.addProgress(index, c.target);
        // The packet carries the target and true directly rather than reading the values back from
        // the challenge.
        var pkt = new ChallengePackets.ChallengeUpdatePayload(index, c.target, true);
        for (var p : server.method_3760().method_14571())
            ServerPlayNetworking.send(p, pkt);
        if (state.allComplete()) {
            for (var p : server.method_3760().method_14571())
                ServerPlayNetworking.send(p, new ChallengePackets.ChallengeAllDonePayload());
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static int countItem(class_3222 player, class_1792 item) {
        int count = 0;
        // Visits every slot from 0 up to the reported size and sums matching stack sizes, so an
        // item split across slots adds up: stacks of 64 and 5 give 69.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(item)) count += stack.method_7947();
        }
        return count;
    }
}
