// Stand-in for Cobblemon's Pokemon: one Pokémon's data; owned when a player or an NPC holds it.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.status.PersistentStatusContainer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Pokemon {
    public UUID uuid = UUID.randomUUID();
    public Species species;
    public final FormData form = new FormData();
    public int level = 1;
    public Gender gender = Gender.GENDERLESS;
    public PersistentStatusContainer status;
    public int currentHealth;
    public int maxHealth;
    public UUID ownerUUID;
    public NPCEntity ownerNPC;
    public final Set<String> labels = new HashSet<>();

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return form;
    }

    public int getLevel() {
        return level;
    }

    public Gender getGender() {
        return gender;
    }

    public PersistentStatusContainer getStatus() {
        return status;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public NPCEntity getOwnerNPC() {
        return ownerNPC;
    }

    /**
     * Ownership here rests only on ownerUUID being set, unlike Cobblemon, which decides it from
     * the storage the Pokémon sits in.
     */
    public boolean isPlayerOwned() {
        return ownerUUID != null;
    }

    public boolean isWild() {
        return ownerUUID == null && ownerNPC == null;
    }

    public boolean hasLabels(String... wanted) {
        return labels.containsAll(List.of(wanted));
    }
}
