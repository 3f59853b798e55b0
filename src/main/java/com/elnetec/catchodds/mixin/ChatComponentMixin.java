/*
 * Hooks method_1805 of class_338 so that CatchOddsClient.renderBehindChat runs with the same draw
 * context before the rest of that method.
 */
package com.elnetec.catchodds.mixin;

import com.elnetec.catchodds.CatchOddsClient;

import net.minecraft.class_332;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_338.class)
public class ChatComponentMixin {
    /**
     * The HEAD position puts the mod's drawing ahead of anything method_1805 itself draws
     * afterwards.
     */
    @Inject(method = "method_1805", at = @At("HEAD"))
    private void catchOdds$behindChat(class_332 drawContext, int ticks, int mouseX, int mouseY, boolean focused, CallbackInfo ci) {
        CatchOddsClient.renderBehindChat(drawContext);
    }
}
