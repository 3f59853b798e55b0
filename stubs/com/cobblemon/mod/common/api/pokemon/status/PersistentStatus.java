// Stand-in for Cobblemon's PersistentStatus: a status named by its identifier.
package com.cobblemon.mod.common.api.pokemon.status;

import net.minecraft.class_2960;

public record PersistentStatus(class_2960 name) {
    public class_2960 getName() {
        return name;
    }
}
