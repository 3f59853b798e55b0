/*
 * Maps a ball's id path and a BallContext to a BallResult, which holds the multiplier, whether the
 * ball's condition holds, and a translation key with its format arguments. of switches on the
 * path. Fixed balls return at once, and conditional balls go through when or the Level, Heavy,
 * Love and Moon helpers. Each non-guaranteed result comes from result, which puts catch_odds.ball.
 * in front of the key. Only the master_ball and ancient_origin_ball paths set guaranteed.
 */
package com.elnetec.catchodds.ball;

import com.cobblemon.mod.common.pokemon.Gender;

import java.util.List;

/**
 * Cobblemon's catch-rate modifier of each ball, from what the client can see. Ball paths that no
 * rule names, the ancient balls among them, are plain x1 balls.
 */
public final class BallMultipliers {
    private static final String KEY = "catch_odds.ball.";
    /**
     * These are shared x1 results. ALWAYS counts as met and is also the default. BATTLE_ONLY
     * counts as unmet and is given to battle balls outside a battle.
     */
    private static final BallResult ALWAYS = result(1f, true, "always");
    private static final BallResult BATTLE_ONLY = result(1f, false, "battle_only");
    /**
     * This is the multiplier reported for the guaranteed balls, next to guaranteed set to true.
     */
    private static final float GUARANTEED = 255f;

    private BallMultipliers() {
    }

    /**
     * The light level is read once, for the Dusk Ball. The Timer Ball adds 1229/4096 per turn:
     * turn 1 gives 0.30004883, turn 13 about 3.90, and turn 14 about 4.20, which is capped at 4.
     */
    public static BallResult of(String ballPath, BallContext ctx) {
        int light = ctx.lightLevel();
        return switch (ballPath) {
            case "great_ball", "sport_ball", "ancient_great_ball" -> result(1.5f, true, "always");
            case "ultra_ball", "ancient_ultra_ball" -> result(2f, true, "always");
            case "master_ball", "ancient_origin_ball" ->
                    new BallResult(GUARANTEED, true, true, KEY + "guaranteed", List.of());
            case "safari_ball" -> when(!ctx.inBattle(), 1.5f, "safari");
            // A base Speed of 100 meets the rule and 99 does not. The speed is passed as the
            // reason's argument.
            case "fast_ball" -> when(ctx.baseSpeed() >= 100, 4f, "fast", ctx.baseSpeed());
            case "level_ball" -> level(ctx);
            case "lure_ball" -> when(ctx.aspects().contains("fished"), 4f, "lure");
            case "heavy_ball" -> heavy(ctx.weight());
            case "love_ball" -> love(ctx);
            case "moon_ball" -> moon(ctx);
            case "net_ball" -> when(ctx.types().contains("bug") || ctx.types().contains("water"), 3f, "net");
            case "dive_ball" -> when(ctx.targetUnderwater(), 3.5f, "dive");
            // Below level 30 the Nest Ball gives (41 - level) / 10, so level 29 gives 1.2 and
            // level 10 gives 3.1. From level 30 up it gives x1.
            case "nest_ball" -> when(ctx.level() < 30, (41 - ctx.level()) / 10f, "nest", ctx.level());
            // Boolean.TRUE.equals treats an unknown (null) caught state as not met.
            case "repeat_ball" -> when(Boolean.TRUE.equals(ctx.caughtSpecies()), 3.5f, "repeat");
            // Cobblemon's own Timer Ball formula: 0.3 on the first turn, reaching the cap of 4 on turn 14.
            case "timer_ball" -> ctx.inBattle()
                    ? result(Math.min(4f, ctx.turn() * 1229f / 4096f), true, "timer", ctx.turn()) : BATTLE_ONLY;
            // The Quick Ball gives x5 only on turn 1. Later turns give x1 with the turn as
            // argument, and outside a battle it returns BATTLE_ONLY.
            case "quick_ball" -> ctx.inBattle() ? when(ctx.turn() == 1, 5f, "quick", ctx.turn()) : BATTLE_ONLY;
            // The Dusk Ball gives x3.5 at light 0, x3 at light 1 through 7, and x1 from 8 up.
            case "dusk_ball" -> when(light <= 7, light == 0 ? 3.5f : 3f, "dusk", light);
            case "park_ball" -> when(ctx.temperateBiome(), 2.5f, "park");
            // Only the status path sleep meets the Dream Ball, and it switches the key to
            // dream.asleep. Any other status, or none, gives x1 unmet.
            case "dream_ball" -> "sleep".equals(ctx.statusPath()) ? result(4f, true, "dream.asleep")
                    : result(1f, false, "dream");
            case "beast_ball" -> when(ctx.ultraBeast(), 5f, "beast");
            // Any other path counts as met at x1.
            default -> ALWAYS;
        };
    }

