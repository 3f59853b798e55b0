// Stand-in for Cobblemon's CobblemonBiomeTags: the biome tag the Park Ball reads.
package com.cobblemon.mod.common.api.tags;

import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_6862;

public final class CobblemonBiomeTags {
    public static final class_6862<class_1959> IS_TEMPERATE =
            new class_6862<>(class_2960.method_60655("cobblemon", "is_temperate"));

    private CobblemonBiomeTags() {
    }
}
