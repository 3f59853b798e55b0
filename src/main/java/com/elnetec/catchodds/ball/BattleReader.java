package com.elnetec.catchodds.ball;

import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;

import java.util.UUID;
import java.util.function.Predicate;

/** Finds the player's side and the Pokémon standing on the field in the client's battle. */
public final class BattleReader {
    private BattleReader() {
    }

    public static boolean isOwnSide(ClientBattleSide side, UUID self) {
        for (ClientBattleActor actor : side.getActors()) {
            if (self.equals(actor.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /** The player's first active Pokémon, or null when the player has none on the field. */
    static ClientBattlePokemon ownActive(ClientBattle battle, UUID self) {
        return active(battle, side -> isOwnSide(side, self), pokemon -> true);
    }

    /** The battle view of the Pokémon with this uuid, on either side, or null. */
    static ClientBattlePokemon view(ClientBattle battle, UUID pokemonId) {
        return active(battle, side -> true, pokemon -> pokemonId.equals(pokemon.getUuid()));
    }

    private static ClientBattlePokemon active(ClientBattle battle, Predicate<ClientBattleSide> sides,
                                              Predicate<ClientBattlePokemon> wanted) {
        for (ClientBattleSide side : battle.getSides()) {
            if (side == null || !sides.test(side)) {
                continue;
            }
            for (ActiveClientBattlePokemon active : side.getActiveClientBattlePokemon()) {
                ClientBattlePokemon pokemon = active.getBattlePokemon();
                if (pokemon != null && wanted.test(pokemon)) {
                    return pokemon;
                }
            }
        }
        return null;
    }
}
