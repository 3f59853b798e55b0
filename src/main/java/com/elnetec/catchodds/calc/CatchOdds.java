/*
 * Computes catch probability from an effective catch rate. The rate is the product of the health,
 * species, battle, ball, status and low-level factors. It is then turned into a per-shake
 * threshold, and all four shakes must pass.
 */
package com.elnetec.catchodds.calc;

public final class CatchOdds {
    private static final int SHAKE_ROLL_RANGE = 65537;
    private static final double SHAKE_DIVIDEND = 65536.0;
    private static final double SHAKE_EXPONENT = 0.1875;
    private static final int SHAKE_COUNT = 4;
    private static final double MAX_CATCH_RATE = 255.0;
    public static final float OUT_OF_BATTLE_PENALTY = 0.5f;

    private CatchOdds() {
    }

    public static double chance(float speciesCatchRate, float healthRatio, int level, float ballMultiplier,
                                float statusMultiplier, boolean inBattle) {
        float battleFactor = inBattle ? 1.0f : OUT_OF_BATTLE_PENALTY;
        float healthFactor = healthMultiplier(healthRatio);
        float rate = healthFactor * speciesCatchRate * battleFactor * ballMultiplier;
        rate *= statusMultiplier * lowLevelBonus(level);
        return fromModifiedRate(rate);
    }

    /** The health term of the effective catch rate; 1/3 at full health, 1.0 at zero health. */
    public static float healthMultiplier(float healthRatio) {
        return (3 - 2 * healthRatio) / 3;
    }

    public static double fromModifiedRate(float modifiedCatchRate) {
        // A rate of zero or below gives 0 and also avoids dividing by zero in the ratio below.
        if (modifiedCatchRate <= 0) {
            return 0d;
        }
        // The threshold is 65536 / (255 / rate)^0.1875. A rate of exactly 255 gives 65536, which
        // is still below the roll range, so the chance is (65536/65537)^4, just under 1; only
        // higher rates reach 1.
        long shakeProbability = Math.round(SHAKE_DIVIDEND / Math.pow(MAX_CATCH_RATE / modifiedCatchRate, SHAKE_EXPONENT));
        if (shakeProbability >= SHAKE_ROLL_RANGE) {
            return 1d;
        }
        return Math.pow((double) shakeProbability / SHAKE_ROLL_RANGE, SHAKE_COUNT);
    }

    public static int lowLevelBonus(int level) {
        // This uses integer division. Level 1 gives 34/10 = 3 and level 8 gives 20/10 = 2, so from
        // level 9 up the bonus is 1.
        return level < 13 ? Math.max((36 - 2 * level) / 10, 1) : 1;
    }

    public static float statusMultiplier(String statusPath) {
        // Null is treated like an unknown path and does not change the rate.
        if (statusPath == null) return 1f;
        return switch (statusPath) {
            case "sleep", "frozen" -> 2.5f;
            case "paralysis", "burn", "poison", "poisonbadly" -> 1.5f;
            default -> 1f;
        };
    }
}
