// Stand-in for Cobblemon's FormData: the form's catch rate, weight, base stats and types.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class FormData {
    public int catchRate = 45;
    /** Hectograms, as the species data gives it. */
    public float weight;
    public final Map<Stats, Integer> baseStats = new EnumMap<>(Stats.class);
    public final List<ElementalType> types = new ArrayList<>();

    public int getCatchRate() {
        return catchRate;
    }

    public float getWeight() {
        return weight;
    }

    public Map<Stats, Integer> getBaseStats() {
        return baseStats;
    }

    public List<ElementalType> getTypes() {
        return types;
    }
}
