/*
 * Checks the ball table from end to end. Each case builds the example client from key=value
 * settings, ticks through the requested turns and resolves the crosshair target. It then builds
 * the target's BallContext and asks BallMultipliers for the named ball. The result is flattened to
 * one line, holding the multiplier, met or unmet, the reason key without its prefix and the
 * arguments, and compared with the expected text. Most rules are checked on both sides of their
 * cutoff.
 */
package com.elnetec.catchodds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.catchodds.ball.BallContextFactory;
import com.elnetec.catchodds.ball.BallMultipliers;
import com.elnetec.catchodds.ball.BallResult;
import com.elnetec.catchodds.ball.WorldLight;
import com.elnetec.catchodds.example.CatchOddsExample;
import com.elnetec.catchodds.target.CatchTarget;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The ball table, read from the example's world through the context factory. */
class BallMultipliersTest {
    @BeforeAll
    static void startMod(@TempDir Path config) throws Exception {
        CatchOddsExample.start(config);
    }

    /** Multiplier, whether the condition is met, reason key and its arguments. */
    private static BallResult check(String expected, String ball, String... args) {
        Map<String, String> settings = CatchOddsExample.settings(args);
        class_310 client = CatchOddsExample.world(settings);
        // Unlike main, the turn setting is ticked through even without a battle; turn defaults to
        // 1.
        CatchOddsExample.turns(client, Integer.parseInt(settings.get("turn")));
        // The 24 here equals the config's default range, and the entity stands 3 blocks away by
        // default.
        CatchTarget target = CatchTarget.resolve(client, 1f, 24);
        BallResult result = BallMultipliers.of(ball,
                BallContextFactory.create(client, target.pokemon(), target.entity(), target.inBattle()));
        // Float.toString sets the text, so 1.2f prints as 1.2 and the Timer Ball's 1229/4096
        // prints as 0.30004883.
        String actual = result.multiplier() + (result.conditionMet() ? " met " : " unmet ")
                + result.reasonKey().replace("catch_odds.ball.", "") + " " + List.of(result.argArray());
        // The failure message names the ball and its settings, so a failing case shows which line
        // broke.
        assertEquals(expected, actual, ball + " " + List.of(args));
        return result;
    }

    @Test
    void worldAndSpeciesConditionsWithTheirBoundaries() {
        check("1.5 met safari []", "safari_ball");
        // In a battle the Safari Ball loses its bonus.
        check("1.0 unmet safari []", "safari_ball", "battle=true");
        check("4.0 met fast [100]", "fast_ball", "speed=100");
        check("1.0 unmet fast [99]", "fast_ball", "speed=99");
        check("4.0 met lure []", "lure_ball", "aspects=shiny,fished");
        // At the Heavy Ball's cutoff, 999 gives x1 and shows 99.9, while 1000 reaches x1.5.
        check("1.0 unmet heavy [99.9]", "heavy_ball", "weight=999");
        check("1.5 met heavy [100.0]", "heavy_ball", "weight=1000");
        check("2.5 met heavy [200.0]", "heavy_ball", "weight=2000");
        check("4.0 met heavy [300.0]", "heavy_ball", "weight=3000");
        check("3.0 met net []", "net_ball", "types=grass,bug");
        check("3.5 met dive []", "dive_ball", "underwater=true");
        // Level 29 gives (41 - 29) / 10 = 1.2, and level 30 is the first level at x1.
        check("1.2 met nest [29]", "nest_ball", "level=29");
        check("1.0 unmet nest [30]", "nest_ball", "level=30");
        check("3.5 met repeat []", "repeat_ball", "caught=true");
        check("1.0 unmet repeat []", "repeat_ball", "caught=false");
        // With skyLight=0 and no block light the level is 0, which is the x3.5 case.
        check("3.5 met dusk [0]", "dusk_ball", "skyLight=0");
        // At time 18000 the sky darkens by 11, so sky light 15 leaves 4 and block light decides: 7
        // gives x3 and 8 gives x1.
        check("3.0 met dusk [7]", "dusk_ball", "blockLight=7", "time=18000");
        check("1.0 unmet dusk [8]", "dusk_ball", "blockLight=8", "time=18000");
        check("2.5 met park []", "park_ball", "temperate=true");
        // Only sleep meets the Dream Ball, and it changes the reason key to dream.asleep.
        check("4.0 met dream.asleep []", "dream_ball", "status=sleep");
        check("1.0 unmet dream []", "dream_ball", "status=burn");
        check("5.0 met beast []", "beast_ball", "labels=ultra_beast");
    }

