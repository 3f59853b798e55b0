/*
 * Turns a resolved target and a Poké Ball into a catch estimate. It builds the ball context and
 * the ball's multiplier. An uncapturable target returns 0 and a guaranteed ball returns 1;
 * otherwise the species catch rate, health, level and multipliers go to CatchOdds.chance.
 */
package com.elnetec.catchodds.calc;

import com.cobblemon.mod.common.pokeball.PokeBall;
import com.elnetec.catchodds.ball.BallContext;
import com.elnetec.catchodds.ball.BallContextFactory;
import com.elnetec.catchodds.ball.BallMultipliers;
import com.elnetec.catchodds.ball.BallResult;
import com.elnetec.catchodds.target.CatchTarget;

import net.minecraft.class_310;

public final class CatchEstimator {
    private CatchEstimator() {
    }

    public static CatchOddsResult estimate(class_310 client, PokeBall ball, CatchTarget target) {
        BallContext context = BallContextFactory.create(client, target.pokemon(), target.entity(), target.inBattle());

        String ballPath = ball.getName().method_12832();
        BallResult ballResult = BallMultipliers.of(ballPath, context);
        float statusMultiplier = CatchOdds.statusMultiplier(context.statusPath());
        boolean skipPenalty = BallMultipliers.skipsOutOfBattlePenalty(ballPath);
        // Balls that skip the penalty are computed as if in battle, so the formula leaves out the
        // 0.5 factor for them.
        boolean inBattleForFormula = context.inBattle() || skipPenalty;
        // This only sets the reported flag. It is false in battle, for penalty-skipping balls and
        // for guaranteed balls.
        boolean outOfBattlePenalty = !context.inBattle() && !skipPenalty && !ballResult.guaranteed();
        boolean capturable = target.canCapture();
        float healthMultiplier = CatchOdds.healthMultiplier(target.healthRatio());

        // This check runs before the guaranteed check, so an uncapturable target reports 0 even
        // with a guaranteed ball.
        if (!capturable) {
            return new CatchOddsResult(0d, ballResult, statusMultiplier, context, false, false, healthMultiplier);
        }
        if (ballResult.guaranteed()) {
            return new CatchOddsResult(1d, ballResult, statusMultiplier, context, false, true, healthMultiplier);
        }

        double chance = CatchOdds.chance(
                target.pokemon().getForm().getCatchRate(),
                target.healthRatio(), context.level(), ballResult.multiplier(), statusMultiplier, inBattleForFormula);
        return new CatchOddsResult(chance, ballResult, statusMultiplier, context, outOfBattlePenalty, true,
                healthMultiplier);
    }
}
