/*
 * Cancels method_1749 of class_329 when CatchOddsClient.hidesHeldBallName() is on and the item of
 * the player's method_6047 stack is a PokeBallItem; in every other case the method runs unchanged.
 */
package com.elnetec.catchodds.mixin;

import com.cobblemon.mod.common.item.PokeBallItem;
import com.elnetec.catchodds.CatchOddsClient;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class GuiMixin {
    @Inject(method = "method_1749", at = @At("HEAD"), cancellable = true)
    private void catchOdds$hidePokeBallName(class_332 drawContext, CallbackInfo ci) {
        if (!CatchOddsClient.hidesHeldBallName()) {
            return;
        }

        // With no field_1724 there is nothing to check, so the method is left to run.
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }

        // Only a PokeBallItem cancels; any other item leaves method_1749 untouched.
        if (player.method_6047().method_7909() instanceof PokeBallItem) {
            ci.cancel();
        }
    }
}
