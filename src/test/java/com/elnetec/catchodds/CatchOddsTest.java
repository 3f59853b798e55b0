/*
 * Tests the catch-odds maths. They check CatchOdds.chance and fromModifiedRate at their edges, the
 * low-level bonus and status tables, and the order in which CatchEstimator applies its checks. The
 * estimator cases run on example worlds that CatchOddsExample builds from key=value settings.
 */
package com.elnetec.catchodds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.pokeball.PokeBall;
import com.elnetec.catchodds.calc.CatchEstimator;
import com.elnetec.catchodds.calc.CatchOdds;
import com.elnetec.catchodds.calc.CatchOddsResult;
import com.elnetec.catchodds.example.CatchOddsExample;
import com.elnetec.catchodds.target.CatchTarget;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class CatchOddsTest {
    @Test
    void chanceFollowsTheShakeFormula() {
        // Catch rate 45 at full health in battle is a modified rate of 15.
        assertEquals(0.1194, CatchOdds.chance(45, 1f, 20, 1f, 1f, true), 1e-4);
        // Out of battle the result equals fromModifiedRate(7.5), which is half the in-battle
        // modified rate of 15 for the same inputs.
        assertEquals(CatchOdds.fromModifiedRate(7.5f), CatchOdds.chance(45, 1f, 20, 1f, 1f, false));
        // At a modified rate of 255 the chance is (65536/65537) to the fourth power, just below 1.
        assertEquals(Math.pow(65536 / 65537.0, 4), CatchOdds.fromModifiedRate(255f));
        // Any modified rate above 255 gives exactly 1.
        assertEquals(1, CatchOdds.fromModifiedRate(300f));
        // A catch rate of 0 gives 0, however large the other multipliers are.
        assertEquals(0, CatchOdds.chance(0, 0f, 5, 4f, 2.5f, true));
    }

    @Test
    void lowLevelBonusAndStatusMultiplier() {
        // The bonus is 3 at level 1 and 2 at level 8, then drops to 1 from level 9 onward.
        assertEquals(3, CatchOdds.lowLevelBonus(1));
        assertEquals(2, CatchOdds.lowLevelBonus(8));
        assertEquals(1, CatchOdds.lowLevelBonus(9));
        assertEquals(1, CatchOdds.lowLevelBonus(40));
        // Unknown status names such as "confusion", and a null status, fall back to a multiplier
        // of 1.
        assertEquals(2.5f, CatchOdds.statusMultiplier("frozen"));
        assertEquals(1.5f, CatchOdds.statusMultiplier("poisonbadly"));
        assertEquals(1f, CatchOdds.statusMultiplier("confusion"));
        assertEquals(1f, CatchOdds.statusMultiplier(null));
    }

    /**
     * Builds a fresh example world for each call, then resolves its target and estimates with a
     * ball named by its cobblemon identifier.
     */
    private static CatchOddsResult estimate(String ball, String... args) {
        class_310 client = CatchOddsExample.world(CatchOddsExample.settings(args));
        return CatchEstimator.estimate(client, new PokeBall(class_2960.method_60655("cobblemon", ball)),
                CatchTarget.resolve(client, 1f, 24));
    }

    @Test
    void estimatorChecksCapturableFirstThenGuaranteedThenThePenalty() {
        // A master ball against an owned Pokémon still gives 0, which shows that the capturable
        // check runs before the guaranteed case.
        CatchOddsResult owned = estimate("master_ball", "owned=true");
        assertEquals(0, owned.chance());
        assertFalse(owned.capturable());
        // The guaranteed case returns before the out-of-battle penalty is judged, so a master ball
        // is never flagged.
        CatchOddsResult master = estimate("master_ball");
        assertEquals(1, master.chance());
        assertFalse(master.outOfBattlePenalty());
        assertTrue(estimate("poke_ball").outOfBattlePenalty());
        assertFalse(estimate("poke_ball", "battle=true").outOfBattlePenalty());
        // The safari ball is exempt from the penalty, and its chance matches an in-battle call
        // with a 1.5 multiplier.
        CatchOddsResult safari = estimate("safari_ball");
        assertFalse(safari.outOfBattlePenalty());
        assertEquals(CatchOdds.chance(45, 1f, 10, 1.5f, 1f, true), safari.chance());
    }
}