    /** Only the Safari Ball is thrown outside battle, so only it escapes the out-of-battle halving. */
    public static boolean skipsOutOfBattlePenalty(String ballPath) {
        return "safari_ball".equals(ballPath);
    }

    private static BallResult level(BallContext ctx) {
        // The rule needs both a battle and the player's battler; without either it returns
        // BATTLE_ONLY.
        if (!ctx.inBattle() || ctx.battler() == null) {
            return BATTLE_ONLY;
        }
        int own = ctx.battler().level();
        int target = ctx.level();
        // The comparisons are strict. Against a level 10 target, battler 41 is over 40 and gives
        // x4, 40 gives x3, 11 gives x2, and an equal level gives x1.
        float multiplier = own > 4 * target ? 4f : own > 2 * target ? 3f : own > target ? 2f : 1f;
        return result(multiplier, multiplier > 1f, "level", own, target);
    }

    private static BallResult heavy(float weight) {
        // At 1000 and above the ball steps to x1.5. The reason shows weight / 10, so 999 prints as
        // 99.9 and 1000 as 100.0.
        float multiplier = weight >= 3000 ? 4f : weight >= 2000 ? 2.5f : weight >= 1000 ? 1.5f : 1f;
        return result(multiplier, weight >= 1000, "heavy", weight / 10f);
    }

    private static BallResult love(BallContext ctx) {
        BallContext.Battler battler = ctx.battler();
        if (!ctx.inBattle() || battler == null) {
            return BATTLE_ONLY;
        }
        // Genderless on either side never counts as opposite; otherwise the two genders must
        // differ.
        boolean opposite = battler.gender() != Gender.GENDERLESS && ctx.gender() != Gender.GENDERLESS
                && battler.gender() != ctx.gender();
        // The species match ignores the namespace and letter case, so cobblemon:EEVEE matches
        // cobblemon:eevee.
        boolean sameSpecies = path(battler.speciesId()).equalsIgnoreCase(path(ctx.speciesId()));
        boolean met = opposite && sameSpecies;
        // An exact id match gives x8. A match that differs only in case or namespace gives x2.5.
        return when(met, battler.speciesId().equals(ctx.speciesId()) ? 8f : 2.5f, "love");
    }

    private static BallResult moon(BallContext ctx) {
        float multiplier = !ctx.moonBallGateOpen() ? 1f : switch (ctx.moonPhase()) {
            case 1 -> 4f;
            case 2, 8 -> 2.5f;
            case 3, 7 -> 1.5f;
            default -> 1f;
        };
        // The phase goes into the reason's arguments even when a closed gate forces x1.
        return result(multiplier, multiplier > 1f, "moon", ctx.moonPhase());
    }

    private static String path(String id) {
        // Returns the text after the first colon, or the whole id when it has no colon, because
        // indexOf gives -1.
        return id.substring(id.indexOf(':') + 1);
    }

    /** The multiplier while the condition holds, x1 otherwise. */
    private static BallResult when(boolean met, float multiplier, String key, Object... args) {
        return result(met ? multiplier : 1f, met, key, args);
    }

    private static BallResult result(float multiplier, boolean met, String key, Object... args) {
        // Non-guaranteed results are built here. met is stored as given and decides whether the
        // reason tag is white or grey. The args are kept in their order.
        return new BallResult(multiplier, false, met, KEY + key, List.of(args));
    }
}
