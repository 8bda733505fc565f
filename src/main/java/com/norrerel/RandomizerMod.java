/*
 * Runs a timed chaos game on a Fabric server. Setup, roulette and re-roll receivers fill the
 * persistent challenge state from ChallengeManager.getState, and an end-of-tick handler reads it
 * each tick: once chaos is ready it checks for game over, waits a 100-tick grace period, then
 * fires one weighted random event every tickInterval ticks. Block breaks are cancelled and
 * replaced by air with random drops or mobs, mob deaths drop random stacks, and each announcement
 * goes through sendActionBar, which a second tick handler re-sends. All handlers share one Random,
 * the lazily built item pool and the counters on the single instance.
 */
package com.norrerel;

import com.norrerel.challenge.Challenge;
import com.norrerel.challenge.ChallengeEvents;
import com.norrerel.challenge.ChallengeManager;
import com.norrerel.challenge.ChallengePackets;
import com.norrerel.challenge.ChallengePersistentState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_2770;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as the mod initializer; onInitialize stores this object in INSTANCE, and all mutable
 * game state below lives on this one instance and is touched from the tick, network and gameplay
 * callbacks registered there.
 */
public class RandomizerMod implements ModInitializer {
    public static final String MOD_ID = "chaos_randomizer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static final int DEFAULT_TICK_INTERVAL = 200;

    // ── Listes prédéfinies ────────────────────────────────────────────────────

    private static final List<class_1299<? extends class_1308>> MOB_TYPES = Arrays.asList(
            class_1299.field_6051,
            class_1299.field_6137,
            class_1299.field_6046,
            class_1299.field_6079,
            class_1299.field_6084,
            class_1299.field_6091,
            class_1299.field_6145,
            class_1299.field_6069,
            class_1299.field_6102,
            class_1299.field_6099,
            class_1299.field_6125,
            class_1299.field_6076,
            class_1299.field_6118,
            class_1299.field_6086,
            class_1299.field_6109,
            class_1299.field_6078,
            class_1299.field_6123,
            class_1299.field_6071,
            class_1299.field_6098,
            class_1299.field_6105,
            class_1299.field_6117,
            class_1299.field_6134,
            class_1299.field_6090,
            class_1299.field_6059,
            class_1299.field_6065,
            class_1299.field_6128,
            class_1299.field_6095,
            class_1299.field_6054,
            class_1299.field_6048,
            class_1299.field_6075,
            class_1299.field_23696,
            class_1299.field_21973,
            class_1299.field_22281,
            class_1299.field_25751,
            class_1299.field_23214,
            class_1299.field_6093,
            class_1299.field_6085,
            class_1299.field_6115,
            class_1299.field_6132,
            class_1299.field_6139,
            class_1299.field_6067,
            class_1299.field_6057,
            class_1299.field_6140,
            class_1299.field_17943,
            class_1299.field_6055,
            class_1299.field_16281,
            class_1299.field_6042,
            class_1299.field_20346,
            class_1299.field_6147,
            class_1299.field_6047,
            class_1299.field_38384,
            class_1299.field_37419,
            class_1299.field_40116,
            class_1299.field_30052,
            class_1299.field_6146,
            class_1299.field_6081,
            class_1299.field_6104,
            class_1299.field_6074,
            class_1299.field_17714,
            class_1299.field_6143,
            class_1299.field_42622,
            class_1299.field_28315,
            class_1299.field_6087,
            class_1299.field_6114,
            class_1299.field_28402,
            class_1299.field_6070,
            class_1299.field_6073,
            class_1299.field_6062,
            class_1299.field_6111,
            class_1299.field_6113,
            class_1299.field_6119,
            class_1299.field_38095);

    /**
     * Pool for makeRareWeapon: one entry is drawn uniformly and given abused enchantments, so
     * every rare weapon from block breaks, mob deaths or player chaos comes from this list.
     */
    private static final List<class_1792> WEAPON_ITEMS = Arrays.asList(
            class_1802.field_22022,
            class_1802.field_8802,
            class_1802.field_8371,
            class_1802.field_8845,
            class_1802.field_22025,
            class_1802.field_8556,
            class_1802.field_8475,
            class_1802.field_22024,
            class_1802.field_8377,
            class_1802.field_8102,
            class_1802.field_8399,
            class_1802.field_8547,
            class_1802.field_49814,
            class_1802.field_22027,
            class_1802.field_22028,
            class_1802.field_22029,
            class_1802.field_22030,
            class_1802.field_8805,
            class_1802.field_8058,
            class_1802.field_8348,
            class_1802.field_8285,
            class_1802.field_8255);

    // ── Singleton ─────────────────────────────────────────────────────────────
    private static RandomizerMod INSTANCE;
    /**
     * Returns null until onInitialize has run.
     */
    public static RandomizerMod getInstance() { return INSTANCE; }

    // ── Custom music state ────────────────────────────────────────────────────
    private static final class_6880<class_3414>[] MUSIC_POOL = new class_6880[]{
            class_3417.field_14681, class_3417.field_14995, class_3417.field_14631,
            class_3417.field_14837, class_3417.field_15198, class_3417.field_23793,
            class_3417.field_23796, class_3417.field_23794, class_3417.field_23795,
            class_3417.field_23797, class_3417.field_37345, class_3417.field_35344,
            class_3417.field_35345, class_3417.field_35347, class_3417.field_35348,
            class_3417.field_38925, class_3417.field_44696, class_3417.field_44693,
            class_3417.field_42594
    };
    /**
     * Display names for playRandomMusic, matched to MUSIC_POOL by position; both arrays hold 19
     * entries and must keep the same length and order, because the index drawn for a track is
     * reused to look up its name.
     */
    private static final String[] MUSIC_NAMES = {
            "Overworld", "Creative", "The End", "Ender Dragon", "Underwater",
            "Basalt Deltas", "Crimson Forest", "Nether Wastes", "Soul Sand Valley", "Warped Forest",
            "Deep Dark", "Dripstone Caves", "Grove", "Lush Caves", "Meadow",
            "Swamp", "Badlands", "Forest", "Cherry Grove"
    };
    /**
     * Working copy of MUSIC_POOL that onInitialize extends with custom entries; indices below
     * MUSIC_POOL.length are vanilla tracks and the rest are custom ones, which playRandomMusic
     * relies on to pick and label a track.
     */
    private final List<class_6880<class_3414>> allMusic =
            new ArrayList<>(Arrays.asList(MUSIC_POOL));
    /**
     * Kept in the same order as allMusic; onInitialize appends custom names right after custom
     * entries, so the two lists stay aligned as long as the manager returns entries and names in
     * matching order.
     */
    private final List<String> allMusicNames =
            new ArrayList<>(Arrays.asList(MUSIC_NAMES));
    /**
     * Static so other classes can reach it through getCustomMusicManager; assigned once in
     * onInitialize and null before that.
     */
    private static CustomMusicManager customMusicManager;
    public static CustomMusicManager getCustomMusicManager() { return customMusicManager; }

    // ── État ─────────────────────────────────────────────────────────────────
    private final Random random = new Random();
    /**
     * Counts server ticks, first for the 100-tick grace period and then toward the current tick
     * interval; reset to 0 each time an event fires or the grace period ends.
     */
    private int tickCounter = 0;
    /**
     * False until the grace period after chaos becomes ready has elapsed; the tick handler resets
     * it whenever the state is missing or not ready, and the roulette receiver stops restarting
     * timers once it is true.
     */
    private boolean chaosStarted = false;
    /**
     * Counts fired events, not ticks; every 400th event triggers a timer resync to all players.
     */
    private int timerSyncTick = 0;
    /**
     * Latched by the game-over branch so the strike and payload happen once per run; within this
     * class only the SetupConfirm receiver clears it.
     */
    private boolean gameOverTriggered = false;
    /**
     * Built by the first getItemCache call and then reused for the rest of the process.
     */
    private List<class_1792> itemCache = null;

    // UUID → texte à réafficher + ticks restants
    private final Map<UUID, class_2561> activeActionBar = new HashMap<>();
    /**
     * Remaining ticks to keep re-showing the message stored in activeActionBar for the same UUID;
     * the refresh handler lowers it by 40 per pass.
     */
    private final Map<UUID, Integer> actionBarRemaining = new HashMap<>();
    /**
     * One server-wide counter, not per player, so the first refresh after sendActionBar can come
     * anywhere from 1 to 40 ticks later.
     */
    private int actionBarRefreshTick = 0;

    // Levé pendant le remplacement d'un bloc cassé par de l'air.
    public static volatile boolean suppressingDrops = false;

