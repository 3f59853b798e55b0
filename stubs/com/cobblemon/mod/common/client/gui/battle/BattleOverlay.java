// Stand-in for Cobblemon's BattleOverlay: how far the battle controls have faded in.
package com.cobblemon.mod.common.client.gui.battle;

public class BattleOverlay {
    public double opacityRatio = 1.0;

    public double getOpacityRatio() {
        return opacityRatio;
    }
}
