// Stand-in for Cobblemon's Species: a species named by its identifier.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2960;

public record Species(class_2960 resourceIdentifier) {
    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }
}