    /**
     * Tirage quantité "explosif" :
     *   - 90 % → normal  (1–20, distribution cubique → affinités pour les petits nombres)
     *   -  9 % → rare    (21–100, uniforme)
     *   -  1 % → huge    (101–max, uniforme)
     */
    private int chaosAmount(int max) {
        // One uniform roll picks the band: below 0.01 is huge, 0.01 up to 0.10 is rare, and the
        // remaining 0.90 is normal.
        double roll = random.nextDouble();
        // With max 10_000, nextInt(9900) yields 0–9899, giving 101–10000; for a max of 100 or
        // below the Math.max guard makes nextInt(1) return 0, so the result is exactly 101.
        if (roll < 0.01) {
            // 1 % : toutes les valeurs de 101 à max
            return 101 + random.nextInt(Math.max(1, max - 100));
        } else if (roll < 0.10) {
            // 9 % : uniforme 21–100
            return 21 + random.nextInt(80);
        } else {
            // 90 % : cubique 1–20 (affinités pour petites valeurs)
            double r = random.nextDouble();
            // Cubing pushes results toward 1: r=0.5 gives 0.125*20=2.5, truncated to 2, plus 1 =
            // 3, while r just under 1 gives 20. Half of all normal draws are therefore 3 or less.
            return Math.max(1, (int)(Math.pow(r, 3) * 20) + 1);
        }
    }

