package com.elnetec.catchodds.hud;

/**
 * Interpolates the HUD's accent-bar fill from red to green based on the
 * capture chance
 */
public final class HudColors {
    private static final float RED_HUE = 0f;     // 0°   = red, chance 0.0
    private static final float GREEN_HUE = 120f;   // 120° = green, chance 1.0
    private static final float SATURATION = 0.85f;   // rich but not neon
    private static final float BRIGHTNESS = 1.0f;    // colors at full brightness

    private HudColors() {
    }

    /** Returns the packed `0xAARRGGBB` accent colour for `chance` (clamped 0..1). */
    public static int forChance(double chance) {
        // This clamps values outside 0..1, but NaN passes through Math.max/min unchanged.
        float c = (float) Math.max(0.0, Math.min(1.0, chance));
        // Linear hue from 0 to 120 degrees. A chance of 0.5 gives hue 60, which is 0xFFFFFF26 at
        // this saturation.
        float hue = RED_HUE + (GREEN_HUE - RED_HUE) * c;
        return hsvToRgb(hue, SATURATION, BRIGHTNESS);
    }

    /** Normalized RGB float-triple for the same accent. */
    public static float[] rgb(double chance) {
        // Alpha is dropped. Each channel is scaled back to 0..1.
        int argb = forChance(chance);
        return new float[]{
                ((argb >> 16) & 0xFF) / 255f,
                ((argb >> 8) & 0xFF) / 255f,
                (argb & 0xFF) / 255f
        };
    }

    /** Standard HSV. Hue in degrees, saturation/value/returned channels in [0, 1]. */
    private static int hsvToRgb(float h, float s, float v) {
        float sector = h / 60f;
        // % 6 folds hue 360 back into sector 0; the hues from forChance only reach sectors 0 to 2.
        int hueSector = (int) Math.floor(sector) % 6;
        float offset = sector - (float) Math.floor(sector);
        // With s = 0.85 and v = 1, p = 0.15, which becomes channel 38 (0x26) at chance 0:
        // 0xFFFF2626.
        float p = v * (1f - s);
        float q = v * (1f - s * offset);
        float t = v * (1f - s * (1f - offset));

        float r, g, b;
        switch (hueSector) {
            case 0 -> {
                r = v;
                g = t;
                b = p;
            }
            case 1 -> {
                r = q;
                g = v;
                b = p;
            }
            case 2 -> {
                r = p;
                g = v;
                b = t;
            }
            case 3 -> {
                r = p;
                g = q;
                b = v;
            }
            case 4 -> {
                r = t;
                g = p;
                b = v;
            }
            default -> {
                r = v;
                g = p;
                b = q;
            }
        }

        return 0xFF000000
                | (channel(r) << 16)
                | (channel(g) << 8)
                | channel(b);
    }

    private static int channel(float value) {
        // Clamps to 0..1 and rounds, so 0.15 gives 38 and 1.0 gives 255.
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
