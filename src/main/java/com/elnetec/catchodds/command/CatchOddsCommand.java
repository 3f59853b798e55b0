/*
 * Registers the client-side catchodds command. The bare form prints a diagnostic dump for the
 * current target, and the kit subcommand hands the player to CatchOddsKit.apply. dump resolves the
 * target within the configured range and takes a Poké Ball from the main hand, or from the off
 * hand if the main hand has none. It then prints each input of the estimate as a name and value
 * line, ending with the chance from CatchEstimator. Each handler returns 1 on success, or sends a
 * translated message and returns 0 on failure.
 */
package com.elnetec.catchodds.command;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.elnetec.catchodds.ball.BallContext;
import com.elnetec.catchodds.ball.BallContextFactory;
import com.elnetec.catchodds.ball.WorldLight;
import com.elnetec.catchodds.calc.CatchEstimator;
import com.elnetec.catchodds.calc.CatchOddsResult;
import com.elnetec.catchodds.config.CatchOddsConfig;
import com.elnetec.catchodds.target.CatchTarget;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class CatchOddsCommand {
    private CatchOddsCommand() {
    }

    public static void register(CatchOddsConfig config) {
        // config.range is read each time the command runs, not once at registration.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(
                ClientCommandManager.literal("catchodds")
                        .executes(ctx -> dump(ctx.getSource(), config))
                        .then(ClientCommandManager.literal("kit")
                                .executes(ctx -> kit(ctx.getSource())))
        ));
    }

    private static int kit(FabricClientCommandSource source) {
        class_310 client = class_310.method_1551();
        // The null check comes first so apply never gets a missing player. A false result from
        // apply is reported the same way.
        if (client.field_1724 == null || !CatchOddsKit.apply(client.field_1724)) {
            source.sendFeedback(line(class_2561.method_43471("catch_odds.kit.fail"), class_124.field_1061));
            return 0;
        }
        source.sendFeedback(line(class_2561.method_43471("catch_odds.kit.ok"), class_124.field_1060));
        return 1;
    }

    private static int dump(FabricClientCommandSource source, CatchOddsConfig config) {
        class_310 client = class_310.method_1551();

        CatchTarget target = CatchTarget.resolve(client, 1f, config.range);
        // A null target ends the command before any ball is looked up.
        if (target == null) {
            source.sendFeedback(line(class_2561.method_43471("catch_odds.command.no_target"), class_124.field_1061));
            return 0;
        }
        PokeBall ball = heldPokeBall(client);
        if (ball == null) {
            source.sendFeedback(line(class_2561.method_43471("catch_odds.command.no_ball"), class_124.field_1061));
            return 0;
        }

        // estimate builds its own context from the same arguments. This one only supplies the
        // printed fields.
        BallContext ctx = BallContextFactory.create(client, target.pokemon(), target.entity(), target.inBattle());
        CatchOddsResult result = CatchEstimator.estimate(client, ball, target);
        PokemonEntity entity = target.entity();

        source.sendFeedback(line(class_2561.method_43471("catch_odds.command.header"), class_124.field_1065));
        // The health ratio is shown as a rounded percent, so 0.456 prints 46%.
        source.sendFeedback(field("target", ctx.speciesId() + " Lv" + ctx.level() + " hp " +
                Math.round(target.healthRatio() * 100) + "%"));
        source.sendFeedback(field("catchRate", String.valueOf(target.pokemon().getForm().getCatchRate())));
        source.sendFeedback(field("inBattle", ctx.inBattle() + (ctx.inBattle() ? " turn " + ctx.turn() : "")));
        source.sendFeedback(field("status", ctx.statusPath() + (entity != null
                ? "  pose " + entity.getCurrentPoseType() : "")));
        // World details need a loaded entity. Without one, a single note replaces the position,
        // light, time, water and aspect lines.
        if (entity != null) {
            class_1937 level = entity.method_37908();
            class_2338 pos = entity.method_24515();
            source.sendFeedback(field("pos", pos.method_23854()));
            source.sendFeedback(field("light", "effective " + WorldLight.at(level, pos)
                    + "  block " + level.method_8314(class_1944.field_9282, pos)
                    + "  sky " + level.method_8314(class_1944.field_9284, pos)
                    + "  skyDarken field " + level.method_8594() + "  computed " + WorldLight.skyDarken(level)));
            // The value modulo 24000 stays within one day cycle, so a day time of 30000 prints
            // 6000.
            source.sendFeedback(field("dayTime", (level.method_8532() % 24000L)
                    + "  gameTime " + level.method_8510()
                    + "  moonPhase " + level.method_30273()
                    + "  moonGate " + (ctx.moonBallGateOpen() ? "open" : "closed")));
            source.sendFeedback(field("underwater", String.valueOf(ctx.targetUnderwater())));
            source.sendFeedback(field("aspects", String.valueOf(ctx.aspects())));
        } else {
            source.sendFeedback(field("entity", "not found, world checks fall back to defaults"));
        }
        source.sendFeedback(field("temperate", String.valueOf(ctx.temperateBiome())));
        // The weight is divided by 10 for the kg label, so 905 prints 90.5 kg.
        source.sendFeedback(field("weight", (ctx.weight() / 10f) + " kg  baseSpeed " + ctx.baseSpeed()));
        // A null caught-species set is printed as not synced rather than as null.
        source.sendFeedback(field("pokedex", ctx.caughtSpecies() == null
                ? "not synced" : String.valueOf(ctx.caughtSpecies())));
        source.sendFeedback(field("battler", String.valueOf(ctx.battler())));
        source.sendFeedback(field("capturable", String.valueOf(result.capturable())));
        // Shows the ball's multiplier and whether its condition was met for this target.
        source.sendFeedback(field("ball", ball.getName().method_12832() + " x" + result.ball().multiplier()
                + (result.ball().conditionMet() ? " (active)" : " (inactive)")));
        source.sendFeedback(field("statusMult", String.valueOf(result.statusMultiplier())));
        source.sendFeedback(field("healthMult", "x" + result.healthMultiplier()));
        source.sendFeedback(field("totalMult", "x" + result.totalMultiplier()));
        source.sendFeedback(field("outOfBattlePenalty", String.valueOf(result.outOfBattlePenalty())));
        // The chance is scaled to a percent with two decimals, so 0.5 prints 50.00%.
        source.sendFeedback(field("chance", String.format("%.2f%%", result.chance() * 100)));
        return 1;
    }

    private static PokeBall heldPokeBall(class_310 client) {
        // The main hand takes precedence. The off hand is checked only when the main hand holds no
        // Poké Ball.
        PokeBall main = pokeBallOf(client.field_1724.method_6047());
        return main != null ? main : pokeBallOf(client.field_1724.method_6079());
    }

    private static PokeBall pokeBallOf(class_1799 stack) {
        // Any stack whose item is not a PokeBallItem gives null.
        return stack.method_7909() instanceof PokeBallItem item ? item.getPokeBall() : null;
    }

    private static class_2561 field(String name, String value) {
        // Joins the label and the value into one line, each with its own formatting.
        return class_2561.method_43470(name + ": ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(value).method_27692(class_124.field_1068));
    }

    private static class_2561 line(class_2561 text, class_124 colour) {
        // Styles a copy, so the text passed in is not modified.
        return text.method_27661().method_27692(colour);
    }
}
