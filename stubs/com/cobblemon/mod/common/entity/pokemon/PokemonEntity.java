// Stand-in for Cobblemon's PokemonEntity: a Pokémon in the world.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1297 {
    private final Pokemon pokemon;
    /** Null unless the Pokémon is in a battle. */
    public UUID battleId;
    public final Set<String> aspects = new HashSet<>();
    public String poseType = "STAND";

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public boolean isBattling() {
        return battleId != null;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    /**
     * In this stub the pose is a plain string that defaults to STAND, while Cobblemon returns a
     * PoseType enum value.
     */
    public String getCurrentPoseType() {
        return poseType;
    }
}
