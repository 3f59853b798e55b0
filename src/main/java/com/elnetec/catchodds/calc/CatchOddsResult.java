/*
 * Holds one estimate and the factors behind it for display. The chance is a probability from 0 to
 * 1, and percent rounds it, so 0.456 becomes 46.
 */
package com.elnetec.catchodds.calc;

import com.elnetec.catchodds.ball.BallContext;
import com.elnetec.catchodds.ball.BallResult;

public record CatchOddsResult(
        double chance,
        BallResult ball,
        float statusMultiplier,
        BallContext context,
        boolean outOfBattlePenalty,
        boolean capturable,
        float healthMultiplier
) {
    public int percent() {
        return (int) Math.round(chance * 100);
    }

    public boolean inBattle() {
        return context.inBattle();
    }

    /** Combined ball and status multiplier. */
    public float totalMultiplier() {
        // Leaves out the health multiplier, which is kept in its own field.
        return ball.multiplier() * statusMultiplier;
    }
}