    /**
     * Tirage nombre de mobs : 1–20, biaisé vers les petites valeurs.
     */
    private int mobCount() {
        double r = random.nextDouble();
        // Same shape with exponent 2.5: r=0.5 gives about 0.177*20=3.5, truncated to 3, plus 1 = 4
        // mobs; results span 1–20 and half of all draws are 4 or fewer.
        return Math.max(1, (int)(Math.pow(r, 2.5) * 20) + 1);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Initialisation
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void onInitialize() {
        // Set first so getInstance works for anything reached through the registrations below.
        INSTANCE = this;
        LOGGER.info("[ChaosRandomizer] Mod activé !");

        // Custom tracks are loaded from the config directory and appended before any tick handler
        // exists; within this class only this method adds to allMusic and allMusicNames, so their
        // sizes are fixed once events start.
        customMusicManager = new CustomMusicManager(FabricLoader.getInstance().getConfigDir());
        customMusicManager.load();
        allMusic.addAll(customMusicManager.getEntries());
        allMusicNames.addAll(customMusicManager.getNames());

        // Two separate END_SERVER_TICK handlers are registered, one here and one in
        // registerActionBarRefresh; each keeps its own counter.
        registerTickEvents();
        registerActionBarRefresh();
        registerBlockBreakEvent();
        registerMobDeathEvent();
        registerRespawnInvincibility();
        registerChallengeSystem();

        // Pause les timers quand le serveur est arrêté proprement
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            ChallengePersistentState state = ChallengeManager.getState(server);
            // Pauses both timers only once the run has reached the chaos-ready stage; earlier
            // stages are left as they are.
            if (state != null && state.isChaosReady()) {
                state.pauseTimer();
                state.pauseSpeedrun();
                LOGGER.info("[ChaosRandomizer] Timers mis en pause (serveur arrêté).");
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Système de défis
    // ─────────────────────────────────────────────────────────────────────────

    private void registerChallengeSystem() {
        // Enregistrement des payloads S2C
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.RequestSetupPayload.ID,
                          ChallengePackets.RequestSetupPayload.CODEC);
        // Each server-to-client payload type has its ID and codec registered here, before the JOIN
        // handler, the receivers and the tick handler send payloads of that type.
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.ChallengesAssignedPayload.ID,
                          ChallengePackets.ChallengesAssignedPayload.CODEC);
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.ChallengeUpdatePayload.ID,
                          ChallengePackets.ChallengeUpdatePayload.CODEC);
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.ChallengeAllDonePayload.ID,
                          ChallengePackets.ChallengeAllDonePayload.CODEC);
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.TimerSyncPayload.ID,
                          ChallengePackets.TimerSyncPayload.CODEC);
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.VictoryPayload.ID,
                          ChallengePackets.VictoryPayload.CODEC);
        PayloadTypeRegistry.playS2C()
                .register(ChallengePackets.GameOverPayload.ID,
                          ChallengePackets.GameOverPayload.CODEC);

        // Enregistrement des payloads C2S
        PayloadTypeRegistry.playC2S()
                .register(ChallengePackets.SetupConfirmPayload.ID,
                          ChallengePackets.SetupConfirmPayload.CODEC);
        // Client-to-server types are registered before the receivers below that decode them.
        PayloadTypeRegistry.playC2S()
                .register(ChallengePackets.RouletteCompletePayload.ID,
                          ChallengePackets.RouletteCompletePayload.CODEC);
        PayloadTypeRegistry.playC2S()
                .register(ChallengePackets.RerollRequestPayload.ID,
                          ChallengePackets.RerollRequestPayload.CODEC);

        // Réception du RerollRequest (C2S)
        ServerPlayNetworking.registerGlobalReceiver(ChallengePackets.RerollRequestPayload.ID,
            (payload, context) -> {
                // Resolves the server from the sending player and re-reads the persistent state on
                // each packet instead of caching it.
                MinecraftServer server = context.player().method_5682();
                ChallengePersistentState state = ChallengeManager.getState(server);
                // Re-rolls are refused until setup is done, since the size of the existing list
                // decides how many challenges to generate.
                if (state == null || !state.isSetupDone()) return;
                int count = state.getChallenges().size();
                // Keeps the current number of challenges: with 5 assigned, 5 new ones are
                // generated from the shared Random and replace the old list.
                List<Challenge> newChallenges = ChallengeManager.generateRandom(count, random);
                state.rerollChallenges(newChallenges);
                // Envoie à tous les joueurs
                ChallengePackets.ChallengesAssignedPayload pkt =
                        ChallengePackets.ChallengesAssignedPayload.from(newChallenges, true);
                // Broadcast with the flag true, as the setup receiver does, whereas the JOIN
                // handler resends the list with false.
                for (class_3222 p : server.method_3760().method_14571()) {
                    ServerPlayNetworking.send(p, pkt);
                }
                LOGGER.info("[ChaosRandomizer] Re-roll effectué — {} nouveaux défis générés.", count);
            });

        // Réception de la fin de roulette (C2S)
        ServerPlayNetworking.registerGlobalReceiver(ChallengePackets.RouletteCompletePayload.ID,
            (payload, context) -> {
                MinecraftServer server = context.player().method_5682();
                ChallengePersistentState state = ChallengeManager.getState(server);
                // Une fois le chaos commencé (après la période de grâce), une fin de roulette ne relance plus les timers
                if (state != null && state.isSetupDone() && !chaosStarted) {
                    // Marking chaos ready is what lets the tick handler pass its first early
                    // return. Until the 100-tick grace period ends chaosStarted is still false, so
                    // every roulette completion received in that window resets and restarts the
                    // timers again.
                    state.setChaosReady();
                    state.resetStartTime();
                    state.resetSpeedrun();
                    state.startSpeedrun();
                    // Resynchronise le timer à la fin de la roulette pour que les clients
                    // calculent leur délai depuis ce moment
                    if (!state.isUnlimited()) {
                        syncTimerToAll(server, state);
                    }
                }
                // Logged for every completion payload, including ones the guard above ignored.
                LOGGER.info("[ChaosRandomizer] Roulette terminée — chaos activé !");
            });

        // Réception de la confirmation (C2S)
        ServerPlayNetworking.registerGlobalReceiver(ChallengePackets.SetupConfirmPayload.ID,
            (payload, context) -> {
                MinecraftServer server = context.player().method_5682();
                ChallengePersistentState state = ChallengeManager.getState(server);
                // Ignored once setup is done, so only the first confirmation of a run creates
                // challenges and clears the game-over latch.
                if (state == null || state.isSetupDone()) return;

                // Réinitialise l'état Game Over pour la nouvelle run
                gameOverTriggered = false;

                // The client-supplied count, timer length and tick interval are passed straight
                // through, together with the value of server.method_3780() at confirmation time.
                List<Challenge> challenges = ChallengeManager.generateRandom(
                        payload.count(), random);
                state.initChallenges(challenges, payload.timerSeconds(),
                        payload.tickInterval(), server.method_3780());

                // Diffuse à tous les joueurs connectés
                ChallengePackets.ChallengesAssignedPayload pkt =
                        ChallengePackets.ChallengesAssignedPayload.from(challenges, true);
                // Every connected player receives the same list, not only the one who sent the
                // confirmation.
                for (class_3222 p : server.method_3760().method_14571()) {
                    ServerPlayNetworking.send(p, pkt);
                }
                LOGGER.info("[ChaosRandomizer] {} défis générés (timer: {}s).",
                        payload.count(), payload.timerSeconds());
            });

        // Pause quand le dernier joueur se déconnecte (S2C non envoyé ici — connexion fermée)
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Tests for one or fewer rather than zero, so the departing player may still be
            // counted; timers pause only if chaos was ready.
            if (server.method_3760().method_14574() <= 1) {
                ChallengePersistentState st = ChallengeManager.getState(server);
                if (st != null && st.isChaosReady()) {
                    st.pauseTimer();
                    st.pauseSpeedrun();
                    LOGGER.info("[ChaosRandomizer] Timers mis en pause (dernier joueur déconnecté).");
                }
            }
        });

        // Envoie les demandes de setup à chaque nouvelle connexion
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ChallengePersistentState state = ChallengeManager.getState(server);
            // Before setup is done each joining player is asked to run it; with a null state
            // nothing at all is sent.
            if (state != null && !state.isSetupDone()) {
                ServerPlayNetworking.send(handler.field_14140, new ChallengePackets.RequestSetupPayload());
            } else if (state != null) {
                // Reprend les timers quand un joueur se connecte
                if (state.isChaosReady()) {
                    // Resumes the timers paused by the disconnect or stop handlers, before the
                    // remaining time below is computed, so the joining player gets the resumed
                    // value.
                    state.resumeTimer();
                    state.startSpeedrun(); // reprend le speedrun si il était en pause
                }
                // Re-envoie les défis et l'état du timer à la reconnexion
                ServerPlayNetworking.send(handler.field_14140,
                        ChallengePackets.ChallengesAssignedPayload.from(state.getChallenges(), false));
                // Envoie l'état actuel de chaque défi (progress + complété)
                List<Challenge> challenges = state.getChallenges();
                // Progress for each index is sent after the list itself, so the client already
                // holds the list when the per-position updates arrive.
                for (int i = 0; i < challenges.size(); i++) {
                    Challenge c = challenges.get(i);
                    ServerPlayNetworking.send(handler.field_14140,
                            new ChallengePackets.ChallengeUpdatePayload(i, c.progress, c.completed));
                }
                // Unlike syncTimerToAll, this path sends the value even when it is negative.
                int rem = computeRemainingSeconds(state);
                ServerPlayNetworking.send(handler.field_14140,
                        new ChallengePackets.TimerSyncPayload(rem, state.getTimerSeconds(),
                                state.getSpeedrunOffsetMs()));
            }
        });

        // Enregistrement des events gameplay
        ChallengeEvents.register();
    }

    /** Calcule le temps restant en secondes depuis l'état persistant. */
    private static int computeRemainingSeconds(ChallengePersistentState state) {
        // Single wrapper shared by the join handler, the sync helper and the game-over check, so
        // all use the same calculation.
        return state.computeRemainingSeconds();
    }

    /** Envoie le TimerSyncPayload à tous les joueurs connectés. */
    private static void syncTimerToAll(MinecraftServer server,
                                       ChallengePersistentState state) {
        int rem = computeRemainingSeconds(state);
        // A negative remaining time is not broadcast at all.
        if (rem < 0) return;
        ChallengePackets.TimerSyncPayload pkt = new ChallengePackets.TimerSyncPayload(
                rem, state.getTimerSeconds(), state.getSpeedrunOffsetMs());
        // One payload instance is built once and sent to every connected player.
        for (class_3222 p : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(p, pkt);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Tick principal
    // ─────────────────────────────────────────────────────────────────────────

    private void registerTickEvents() {
        // Main game loop, run at the end of every server tick; each early return skips only the
        // rest of that tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Vérifie l'état du défi (contrôle de la phase de chaos)
            ChallengePersistentState challengeState = ChallengeManager.getState(server);

            // La phase de chaos ne commence que quand la roulette est terminée
            if (challengeState == null || !challengeState.isChaosReady()) {
                // Leaving the ready stage clears chaosStarted, so a later return to ready goes
                // through the grace period again.
                chaosStarted = false;
                return;
            }

            // ── GAME OVER ────────────────────────────────────────────────────
            if (!gameOverTriggered && !challengeState.isUnlimited()
                    && !challengeState.allComplete()) {
                int rem = computeRemainingSeconds(challengeState);
                // Game over needs an exact zero; a negative result does not trigger it, and
                // unlimited runs or runs with all challenges complete never reach this check.
                if (rem == 0) {
                    // Latched before the loop so no later tick repeats the strike while remaining
                    // time stays at 0.
                    gameOverTriggered = true;
                    List<class_3222> gamePlayers =
                            server.method_3760().method_14571();
                    ChallengePackets.GameOverPayload pkt =
                            new ChallengePackets.GameOverPayload();
                    for (class_3222 p : gamePlayers) {
                        class_3218 pw = p.method_51469();
                        // Each player gets a lightning entity at their position and then 1000
                        // damage from a separate source; this entity is spawned with
                        // method_29498(false), whereas the random fatal strike further down uses
                        // true.
                        class_1538 bolt = new class_1538(class_1299.field_6112, pw);
                        bolt.method_5814(p.method_23317(), p.method_23318(), p.method_23321());
                        bolt.method_29498(false);
                        pw.method_8649(bolt);
                        // Dégâts immédiats en plus de l'éclair
                        p.method_5643(pw.method_48963().method_48809(), 1000f);
                        // Every player receives the same GameOverPayload instance right after
                        // being damaged.
                        ServerPlayNetworking.send(p, pkt);
                    }
                    LOGGER.info("[ChaosRandomizer] Timer expiré — Game Over !");
                    // No chaos event runs in the tick that ends the game; afterwards the latch
                    // skips this block, and while the state stays chaos-ready the grace period and
                    // events carry on.
                    return;
                }
            }

            // Période de grâce (5 s) ; le timer/game-over reste actif pendant ce temps
            if (!chaosStarted) {
                tickCounter++;
                // At 100 counted ticks the flag flips and the counter resets to 0, and the same
                // tick then falls through to the increment below, which counts it as tick 1 of the
                // first interval.
                if (tickCounter < 100) return;
                chaosStarted = true;
                tickCounter = 0;
            }

            tickCounter++;
            // Re-lit le tickInterval depuis le state à chaque tick
            int currentInterval = challengeState.getTickInterval();
            // The interval is read from the state every tick, so a changed value takes effect at
            // once; with 200, an event fires each time the counter reaches 200.
            if (tickCounter < currentInterval) return;
            // Reset before checking for players, so an empty server still uses up the interval
            // without firing anything.
            tickCounter = 0;

            List<class_3222> players = server.method_3760().method_14571();
            if (players.isEmpty()) return;

            // ── Événement global ─────────────────────────────────────────────────
            // Chaos joueur : [42]  Son : [8]  Musique : [15]  Heure : [18]
            // Météo : [8]  Effet aléatoire : [8]  Effet abusé : [1]
            int event = random.nextInt(100);

            // One roll of 0–99 selects exactly one branch by cumulative thresholds 42, 50, 65, 83,
            // 91 and 99; a roll of 60, for example, is at least 50 and below 65, so music plays.
            if (event < 42) {
                // Chaque joueur reçoit un effet de chaos
                for (class_3222 player : players) {
                    applyPlayerChaos(player);
                }
            } else if (event < 50) {
                // Son : chaque joueur entend un son aléatoire
                for (class_3222 p : players) {
                    playRandomSound(p);
                }
            } else if (event < 65) {
                // Musique : chaque joueur entend une musique aléatoire
                for (class_3222 p : players) {
                    playRandomMusic(p);
                }
            } else if (event < 83) {
                // Heure du jour : toujours global
                class_3218 overworld = server.method_3847(class_1937.field_25179);
                // The world looked up by the key field_25179 can be absent; the time and weather
                // branches then do nothing for this event.
                if (overworld != null) {
                    // Draws 0–23999 and buckets it for the message: 500 is below 1000 and labelled
                    // dawn, 20000 is below 23000 and labelled night, and 23000 or more wraps back
                    // to dawn.
                    long t = random.nextInt(24000);
                    overworld.method_29199(t);
                    final String timeKey;
                    if (t < 1000)       timeKey = "action.chaos_randomizer.time_dawn";
                    else if (t < 12500) timeKey = "action.chaos_randomizer.time_day";
                    else if (t < 13800) timeKey = "action.chaos_randomizer.time_dusk";
                    else if (t < 23000) timeKey = "action.chaos_randomizer.time_night";
                    else                timeKey = "action.chaos_randomizer.time_dawn";
                    for (class_3222 p : players) {
                        pingPlayer(p, 1.5f);
                        sendActionBar(p, class_2561.method_43471("action.chaos_randomizer.time_change")
                                .method_10852(class_2561.method_43471(timeKey))
                                .method_27695(class_124.field_1054, class_124.field_1067), 7);
                    }
                }
            } else if (event < 91) {
                // Météo : toujours global
                class_3218 overworld = server.method_3847(class_1937.field_25179);
                if (overworld != null) {
                    boolean rain = random.nextBoolean();
                    // Thunder requires rain and then a further 1-in-4 roll, so half of weather
                    // events bring rain and one in eight bring thunder.
                    boolean thunder = rain && random.nextInt(4) == 0;
                    try {
                        // The two integer arguments swap between the cases: 6000 then 0 when
                        // clear, 0 then 6000 when raining. Any exception from this call or the
                        // announcements is logged at debug level and the rest of the weather event
                        // is dropped.
                        overworld.method_27910(rain ? 0 : 6000, rain ? 6000 : 0, rain, thunder);
                        final String weatherKey = thunder
                                ? "action.chaos_randomizer.weather_thunder"
                                : rain ? "action.chaos_randomizer.weather_rain"
                                       : "action.chaos_randomizer.weather_clear";
                        // Rain and thunder share one colour and clear weather uses another; the
                        // ping pitch also differs, 0.8 with rain and 1.2 without.
                        final class_124 weatherColor = rain ? class_124.field_1075 : class_124.field_1054;
                        for (class_3222 p : players) {
                            pingPlayer(p, rain ? 0.8f : 1.2f);
                            sendActionBar(p, class_2561.method_43471(weatherKey)
                                    .method_27695(weatherColor, class_124.field_1067), 7);
                        }
                    } catch (Exception e) {
                        LOGGER.debug("[ChaosRandomizer] Météo : {}", e.getMessage());
                    }
                }
            } else if (event < 99) {
                // 1 chance sur 4 d'appliquer un effet aléatoire
                if (random.nextInt(4) == 0) {
                    // This branch covers rolls 91–98 but acts only on a further 1-in-4 roll, so
                    // about 2 % of events apply an effect; when it fires each player gets an
                    // independently drawn effect.
                    for (class_3222 p : players) applyRandomEffect(p);
                }
            } else {
                // Effet abusé pour chaque joueur
                for (class_3222 p : players) applyAbusedEffect(p);
            }

            // ── Event : téléportation aléatoire (1/300 par événement) ─────────────
            if (random.nextInt(300) == 0) {
                for (class_3222 p : players) {
                    // Independent of the main roll: in 1 of 300 fired events, players in the world
                    // with the same key used by the time and weather branches are teleported, and
                    // players in other worlds are skipped.
                    if (p.method_51469().method_27983() == class_1937.field_25179) {
                        teleportPlayerRandom(p);
                    }
                }
            }

            // Resynchronise le timer côté client tous les 400 événements
            timerSyncTick++;
            // Counted in events, so with an interval of 200 ticks a resync happens every 80,000
            // ticks.
            if (timerSyncTick >= 400) {
                timerSyncTick = 0;
                syncTimerToAll(server, challengeState);
            }

            // ── Event rare : éclair fatal (1/10000 par événement) ─────────────────
            if (random.nextInt(10000) == 0) {
                // Also independent of the main roll, so it can follow any event in the same tick;
                // each player gets a lightning entity, 1000 damage and a fixed-text message.
                for (class_3222 p : players) {
                    class_3218 pw = p.method_51469();
                    class_1538 fatal = new class_1538(class_1299.field_6112, pw);
                    fatal.method_5814(p.method_23317(), p.method_23318(), p.method_23321());
                    fatal.method_29498(true);
                    pw.method_8649(fatal);
                    p.method_5643(pw.method_48963().method_48809(), 1000f);
                    sendActionBar(p,
                            class_2561.method_43470("☠ ")
                                    .method_27695(class_124.field_1079, class_124.field_1067)
                                    .method_10852(class_2561.method_43470("Fatal Lightning")
                                            .method_27695(class_124.field_1061, class_124.field_1067))
                                    .method_10852(class_2561.method_43470(" ☠")
                                            .method_27695(class_124.field_1079, class_124.field_1067)),
                            7);
                }
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Action bar
    // ─────────────────────────────────────────────────────────────────────────

    /** Envoie un message action bar et mémorise sa durée (en secondes). */
    private void sendActionBar(class_3222 player, class_2561 message, int durationSeconds) {
        player.method_7353(message, true);
        // Shown at once, then stored under the player's UUID so the refresh handler can re-send
        // it; a new message replaces the previous one together with its remaining time.
        activeActionBar.put(player.method_5667(), message);
        // Stored in ticks: a 7-second message becomes 140.
        actionBarRemaining.put(player.method_5667(), durationSeconds * 20);
    }

    /** Refresh périodique (40 ticks = 2 s) pour prolonger l'action bar. */
    private void registerActionBarRefresh() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The body runs once every 40 ticks; the pre-increment makes the 40th call pass and
            // reset the counter.
            if (++actionBarRefreshTick < 40) return;
            actionBarRefreshTick = 0;

            for (class_3222 p : server.method_3760().method_14571()) {
                UUID uuid = p.method_5667();
                Integer rem = actionBarRemaining.get(uuid);
                // Trace for 140 ticks: passes re-send the message at 140, 100, 60 and 20
                // remaining, leaving -20, and the next pass finds it not positive and deletes both
                // entries. Only online players are visited, so entries of players who left stay in
                // the maps until they are seen again.
                if (rem != null && rem > 0) {
                    class_2561 msg = activeActionBar.get(uuid);
                    if (msg != null) p.method_7353(msg, true);
                    actionBarRemaining.put(uuid, rem - 40);
                } else {
                    activeActionBar.remove(uuid);
                    actionBarRemaining.remove(uuid);
                }
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Effets / sons / musique
    // ─────────────────────────────────────────────────────────────────────────

    /** Bip discret pour notifier un joueur d'un changement de monde. */
    private void pingPlayer(class_3222 player, float pitch) {
        // Sent as a packet on this player's own connection at their position, with volume 1.0 and
        // the given pitch, rather than played through the world.
        player.field_13987.method_14364(new class_2767(
                class_3417.field_14622,
                class_3419.field_15250,
                player.method_23317(), player.method_23318(), player.method_23321(),
                1.0f, pitch,
                0L));
    }

    /** Téléporte le joueur à un point aléatoire dans l'Overworld (safe). */
    private void teleportPlayerRandom(class_3222 player) {
        class_3218 world = player.method_51469();
        int range = 10_000;
        // X and Z offsets are drawn independently from -10000 to 9999 around the player's current
        // block position.
        int targetX = (int)player.method_23317() + random.nextInt(range * 2) - range;
        int targetZ = (int)player.method_23321() + random.nextInt(range * 2) - range;
        // Lire un bloc charge (ou génère) le chunk cible, sans quoi sa hauteur est inconnue
        if (!world.method_8393(targetX >> 4, targetZ >> 4)) world.method_8320(new class_2338(targetX, 0, targetZ));
        int targetY;
        try {
            // Height query for the target column; if it reports the world's minimum height or
            // lower, or throws, the teleport is abandoned without moving the player.
            targetY = world.method_8624(
                    class_2902.class_2903.field_13203, targetX, targetZ);
            if (targetY <= world.method_31607()) return;
        } catch (Exception ignored) { return; }
        // Cherche un endroit sûr (2 blocs de dégagement)
        try {
            // Scans up to 64 positions upward from that height for two stacked blocks that
            // method_26215 accepts; if none is found, targetY keeps the height value and the
            // player is still moved there.
            for (int y = targetY; y < targetY + 64; y++) {
                class_2338 pos = new class_2338(targetX, y, targetZ);
                class_2338 posAbove = new class_2338(targetX, y + 1, targetZ);
                if (world.method_8320(pos).method_26215() && world.method_8320(posAbove).method_26215()) {
                    targetY = y; break;
                }
            }
        } catch (Exception ignored) { return; }
        // Centres the player on the block with +0.5 on X and Z and keeps the current rotation.
        player.field_13987.method_14363(targetX + 0.5, targetY, targetZ + 0.5,
                player.method_36454(), player.method_36455());
        pingPlayer(player, 2.0f);
        sendActionBar(player, class_2561.method_43471("action.chaos_randomizer.teleport")
                .method_27695(class_124.field_1064, class_124.field_1067)
                .method_10852(class_2561.method_43470("(" + targetX + ", " + targetY + ", " + targetZ + ")")
                        .method_27692(class_124.field_1076)), 7);
    }

    private void playRandomSound(class_3222 player) {
        class_3218 world = player.method_51469();
        // A coin flip chooses between the seven-sound set (case 6 falls to the default) and the
        // eight-sound set, each with its own volume and pitch ranges.
        boolean scary = random.nextBoolean();

        class_3414 sound;
        float volume, pitch;

        if (scary) {
            sound = switch (random.nextInt(7)) {
                case 0  -> class_3417.field_38062;
                case 1  -> class_3417.field_14958;
                case 2  -> class_3417.field_15203;
                case 3  -> class_3417.field_15024;
                case 4  -> class_3417.field_14792;
                case 5  -> class_3417.field_14713;
                default -> class_3417.field_38061;
            };
            // Volume 1.5–2.5 and pitch 0.4–0.8 for the first set.
            volume = 1.5f + random.nextFloat();
            pitch  = 0.4f + random.nextFloat() * 0.4f;
        } else {
            sound = switch (random.nextInt(8)) {
                case 0  -> class_3417.field_14589;
                case 1  -> class_3417.field_14815;
                case 2  -> class_3417.field_15219;
                case 3  -> class_3417.field_15117;
                case 4  -> class_3417.field_14780;
                case 5  -> class_3417.field_15076;
                case 6  -> class_3417.field_14833;
                default -> class_3417.field_15094;
            };
            // Volume 1.0–3.0 and pitch 0.3–2.8 for the second set.
            volume = 1.0f + random.nextFloat() * 2.0f;
            pitch  = 0.3f + random.nextFloat() * 2.5f;
        }

        // Played through the world at the player's position, unlike pingPlayer, which sends a
        // packet to one connection.
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15250, volume, pitch);

        // The message reveals only which set the sound came from, not which sound played.
        sendActionBar(player, class_2561.method_43470(scary ? "🔊 ..." : "🎵 ??")
                .method_27695(scary ? class_124.field_1079 : class_124.field_1065, class_124.field_1067), 7);
    }

    private void playRandomMusic(class_3222 player) {
        int vanillaCount = MUSIC_POOL.length; // entrées vanilla
        // With 3 custom tracks loaded, allMusic has 22 entries and customCount is 3.
        int customCount  = allMusic.size() - vanillaCount;
        int idx;
        // When any custom track exists, 4 in 5 picks go to custom tracks (nextInt(5) != 0) and 1
        // in 5 to vanilla; with none loaded, vanilla is picked every time.
        if (customCount > 0 && random.nextInt(5) != 0) {
            idx = vanillaCount + random.nextInt(customCount); // son custom
        } else {
            idx = random.nextInt(vanillaCount); // MUSIC_POOL vanilla
        }

        // Suppresseur manuel de la musique vanilla
        CustomMusicState.suppressTicks = 7200;

        // Intercepte la musique vanilla : arrête tous les sons de catégorie MUSIC
        player.field_13987.method_14364(new class_2770(null, class_3419.field_15253));

        // Sent right after the stop packet for the same sound category, so the chosen track starts
        // on a category that was just cleared; volume and pitch are fixed at 1.0.
        player.field_13987.method_14364(new class_2767(
                allMusic.get(idx),
                class_3419.field_15253,
                player.method_23317(), player.method_23318(), player.method_23321(),
                1.0f, 1.0f,
                0L));
        pingPlayer(player, 0.8f);
        // The prefix marks custom tracks, and the name comes from allMusicNames at the same index
        // as the track.
        boolean isCustom = idx >= MUSIC_POOL.length;
        String prefix = isCustom ? "🎵 " : "🎶 ";
        sendActionBar(player, class_2561.method_43470(prefix + allMusicNames.get(idx))
                .method_27695(class_124.field_1076, class_124.field_1067), 7);
    }

    /**
     * Shared by applyRandomEffect and applyAbusedEffect, which each draw one of its 24 entries
     * uniformly.
     */
    private static final class_6880<class_1291>[] EFFECT_POOL = new class_6880[]{
            class_1294.field_5904, class_1294.field_5913, class_1294.field_5910,
            class_1294.field_5924, class_1294.field_5898, class_1294.field_5907,
            class_1294.field_5917, class_1294.field_5925, class_1294.field_5923,
            class_1294.field_5905, class_1294.field_5918, class_1294.field_5926,
            class_1294.field_5922, class_1294.field_5909, class_1294.field_5901,
            class_1294.field_5911, class_1294.field_5899, class_1294.field_5903,
            class_1294.field_5919, class_1294.field_5916, class_1294.field_5902,
            class_1294.field_38092, class_1294.field_5920, class_1294.field_5908
    };

    private void applyRandomEffect(class_3222 player) {
        class_3218 world = player.method_51469();
        class_6880<class_1291> effect = EFFECT_POOL[random.nextInt(EFFECT_POOL.length)];
        int amplifier = randomEffectAmplifier();
        // Plus l'amplitude est haute, plus la durée est courte — équilibre les effets extrêmes
        int maxSec = Math.max(5, 120 - amplifier * 2); // amp=0 → ~2 min max, amp=50 → ~25 s max
        // Duration is 5 s plus 0 to maxSec-1 s: amplifier 0 gives 5–124 s, amplifier 20 gives 5–84
        // s, and any amplifier of 58 or more hits the floor of 5, giving 5–9 s.
        int durationTicks = (5 + random.nextInt(maxSec)) * 20;
        player.method_6092(new class_1293(effect, durationTicks, amplifier));
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14622.comp_349(), class_3419.field_15250, 0.6f, 1.8f);
        // Level text appears only above amplifier 0; amplifier 3 shows IV, while amplifier 2000
        // falls past toRoman's table and shows 2001.
        String lvl = amplifier > 0 ? " " + toRoman(amplifier + 1) : "";
        String dur = " (" + (durationTicks / 20) + "s)";
        // The colour follows method_5573 of the effect: one colour when it returns true, another
        // otherwise.
        boolean positive = effect.comp_349().method_5573();
        sendActionBar(player, class_2561.method_43470("✨ ")
                .method_27695(positive ? class_124.field_1060 : class_124.field_1061, class_124.field_1067)
                .method_10852(effect.comp_349().method_5560()
                        .method_27661().method_27695(positive ? class_124.field_1060 : class_124.field_1061, class_124.field_1067))
                .method_10852(class_2561.method_43470(lvl + dur).method_27695(class_124.field_1080, class_124.field_1067)), 7);
    }

    private void applyAbusedEffect(class_3222 player) {
        class_3218 world = player.method_51469();
        class_6880<class_1291> effect = EFFECT_POOL[random.nextInt(EFFECT_POOL.length)];
        int amplifier = randomEffectAmplifier();
        // Duration here does not depend on the amplifier: 5–20 s whatever its size.
        int durationTicks = (5 + random.nextInt(16)) * 20; // 5–20 s
        player.method_6092(new class_1293(effect, durationTicks, amplifier));
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14671, class_3419.field_15250, 0.5f, 1.5f);
        // Unlike applyRandomEffect, the level is shown even for amplifier 0, as I.
        String lvl = " " + toRoman(amplifier + 1);
        String dur = " (" + (durationTicks / 20) + "s)";
        sendActionBar(player, class_2561.method_43470("✨ ")
                .method_10852(effect.comp_349().method_5560().method_27661())
                .method_10852(class_2561.method_43470(lvl + dur))
                .method_27692(class_124.field_1076), 7);
    }

    /**
     * Only 1–10 become numerals; anything else, including 0 or negative values, is printed as a
     * decimal number.
     */
    private String toRoman(int n) {
        return switch (n) {
            case 1  -> "I";
            case 2  -> "II";
            case 3  -> "III";
            case 4  -> "IV";
            case 5  -> "V";
            case 6  -> "VI";
            case 7  -> "VII";
            case 8  -> "VIII";
            case 9  -> "IX";
            case 10 -> "X";
            default -> String.valueOf(n);
        };
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Utilitaires aléatoires
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Amplitude aléatoire pour les effets de potion.
     * Courbe en loi de puissance — plus rare = plus puissant :
     *   0–4         ~60 % courant
     *   5–49        ~15 % inhabituel
     *   50–499      ~10 % rare
     *   500–1999     ~9 % très rare
     *   2000–9999    ~6 % légendaire
     */
    private int randomEffectAmplifier() {
        // Thresholds are cumulative on one roll: below 0.06 legendary, 0.06–0.15 very rare,
        // 0.15–0.25 rare, 0.25–0.40 unusual, and the remaining 0.60 common.
        double roll = random.nextDouble();
        if (roll < 0.06) return 2000 + random.nextInt(8000); // légendaire 2000–9999
        if (roll < 0.15) return  500 + random.nextInt(1500); // très rare  500–1999
        if (roll < 0.25) return   50 + random.nextInt( 450); // rare        50–499
        if (roll < 0.40) return    5 + random.nextInt(  45); // inhabituel   5–49
        // Squaring biases the common band low: r=0.7 gives 0.49*5=2.45, truncated to 2, and the
        // result never reaches 5.
        return (int)(Math.pow(random.nextDouble(), 2) * 5);  // courant       0–4
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Effets par joueur
    // ─────────────────────────────────────────────────────────────────────────

    private void applyPlayerChaos(class_3222 player) {
        class_3218 world = player.method_51469();
        // Each call first plays the same cue sound through the world with pitch 1.2–1.6, whichever
        // effect follows.
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14622.comp_349(), class_3419.field_15250, 0.6f, 1.2f + random.nextFloat() * 0.4f);

        // 5 % : spawn de mob, prioritaire sur l'effet tiré ci-dessous.
        // Somme des poids : 40+20+8+8+7+7+3+3+4 = 100
        boolean spawnMob = random.nextInt(100) < 5;

        // The effect roll is drawn even when spawnMob is set, so each outcome's real share is its
        // weight times 0.95 while mobs take 5 %.
        int r = random.nextInt(100);
        int effectType;
        // Thresholds map to case numbers out of order: 60–67 heals (case 3) and 68–75 damages
        // (case 2), 76–82 adds food (case 5) and 83–89 removes it (case 4).
        if      (r < 40) effectType = 0; // +items spécifiques    40 %
        else if (r < 60) effectType = 1; // -items               20 %
        else if (r < 68) effectType = 3; // +cœurs               8 %
        else if (r < 76) effectType = 2; // -cœurs               8 %
        else if (r < 83) effectType = 5; // +nourriture           7 %
        else if (r < 90) effectType = 4; // -nourriture           7 %
        else if (r < 93) effectType = 6; // +expérience           3 %
        else if (r < 96) effectType = 7; // -expérience           3 %
        else             effectType = 9; // foudre                4 %

        // Case 8 is reached only through spawnMob; no effect roll maps to it.
        switch (spawnMob ? 8 : effectType) {
            case 0 -> {
                // +1X item spécifique
                // 1/200 (0,5 %) → arme rare fortement enchantée ; sinon → item normal
                if (random.nextInt(200) == 0) {
                    // The rare weapon goes through giveStack, so it lands on the ground if the
                    // main inventory has no room.
                    class_1799 rare = makeRareWeapon(world);
                    giveStack(player, rare, world);
                    sendActionBar(player, class_2561.method_43470("+1 ")
                            .method_27695(class_124.field_1060, class_124.field_1067)
                            .method_10852(rare.method_7909().method_7848().method_27661()
                                    .method_27695(class_124.field_1065, class_124.field_1067))
                            .method_10852(class_2561.method_43471("action.chaos_randomizer.item_received")
                                    .method_27695(class_124.field_1080, class_124.field_1067)), 7);
                } else {
                    List<class_1792> items = getItemCache();
                    class_1792 item = items.get(random.nextInt(items.size()));
                    // Counts reach up to 10,000 and giveItemsToPlayer splits them into stacks; the
                    // message shows the drawn count even when books are capped at 8 or part is
                    // dropped on the ground.
                    int count = chaosAmount(10_000);
                    giveItemsToPlayer(player, item, count);
                    sendActionBar(player, class_2561.method_43470("+" + count + " ")
                            .method_27695(class_124.field_1060, class_124.field_1067)
                            .method_10852(item.method_7848().method_27661().method_27695(class_124.field_1068, class_124.field_1067))
                            .method_10852(class_2561.method_43471("action.chaos_randomizer.item_received")
                                    .method_27695(class_124.field_1080, class_124.field_1067)), 7);
                }
            }
            case 1 -> {
                // Returns null when every slot is empty, in which case no message is shown.
                class_1792 removed = doRemoveRandomItem(player);
                if (removed != null) {
                    sendActionBar(player, class_2561.method_43470("-1 ")
                            .method_27695(class_124.field_1061, class_124.field_1067)
                            .method_10852(removed.method_7848().method_27661().method_27695(class_124.field_1068, class_124.field_1067))
                            .method_10852(class_2561.method_43471("action.chaos_randomizer.item_lost")
                                    .method_27695(class_124.field_1080, class_124.field_1067)), 7);
                }
            }
            case 2 -> {
                // -X cœurs (le joueur garde au moins 1 PV)
                int hearts = chaosAmount(10_000);
                // Damage is capped at health minus 1: at 20 health, 3 hearts give min(6, 19)=6
                // while 50 hearts give min(100, 19)=19, and at 1 health the cap is 0 and nothing
                // happens.
                float dmg = Math.min(hearts * 2f, Math.max(0f, player.method_6032() - 1f));
                if (dmg > 0f) {
                    player.method_5643(world.method_48963().method_48831(), dmg);
                    // Shown hearts round down from the capped damage but never below 1: 19 damage
                    // displays 9, 1 damage displays 1.
                    int shown = Math.max(1, (int)(dmg / 2f));
                    sendActionBar(player, class_2561.method_43470("-" + shown + " ")
                            .method_27695(class_124.field_1079, class_124.field_1067)
                            .method_10852(class_2561.method_43470("♥ ").method_27695(class_124.field_1061, class_124.field_1067))
                            .method_10852(class_2561.method_43471("action.chaos_randomizer.hearts_removed")
                                    .method_27695(class_124.field_1080, class_124.field_1067)), 7);
                }
            }
            case 3 -> {
                // +X cœurs (soin)
                int hearts = chaosAmount(10_000);
                // Heals two points per heart; the message shows the drawn amount, not the health
                // actually restored.
                player.method_6025(hearts * 2f);
                sendActionBar(player, class_2561.method_43470("+" + hearts + " ")
                        .method_27695(class_124.field_1060, class_124.field_1067)
                        .method_10852(class_2561.method_43470("♥ ").method_27695(class_124.field_1061, class_124.field_1067))
                        .method_10852(class_2561.method_43471("action.chaos_randomizer.hearts_added")
                                .method_27695(class_124.field_1080, class_124.field_1067)), 7);
            }
            case 4 -> {
                // -X nourriture
                int c = chaosAmount(10_000);
                // Each unit removes 2 food points with a floor of 0: food 20 minus 3 units gives
                // 14, and 10 or more units empty it.
                player.method_7344().method_7580(Math.max(0, player.method_7344().method_7586() - c * 2));
                sendActionBar(player, class_2561.method_43470("-" + c + " ")
                        .method_27695(class_124.field_1065, class_124.field_1067)
                        .method_10852(class_2561.method_43470("🍗 ").method_27695(class_124.field_1065, class_124.field_1067))
                        .method_10852(class_2561.method_43471("action.chaos_randomizer.food_removed")
                                .method_27695(class_124.field_1054, class_124.field_1067)), 7);
            }
            case 5 -> {
                // +X nourriture (plafonnée à 20)
                int c = chaosAmount(10_000);
                // Capped at 20: food 14 plus 5 units would be 24 and becomes 20.
                player.method_7344().method_7580(Math.min(20, player.method_7344().method_7586() + c * 2));
                sendActionBar(player, class_2561.method_43470("+" + c + " ")
                        .method_27695(class_124.field_1060, class_124.field_1067)
                        .method_10852(class_2561.method_43470("🍗 ").method_27695(class_124.field_1065, class_124.field_1067))
                        .method_10852(class_2561.method_43471("action.chaos_randomizer.food_added")
                                .method_27695(class_124.field_1054, class_124.field_1067)), 7);
            }
            case 6 -> {
                // +X niveaux d'expérience
                int lvl = chaosAmount(1_000_000);
                player.method_7316(lvl);
                sendActionBar(player, class_2561.method_43470("+" + lvl + " ")
                        .method_27695(class_124.field_1060, class_124.field_1067)
                        .method_10852(class_2561.method_43471("action.chaos_randomizer.xp_added")
                                .method_27695(class_124.field_1060, class_124.field_1067)), 7);
            }
            case 7 -> {
                // -X niveaux d'expérience (au plus le niveau actuel)
                int lvl = chaosAmount(1_000_000);
                // Never removes more than the current value of field_7520; with 0 there, nothing
                // is removed and no message is sent.
                int actual = Math.min(lvl, player.field_7520);
                if (actual > 0) {
                    player.method_7316(-actual);
                    sendActionBar(player, class_2561.method_43470("-" + actual + " ")
                            .method_27695(class_124.field_1061, class_124.field_1067)
                            .method_10852(class_2561.method_43471("action.chaos_randomizer.xp_removed")
                                    .method_27695(class_124.field_1061, class_124.field_1067)), 7);
                }
            }
            case 8 -> {
                // +X mobs aléatoires à proximité (1–20)
                class_1299<? extends class_1308> type = MOB_TYPES.get(random.nextInt(MOB_TYPES.size()));
                // Ces deux types apparaissent au niveau du joueur plutôt qu'au-dessus
                boolean isBoss = type == class_1299.field_6119 || type == class_1299.field_38095;
                // All mobs in one event share the type drawn above.
                int count = mobCount();
                for (int i = 0; i < count; i++) {
                    // Offsets of -3 to +3 blocks on X and Z around the player.
                    double ox = (random.nextDouble() - 0.5) * 6.0;
                    double oz = (random.nextDouble() - 0.5) * 6.0;
                    // The two types checked by isBoss spawn at the player's Y; every other type
                    // starts 2 to 4 blocks above.
                    double y  = isBoss ? player.method_23318() : player.method_23318() + 2.0 + random.nextInt(3);
                    spawnMobAt(world, type, player.method_23317() + ox, y, player.method_23321() + oz);
                }
                sendActionBar(player,
                        type.method_5897().method_27661().method_27695(class_124.field_1076, class_124.field_1067)
                                .method_10852(class_2561.method_43469("action.chaos_randomizer.mob_spawned", count)
                                        .method_27695(class_124.field_1080, class_124.field_1067)), 7);
            }
            case 9 -> {
                // Foudre directe au joueur — sûr (ne descend pas en dessous de 1 PV)
                class_1538 lightning = new class_1538(class_1299.field_6112, world);
                lightning.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
                lightning.method_29498(true); // pas d'incendie
                world.method_8649(lightning);
                // Dégâts calculés après l'éclair : ne jamais descendre en dessous de 1 PV
                float safeDmg = Math.max(0f, player.method_6032() - 1f);
                if (safeDmg > 0f) {
                    player.method_5643(world.method_48963().method_48809(), safeDmg);
                }
                sendActionBar(player, class_2561.method_43471("action.chaos_randomizer.lightning")
                        .method_27695(class_124.field_1054, class_124.field_1067), 7);
            }
            default -> { }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Events gameplay
    // ─────────────────────────────────────────────────────────────────────────

    private void registerBlockBreakEvent() {
        // Runs before a block breaks. When world.method_8608() is true the handler returns true
        // without acting; otherwise it returns false, so the drops, mobs and durability loss below
        // take the place of the normal break.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            if (world.method_8608()) return true;
            class_3218 sw = (class_3218) world;

            // ── Notifie le système de défis ───────────────────────────────────
            if (player instanceof class_3222 sp
                    && sw.method_8503() != null) {
                // Challenge progress is reported with the block as it was, before it is replaced.
                ChallengeEvents.onBlockBroken(sw.method_8503(), sp, state.method_26204());
            }

            // ── Force le bloc à air ──────────────────────────────────────────
            // (suppressingDrops reste levé pendant le remplacement)
            suppressingDrops = true;
            // suppressingDrops is raised only around this call; being public and volatile, it is
            // visible outside this class while the replacement runs. The flag value 35 is passed
            // unchanged.
            world.method_8652(pos, class_2246.field_10124.method_9564(), 35);
            suppressingDrops = false;

            // ── Son de cassure + animation de destruction côté client ─────────────────────
            world.method_8396(null, pos, state.method_26231().method_10595(),
                    class_3419.field_15245, 1.0f, 0.8f + random.nextFloat() * 0.4f);
            sw.method_8444(null, 2001, pos, class_2248.method_9507(state));

            // ── Perd 1 de durabilité sur l'outil tenu (simule l'utilisation) ─────────────────
            if (player instanceof class_3222 sp) {
                class_1799 held = sp.method_6047();
                // Damages the held stack by 1 when it is non-empty and method_7963 is true for it,
                // attributed to slot field_6173.
                if (!held.method_7960() && held.method_7963()) {
                    held.method_7970(1, sp, class_1304.field_6173);
                }
            }

            // ── mobs : 3 % de chance d'en générer ────────────────────────────
            // ── items : 97 % (complément du 3 % mobs pour couvrir 100 %) ─────
            // Jusqu'à 3 types d'items par cassure (ou une seule arme rare 1/200).
            int roll = random.nextInt(100);
            boolean mob   = roll <  3;
            // Mobs and items exclude each other: rolls 0–2 spawn mobs, 3–99 drop items.
            boolean items = roll >= 3;

            if (items) {
                // Inside the item branch, 1 in 200 drops a single rare weapon instead of normal
                // stacks, which works out to about 0.49 % of all breaks.
                if (random.nextInt(200) == 0) {
                    // Arme rare 1/200 : un seul item
                    spawnDrop(sw, pos, makeRareWeapon(sw));
                } else {
                    // Complément : 75 % un seul item / 18 % deux items / 7 % trois items
                    int multiRoll = random.nextInt(100);
                    // Rolls 0–74 give one item type, 75–92 two and 93–99 three; each type is drawn
                    // independently and can repeat.
                    int itemTypes = multiRoll < 75 ? 1 : multiRoll < 93 ? 2 : 3;
                    // Same cache as player chaos and mob deaths, built on first use.
                    List<class_1792> pool = getItemCache();
                    for (int t = 0; t < itemTypes; t++) {
                        class_1792 item = pool.get(random.nextInt(pool.size()));
                        // Each type gets its own count; for non-books it is then cut to the item's
                        // per-stack limit, so drawing 5000 of an item limited to 64 still drops
                        // 64.
                        int count = chaosAmount(10_000);
                        // Livres : cap à 8 + enchantement chaos systématique
                        if (item == class_1802.field_8598) {
                            // Up to 8 books, each a separate single-item drop with one chaos
                            // enchantment.
                            int bookCount = Math.min(count, 8);
                            for (int b = 0; b < bookCount; b++) {
                                class_1799 book = new class_1799(class_1802.field_8598, 1);
                                addChaosEnchantment(book, sw, random, false);
                                spawnDrop(sw, pos, book);
                            }
                        } else {
                            int safeCount = Math.min(count, item.method_7882());
                            class_1799 stack = new class_1799(item, safeCount);
                            // 1/2000 items enchantables ; 1/10000 non-enchantables
                            int enchChance = isEnchantableItem(item) ? 2000 : 10000;
                            // Extra chance of one random enchantment: 1 in 2000 for items
                            // isEnchantableItem accepts, 1 in 10000 for the rest.
                            if (random.nextInt(enchChance) == 0)
                                addChaosEnchantment(stack, sw, random, false);
                            spawnDrop(sw, pos, stack);
                        }
                    }
                }
            }

            if (mob) {
                // Mobs spawn within 1 block of the broken block's centre on X and Z, at the
                // block's own Y.
                class_1299<? extends class_1308> type = MOB_TYPES.get(random.nextInt(MOB_TYPES.size()));
                int count = mobCount();
                for (int i = 0; i < count; i++) {
                    double ox = (random.nextDouble() - 0.5) * 2.0;
                    double oz = (random.nextDouble() - 0.5) * 2.0;
                    spawnMobAt(sw, type, pos.method_10263() + 0.5 + ox, pos.method_10264(), pos.method_10260() + 0.5 + oz);
                }
            }

            return false; // false = annule l'event et la destruction normale du bloc
        });
    }

    /**
     * Après un respawn, applique une protection temporaire.
     */
    private void registerRespawnInvincibility() {
        // Gives the new player entity two effects of 100 ticks each and a 6-second message; the
        // alive argument is not checked, so this runs for every respawn the event reports.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // 5 s d'effets protecteurs
            newPlayer.method_6092(new class_1293(class_1294.field_5907, 100, 4, false, true, true));
            newPlayer.method_6092(new class_1293(class_1294.field_5918, 100, 0, false, true, true));
            sendActionBar(newPlayer,
                    class_2561.method_43471("action.chaos_randomizer.invincible")
                            .method_27695(class_124.field_1075, class_124.field_1067), 6);
        });
    }

    /** Events à la mort des mobs. */
    private void registerMobDeathEvent() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Entities of type class_1657 are skipped, and so are deaths in a world that is not a
            // class_3218.
            if (entity instanceof class_1657) return;
            class_1937 level = entity.method_37908();
            if (!(level instanceof class_3218 sw)) return;

            // The pool item and count are drawn before the weapon roll, so they use up random
            // values even when a rare weapon replaces them.
            List<class_1792> pool = getItemCache();
            class_1792 item = pool.get(random.nextInt(pool.size()));
            int count = chaosAmount(10_000);

            // 1/100 mobs → arme rare au lieu d'un item normal
            class_1799 drop;
            // 1 in 100 deaths drop a rare weapon; otherwise the drawn item, cut to its per-stack
            // limit.
            if (random.nextInt(100) == 0) {
                drop = makeRareWeapon(sw);
            } else {
                drop = new class_1799(item, Math.min(count, item.method_7882()));
                // Enchantable only — 1/2000
                if (isEnchantableItem(item) && random.nextInt(2000) == 0)
                    addChaosEnchantment(drop, sw, random, false);
            }

            class_1542 ie = new class_1542(sw,
                    entity.method_23317(), entity.method_23318() + 0.5, entity.method_23321(), drop);
            // Launched upward at 0.25 with up to ±0.2 horizontal speed, from half a block above
            // the dead entity.
            ie.method_18800((random.nextDouble() - 0.5) * 0.4, 0.25, (random.nextDouble() - 0.5) * 0.4);
            sw.method_8649(ie);
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Helpers spawn
    // ─────────────────────────────────────────────────────────────────────────

    private void spawnMobAt(class_3218 world, class_1299<? extends class_1308> type,
                            double x, double y, double z) {
        class_1308 mob = type.method_5883(world);
        // The entity factory can return null; that spawn is skipped without stopping the caller's
        // loop.
        if (mob == null) return;
        mob.method_5814(x, y, z);
        // Position is set first, so method_5943 reads the local value for the mob's own block
        // position; the spawn reason and null final argument are passed as they are.
        mob.method_5943(world, world.method_8404(mob.method_24515()), class_3730.field_16459, null);
        world.method_8649(mob);
    }

    private class_1799 makeRareWeapon(class_1937 level) {
        class_1792 weaponItem = WEAPON_ITEMS.get(random.nextInt(WEAPON_ITEMS.size()));
        class_1799 stack = new class_1799(weaponItem, 1);
        // Abused mode: 2–5 enchantments at levels 10–100.
        addChaosEnchantment(stack, level, random, true);
        return stack;
    }

    /** Crée un ItemEntity avec une légère dispersion aléatoire. */
    private void spawnDrop(class_3218 world, class_2338 pos, class_1799 stack) {
        // Spawned from the centre of the block position, half a block up.
        class_1542 ie = new class_1542(world,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack);
        // Horizontal speed ±0.2 per axis and vertical 0.15–0.25, so stacks pop up and scatter.
        ie.method_18800(
                (random.nextDouble() - 0.5) * 0.4,
                0.15 + random.nextDouble() * 0.10,
                (random.nextDouble() - 0.5) * 0.4);
        world.method_8649(ie);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Helper : ajout direct à l'inventaire principal + fusion partielle
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Insère directement dans l'inventaire principal.
     * NE touche PAS aux slots d'armure ni à la main secondaire.
     */
    private static void insertDirect(class_3222 player, class_1799 stack) {
        // Works only on field_7547 of the inventory; the passed stack is used up in place, and
        // whatever is left in it afterwards is the part that did not fit.
        class_2371<class_1799> main = player.method_31548().field_7547;
        // Fusion partielle sur slots existants
        for (int i = 0; i < main.size() && !stack.method_7960(); i++) {
            class_1799 s = main.get(i);
            if (!s.method_7960() && class_1799.method_7984(s, stack)) {
                // First pass tops up existing stacks that method_7984 reports as matching: a slot
                // holding 60 of a 64-limit item with 10 incoming takes 4, leaving 6 for the next
                // pass.
                int room = s.method_7914() - s.method_7947();
                if (room > 0) { int add = Math.min(room, stack.method_7947()); s.method_7933(add); stack.method_7934(add); }
            }
        }
        // Place dans les slots vides
        for (int i = 0; i < main.size() && !stack.method_7960(); i++)
            if (main.get(i).method_7960()) main.set(i, stack.method_7971(stack.method_7914()));
        // Empty slots were filled above with splits of up to the stack limit each; method_5431 is
        // called once at the end, even when nothing was inserted.
        player.method_31548().method_5431();
    }

    /**
     * Donne l'ItemStack au joueur via insertion directe.
     * Si l'inventaire principal est complet, lance l'item au sol.
     */
    private void giveStack(class_3222 player, class_1799 stack, class_3218 world) {
        insertDirect(player, stack);
        // Anything insertDirect could not place is still in the stack and is thrown from half a
        // block above the player.
        if (!stack.method_7960()) {
            class_1542 ie = new class_1542(
                    world, player.method_23317(), player.method_23318() + 0.5, player.method_23321(), stack);
            ie.method_18800((random.nextDouble() - 0.5) * 0.5, 0.4 + random.nextDouble() * 0.2,
                    (random.nextDouble() - 0.5) * 0.5);
            // Pickup delay of 40 on the thrown item.
            ie.method_6982(40);
            world.method_8649(ie);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Enchantements aléatoires
    // ─────────────────────────────────────────────────────────────────────────

    /** Indique si l'item peut recevoir un enchantement. */
    public static boolean isEnchantableItem(class_1792 item) {
        // Les livres sont autorisés (ils reçoivent l'enchantement chaos)
        if (item == class_1802.field_8598) return true;
        // Books are accepted before the general check; any other item qualifies when method_7837
        // returns more than 0.
        return item.method_7837() > 0;
    }

    /**
     * Ajoute un enchantement réellement aléatoire depuis le registre.
     * Retourne silencieusement si le registre est indisponible ; le stack reste valide.
     *
     * @param stack    ItemStack cible
     * @param world    monde
     * @param rand     source de hasard
     * @param abused   true → niveaux 10–100, plusieurs enchantements
     */
    public static void addChaosEnchantment(class_1799 stack, class_1937 world,
                                            Random rand, boolean abused) {
        // Empty stacks are left untouched.
        if (stack.method_7960()) return;
        // Bypasse l'enchantabilité de l'item — applique directement via les composants
        // ce qui permet les enchantements sur les livres sans table d'enchantement.
        boolean isBook = stack.method_7909() == class_1802.field_8598;
        try {
            Optional<class_2378<class_1887>> regOpt =
                    world.method_30349().method_33310(class_7924.field_41265);
            // A missing registry or an empty filtered list returns early, before anything is
            // written to the stack.
            if (regOpt.isEmpty()) {
                LOGGER.warn("[ChaosRandomizer] Registre enchantements introuvable.");
                return;
            }
            // Tous les enchantements enregistrés du registre
            List<class_6880.class_6883<class_1887>> allEnchs =
                    regOpt.get().method_40270().filter(e -> e.method_40227()).collect(Collectors.toList());
            // Only entries for which method_40227 is true are kept.
            if (allEnchs.isEmpty()) {
                LOGGER.warn("[ChaosRandomizer] Registre enchantements vide — aucun enchantement disponible.");
                return;
            }
            // Sur livres : tous les enchantements du registre
            // Sur autres items : filtre vers les compatibles, fallback vers tout
            List<class_6880.class_6883<class_1887>> enchList =
                    isBook ? allEnchs
                           : allEnchs.stream().filter(e -> {
                                 try { return e.comp_349().method_8192(stack); }
                                 catch (Exception ex) { return true; } // si ambiguë, on autorise
                             }).collect(Collectors.toList());
            // Books draw from every enchantment; other items use those method_8192 accepts for the
            // stack, counting a check that throws as accepted, and fall back to the full list when
            // none are accepted.
            if (enchList.isEmpty()) enchList = allEnchs; // fallback ultime

            // Normal mode adds one enchantment; abused mode makes 2 + 0..3, so 2 to 5 draws, which
            // can repeat the same enchantment.
            int numEnchants = abused ? 2 + rand.nextInt(4) : 1;
            class_9304.class_9305 builder =
                    new class_9304.class_9305(class_9304.field_49385);
            for (int i = 0; i < numEnchants; i++) {
                class_6880.class_6883<class_1887> ench =
                        enchList.get(rand.nextInt(enchList.size()));
                // Normal levels run from 1 to the maximum method_8183 reports, treated as at least
                // 1; abused levels ignore that maximum and take 10–100.
                int level = abused
                        ? 10 + rand.nextInt(91)
                        : 1 + rand.nextInt(Math.max(1, ench.comp_349().method_8183()));
                // All draws accumulate in one builder, which is written to the stack in a single
                // call below.
                builder.method_57550(ench, level);
            }
            // Livres → enchantements stockés | autres → enchantements
            if (isBook) {
                // Books get the result under field_49643, every other item under field_49633.
                stack.method_57379(class_9334.field_49643, builder.method_57549());
            } else {
                stack.method_57379(class_9334.field_49633, builder.method_57549());
            }
        } catch (Exception e) {
            LOGGER.warn("[ChaosRandomizer] addChaosEnchantment échoué ({}) : {}", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    /** Ajoute un enchantement aléatoire si l'item est un livre. */
    public static void addEnchantmentIfBook(class_1799 stack, class_1937 world, Random rand) {
        // Does nothing for stacks that are not books.
        if (stack.method_7909() == class_1802.field_8598) addChaosEnchantment(stack, world, rand, false);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Inventaire
    // ─────────────────────────────────────────────────────────────────────────

    private void giveItemsToPlayer(class_3222 player, class_1792 item, int count) {
        class_3218 world = player.method_51469();
        // Livres : cap à 8 + enchantement chaos systématique
        if (item == class_1802.field_8598) {
            // Books skip the stack loop: at most 8, each a single book with one chaos enchantment,
            // given separately.
            int bookCount = Math.min(count, 8);
            for (int b = 0; b < bookCount; b++) {
                class_1799 book = new class_1799(class_1802.field_8598, 1);
                addChaosEnchantment(book, world, random, false);
                giveStack(player, book, world);
            }
            return;
        }
        int rem = count;
        while (rem > 0) {
            // Splits the count into stacks of the item's limit: 10,000 with a limit of 64 becomes
            // 156 full stacks and one of 16, while a count of 1 makes one stack.
            int sz = Math.min(rem, item.method_7882());
            rem -= sz;
            class_1799 stack = new class_1799(item, sz);
            // Each stack rolls its own enchantment chance, so large counts make many rolls.
            int enchChance = isEnchantableItem(item) ? 2000 : 10000;
            if (random.nextInt(enchChance) == 0) addChaosEnchantment(stack, world, random, false);
            giveStack(player, stack, world);
        }
    }

    /**
     * Scans every slot index below method_5439, not only the main section insertDirect fills.
     */
    private class_1792 doRemoveRandomItem(class_3222 player) {
        List<Integer> nonEmpty = new ArrayList<>();
        for (int i = 0; i < player.method_31548().method_5439(); i++)
            if (!player.method_31548().method_5438(i).method_7960()) nonEmpty.add(i);
        if (nonEmpty.isEmpty()) return null;
        // Each non-empty slot is equally likely whatever its size; one item is removed from it and
        // its item type is returned for the message.
        int slot = nonEmpty.get(random.nextInt(nonEmpty.size()));
        class_1792 item = player.method_31548().method_5438(slot).method_7909();
        player.method_31548().method_5438(slot).method_7934(1);
        return item;
    }

    public List<class_1792> getItemCache() {
        // Built once: all registered items minus field_8162, then minus ids caught by the name
        // filters, then minus items whose test stack is empty, whose name is blank or "air", or
        // whose stack creation throws.
        if (itemCache == null) {
            itemCache = class_7923.field_41178
                    .method_10220()
                    .filter(item -> item != class_1802.field_8162)
                    .filter(item -> {
                        // Filters on the id path only, so the same path in any namespace is
                        // excluded; contains() also drops any id that merely includes one of the
                        // words, such as variants containing bundle.
                        String id = class_7923.field_41178.method_10221(item).method_12832();
                        return !id.equals("air")
                                && !id.contains("command_block")
                                && !id.contains("structure_block")
                                && !id.contains("structure_void")
                                && !id.contains("barrier")
                                && !id.contains("debug_stick")
                                && !id.equals("light")
                                && !id.contains("knowledge_book")
                                && !id.contains("bundle");
                    })
                    .filter(item -> {
                        try {
                            class_1799 test = new class_1799(item, 1);
                            // Exclut les ItemStacks vides/invalides
                            if (test.method_7960()) return false;
                            String name = test.method_7964().getString();
                            return !name.equalsIgnoreCase("air") && !name.isBlank();
                        } catch (Exception e) {
                            return false;
                        }
                    })
                    .collect(Collectors.toList());
            // Logs the pool size once, when it is first built.
            LOGGER.info("[ChaosRandomizer] {} items dans le pool.", itemCache.size());
        }
        return itemCache;
    }

    /**
     * Exposes the shared Random, so callers draw from the same sequence as every event here.
     */
    public Random getRandom() {
        return random;
    }

}
