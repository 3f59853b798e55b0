/*
 * Checks that HudColors.forChance maps 0, 0.5 and 1 to opaque red, yellow and green, and that
 * values outside 0..1 are clamped to the nearest end.
 */
package com.elnetec.catchodds;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnetec.catchodds.hud.HudColors;

import org.junit.jupiter.api.Test;

class HudColorsTest {
    @Test
    void chanceRunsFromRedThroughYellowToGreenAndIsClamped() {
        // In each colour the alpha is 0xFF and the weaker channels sit at 0x26.
        assertEquals(0xFFFF2626, HudColors.forChance(0));
        assertEquals(0xFFFFFF26, HudColors.forChance(0.5));
        assertEquals(0xFF26FF26, HudColors.forChance(1));
        assertEquals(HudColors.forChance(0), HudColors.forChance(-3));
        assertEquals(HudColors.forChance(1), HudColors.forChance(7));
    }
}
