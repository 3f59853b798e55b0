// Stand-in for Cobblemon's ClientBattleSide: one side's actors and active Pokémon.
package com.cobblemon.mod.common.client.battle;

import java.util.List;

public class ClientBattleSide {
    private final List<ClientBattleActor> actors;

    public ClientBattleSide(ClientBattleActor... actors) {
        this.actors = List.of(actors);
    }

    public List<ClientBattleActor> getActors() {
        return actors;
    }

    public List<ActiveClientBattlePokemon> getActiveClientBattlePokemon() {
        return actors.stream().flatMap(actor -> actor.active.stream()).toList();
    }
}
