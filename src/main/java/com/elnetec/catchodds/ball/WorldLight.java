package com.elnetec.catchodds.ball;

import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;

/** The light level the Dusk Ball reads, worked out on the client. */
public final class WorldLight {
    private static final int MAX_DARKEN = 11;

    private WorldLight() {
    }

    /**
     * The sky darkening, computed from the sky angle and weather as Minecraft does rather than
     * read from the world's field, which the client does not keep current.
     */
    public static int skyDarken(class_1937 world) {
        double sun = 0.5 + 2 * Math.max(-0.25, Math.min(0.25, Math.cos(world.method_30274(1f) * 2 * Math.PI)));
        double rain = 1 - world.method_8430(1f) * 5 / 16.0;
        double thunder = 1 - world.method_8478(1f) * 5 / 16.0;
        return (int) ((1 - sun * rain * thunder) * MAX_DARKEN);
    }

    /** The brighter of block light and darkened sky light, never below 0. */
    public static int at(class_1937 world, class_2338 pos) {
        int block = world.method_8314(class_1944.field_9282, pos);
        int sky = world.method_8314(class_1944.field_9284, pos) - skyDarken(world);
        return Math.max(0, Math.max(block, sky));
    }
}