    @Test
    void moonBallNeedsAnOpenGate() {
        // Day 1 of the cycle is moon phase 1.
        check("4.0 met moon [1]", "moon_ball", "time=30000", "gameTime=30000");
        // gameTime 12000 lies in the closed range, so phase 1 gives x1 but is still reported.
        check("1.0 unmet moon [1]", "moon_ball", "time=30000", "gameTime=12000");
        // Time 54000 falls on day 2, which is phase 2 and gives x2.5.
        check("2.5 met moon [2]", "moon_ball", "time=54000", "gameTime=54000");
    }

    @Test
    void battleRulesReadTheOwnBattlerAndTheTurn() {
        // The default target is level 10. Battler 41 is over four times that, 40 only over twice,
        // and 11 just over equal.
        check("4.0 met level [41, 10]", "level_ball", "battle=true", "battlerLevel=41");
        check("3.0 met level [40, 10]", "level_ball", "battle=true", "battlerLevel=40");
        check("2.0 met level [11, 10]", "level_ball", "battle=true", "battlerLevel=11");
        check("1.0 unmet level [10, 10]", "level_ball", "battle=true", "battlerLevel=10");
        // Without battle=true the Level Ball reports battle_only, whatever the battler's level.
        check("1.0 unmet battle_only []", "level_ball", "battlerLevel=41");
        // By default a female cobblemon:eevee battler faces a male eevee, so the genders are
        // opposite and the ids match exactly, giving x8. EEVEE still matches the species but not
        // exactly, giving x2.5.
        check("8.0 met love []", "love_ball", "battle=true");
        check("2.5 met love []", "love_ball", "battle=true", "battler=cobblemon:EEVEE");
        // A male battler against the male target fails the Love Ball, and so does a different
        // species.
        check("1.0 unmet love []", "love_ball", "battle=true", "battlerGender=male");
        check("1.0 unmet love []", "love_ball", "battle=true", "battler=cobblemon:pikachu");
        // Turn 1 gives 1229/4096. Turn 14 would give about 4.2 and is capped at 4.
        check("0.30004883 met timer [1]", "timer_ball", "battle=true");
        check("4.0 met timer [14]", "timer_ball", "battle=true", "turn=14");
        check("1.0 unmet battle_only []", "timer_ball");
        check("5.0 met quick [1]", "quick_ball", "battle=true");
        check("1.0 unmet quick [2]", "quick_ball", "battle=true", "turn=2");
        check("1.0 unmet battle_only []", "quick_ball");
    }

    @Test
    void plainAndGuaranteedBallsAndThePenaltySkip() {
        check("1.5 met always []", "ancient_great_ball");
        check("2.0 met always []", "ultra_ball");
        // Neither path has a rule, so both fall to the default x1, met.
        check("1.0 met always []", "ancient_heavy_ball");
        check("1.0 met always []", "unknown_ball");
        // Only the guaranteed branch sets guaranteed, and that flag is checked on the returned
        // result.
        assertTrue(check("255.0 met guaranteed []", "ancient_origin_ball").guaranteed());
        assertTrue(BallMultipliers.skipsOutOfBattlePenalty("safari_ball"));
        assertFalse(BallMultipliers.skipsOutOfBattlePenalty("poke_ball"));
    }

    @Test
    void worldLightDarkensTheSkyByTimeAndWeather() {
        // A new world with block light 9 shows no sky darkening at first. Full rain darkens the
        // sky by 3, from (5/16) * 11 = 3.44, and time 18000 darkens it by the full 11.
        class_1937 world = new class_1937();
        world.blockLight = 9;
        assertEquals(0, WorldLight.skyDarken(world));
        world.rain = 1;
        assertEquals(3, WorldLight.skyDarken(world));
        world.rain = 0;
        world.timeOfDay = 18000;
        assertEquals(11, WorldLight.skyDarken(world));
        class_2338 pos = new class_2338(0, 64, 0);
        // Block light 9 sets the level here. With block light 0 and sky light 5, 5 - 11 is
        // negative and is raised to 0.
        assertEquals(9, WorldLight.at(world, pos));
        world.blockLight = 0;
        world.skyLight = 5;
        assertEquals(0, WorldLight.at(world, pos));
    }
}
