// Stand-in for Cobblemon's NPCEntity: a non-player trainer.
package com.cobblemon.mod.common.entity.npc;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

public class NPCEntity extends class_1297 {
    public NPCEntity(class_1937 world) {
        super(world);
    }
}
