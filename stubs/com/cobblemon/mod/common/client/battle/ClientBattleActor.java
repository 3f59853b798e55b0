// Stand-in for Cobblemon's ClientBattleActor: a trainer or wild Pokémon in a battle.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClientBattleActor {
    public final UUID uuid;
    public final ActorType type;
    public final List<ActiveClientBattlePokemon> active = new ArrayList<>();

    public ClientBattleActor(UUID uuid, ActorType type) {
        this.uuid = uuid;
        this.type = type;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ActorType getType() {
        return type;
    }
}
