// Stand-in for Cobblemon's ActiveClientBattlePokemon: a battle slot and who stands in it.
package com.cobblemon.mod.common.client.battle;

public class ActiveClientBattlePokemon {
    public ClientBattlePokemon battlePokemon;

    public ActiveClientBattlePokemon(ClientBattlePokemon battlePokemon) {
        this.battlePokemon = battlePokemon;
    }

    public ClientBattlePokemon getBattlePokemon() {
        return battlePokemon;
    }
}
