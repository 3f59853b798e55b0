package com.elnetec.catchodds.ball;

import com.cobblemon.mod.common.pokemon.Gender;

import java.util.List;
import java.util.Set;

/**
 * Everything the client can see that a ball's catch-rate modifier reads. Built once per estimate
 * by {@link BallContextFactory}, and printed field by field by the command.
 */
public record BallContext(
        String speciesId,
        int level,
        boolean inBattle,
        int turn,
        String statusPath,
        int lightLevel,
        int moonPhase,
        boolean moonBallGateOpen,
        boolean targetUnderwater,
        Set<String> aspects,
        boolean temperateBiome,
        float weight,
        int baseSpeed,
        List<String> types,
        boolean ultraBeast,
        Gender gender,
        Boolean caughtSpecies,
        Battler battler
) {
    /** The player's own active Pokémon in the battle. */
    public record Battler(String speciesId, int level, Gender gender) {
    }
}
