/*
 * Lists every challenge kind as an enum constant. Each constant carries a display format, an icon
 * item from class_1802, an inclusive target range and a revertable flag. A concrete challenge
 * draws its target with randomTarget and shows it through displayText. translationKey derives its
 * localisation key from the constant name, and constants whose min equals max are fixed goals.
 */
package com.norrerel.challenge;

import java.util.Random;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

/**
 * Catalogue de tous les types de défis disponibles.
 */
public enum ChallengeType {

    // ── Mobs hostiles ────────────────────────────────────────────────────────
    KILL_ZOMBIES    ("Tuer %d zombies",                    class_1802.field_8511,     5,  20),
    KILL_SKELETONS  ("Tuer %d squelettes",                 class_1802.field_8606,     5,  15),
    KILL_CREEPERS   ("Tuer %d creepers",                   class_1802.field_8054,     3,   8),
    KILL_SPIDERS    ("Tuer %d araignées",                  class_1802.field_8680,     5,  15),
    KILL_ENDERMEN   ("Tuer %d endermen",                   class_1802.field_8634,     3,   8),
    KILL_BLAZES     ("Tuer %d blazes",                     class_1802.field_8894,     3,  10),
    KILL_GHASTS     ("Tuer %d ghasts",                     class_1802.field_8070,     1,   3),
    KILL_PILLAGERS  ("Tuer %d pillards",                   class_1802.field_8399,     5,  15),
    KILL_PHANTOMS   ("Tuer %d phantoms",                   class_1802.field_8614,     2,   5),
    KILL_WITCHES    ("Tuer %d sorcières",                  class_1802.field_8469,     2,   5),
    KILL_ELDER_GUARDIAN("Tuer %d Elder Guardian",         class_1802.field_8535,     1,   2),
    KILL_WITHERSK   ("Tuer %d Wither Skeletons",           class_1802.field_8791,     2,   5),

    // ── Ressources ───────────────────────────────────────────────────────────
    HAVE_DIAMONDS   ("Avoir %d diamants",                 class_1802.field_8477,    15,  30),
    /**
     * Both bounds are 1 and the format has no %d, so randomTarget always returns 1 and displayText
     * returns the text unchanged.
     */
    HAVE_NETHERITE  ("Avoir 1 lingot de netherite",        class_1802.field_22020,    1,   1),
    HAVE_TRIDENT    ("Obtenir un trident",                 class_1802.field_8547,     1,   1),
    HAVE_ELYTRA     ("Obtenir des elytras",                class_1802.field_8833,     1,   1),
    HAVE_TOTEM      ("Obtenir un totem d'immortalité",    class_1802.field_8288,     1,   1),
    /**
     * The fifth argument marks this type as revertable, meaning its progress is allowed to go back
     * down, as with worn armour that can be taken off.
     */
    HAVE_FULL_IRON  ("Porter une armure de fer",           class_1802.field_8523,     1,   1,  true),
    HAVE_FULL_DIAMOND("Porter une armure diamant",         class_1802.field_8058,     1,   1,  true),
    HAVE_EMERALDS   ("Avoir %d émeraudes",                class_1802.field_8687,    16,  48),

    // ── Minage ───────────────────────────────────────────────────────────────
    MINE_DIAMOND_ORE("Miner %d minerais de diamant",      class_1802.field_8787,     5,  15),
    MINE_ANCIENT_DEBRIS("Miner %d ancient debris",         class_1802.field_22019,    3,   7),
    MINE_OBSIDIAN   ("Miner %d blocs d'obsidienne",        class_1802.field_8281,    15,  30),

    // ── Exploration ──────────────────────────────────────────────────────────
    REACH_XP        ("Atteindre le niveau XP %d",           class_1802.field_8287,    15,  30),
    SLEEP_NIGHTS    ("Dormir %d nuits",                    class_1802.field_8789,     3,   7),
    BREED_ANIMALS   ("Reproduire %d animaux",              class_1802.field_8861,     3,   8),
    TAME_ANIMAL     ("Apprivoiser %d animaux",              class_1802.field_8606,     1,   3),
    ENCHANT_ITEM    ("Enchanter %d objet(s)",               class_1802.field_8598,     1,   3),
    TRADE_VILLAGER  ("Faire %d échanges avec un villageois",class_1802.field_8687,    5,  15),
    VISIT_NETHER    ("Entrer dans le Nether",               class_1802.field_8328,     1,   1),
    BURN_MOBS       ("Brûler %d mobs",                     class_1802.field_8814,    10,  20),
    FISH_ITEMS      ("Pêcher %d objets",                   class_1802.field_8378,     5,  15),
    CRAFT_ENCHANTING("Crafter une table d'enchantement",   class_1802.field_8657,     1,   1),
    CRAFT_BREWING   ("Crafter un alambic",                 class_1802.field_8740,     1,   1),

    // ── Grands objectifs ─────────────────────────────────────────────────────
    KILL_ENDER_DRAGON("Tuer l'Ender Dragon",               class_1802.field_8840,     1,   1),
    KILL_WITHER     ("Tuer le Wither",                     class_1802.field_8137,     1,   1),
    VISIT_END       ("Entrer dans l'End",                  class_1802.field_20399,    1,   1),
    HAVE_BEACON     ("Obtenir une balise",                 class_1802.field_8668,     1,   1),
    HAVE_FULL_NETHERITE("Porter une armure en netherite",  class_1802.field_22028,    1,   1,  true);


    public final String  format;      // texte avec %d pour la cible
    public final class_1792 icon;
    /**
     * min and max bound the target inclusively and must satisfy min <= max, which every constant
     * here does; randomTarget depends on it.
     */
    public final int     min;
    public final int     max;
    public final boolean revertable;   // true = la progression peut redescendre (armures, etc.)

    /**
     * The four-argument form is used by most constants; it delegates to the full constructor with
     * revertable set to false.
     */
    ChallengeType(String format, class_1792 icon, int min, int max) {
        this(format, icon, min, max, false);
    }

    ChallengeType(String format, class_1792 icon, int min, int max, boolean revertable) {
        this.format     = format;
        this.icon       = icon;
        this.min        = min;
        this.max        = max;
        this.revertable = revertable;
    }

    /** Tire une cible aléatoire dans [min, max]. */
    public int randomTarget(Random rng) {
        // Equal bounds skip the random draw, so fixed goals such as VISIT_NETHER (1, 1) never take
        // a value from rng.
        if (min == max) return min;
        // nextInt excludes its bound, hence the +1 that makes max reachable. For KILL_ZOMBIES (5,
        // 20), nextInt(16) gives 0 to 15, so the result lies between 5 and 20.
        return min + rng.nextInt(max - min + 1);
    }

    /** Clé de traduction : "challenge.chaos_randomizer.kill_zombies" */
    public String translationKey() {
        // Example: KILL_ELDER_GUARDIAN becomes challenge.chaos_randomizer.kill_elder_guardian, so
        // renaming a constant also changes its key.
        return "challenge.chaos_randomizer." + this.name().toLowerCase();
    }

    /** Texte d'affichage (le %d éventuel est remplacé par la cible). */
    public String displayText(int target) {
        // Formats containing %d get the target inserted, so KILL_CREEPERS with target 6 gives
        // "Tuer 6 creepers". Formats without it, such as HAVE_TRIDENT, come back as they are and
        // the target is ignored.
        return format.contains("%d") ? String.format(format, target) : format;
    }
}
