package com.elnetec.catchodds;

import com.elnetec.catchodds.battle.BattleTurnTracker;
import com.elnetec.catchodds.command.CatchOddsCommand;
import com.elnetec.catchodds.config.CatchOddsConfig;
import com.elnetec.catchodds.hud.CatchOddsHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** The client entrypoint: loads the settings and joins the HUD, the command and the turn counter to the game. */
public final class CatchOddsClient implements ClientModInitializer {
    // Static because the mixins reach the mod from the game's own classes.
    private static CatchOddsConfig config;
    private static CatchOddsHud hud;

    @Override
    public void onInitializeClient() {
        config = CatchOddsConfig.load();
        hud = new CatchOddsHud(config);
        CatchOddsCommand.register(config);
        ClientTickEvents.END_CLIENT_TICK.register(client -> BattleTurnTracker.tick());
    }

    public static void renderBehindChat(class_332 graphics) {
        hud.renderBehindChat(graphics, class_310.method_1551().method_60646().method_60637(false));
    }

    public static boolean hidesHeldBallName() {
        return config.hideHeldBallName;
    }
}
