// Stand-in for Cobblemon's ClientPokedexManager: the Pokédex records the server synced to the client.
package com.cobblemon.mod.common.api.pokedex;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public class ClientPokedexManager {
    public final Map<class_2960, PokedexEntryProgress> speciesRecords = new HashMap<>();

    public Map<class_2960, PokedexEntryProgress> getSpeciesRecords() {
        return speciesRecords;
    }

    public PokedexEntryProgress getHighestKnowledgeForSpecies(class_2960 speciesId) {
        return speciesRecords.getOrDefault(speciesId, PokedexEntryProgress.NONE);
    }
}
