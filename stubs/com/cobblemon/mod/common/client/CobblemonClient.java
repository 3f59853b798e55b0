// Stand-in for Cobblemon's CobblemonClient: the client's battle, battle overlay and Pokédex.
package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.api.pokedex.ClientPokedexManager;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.gui.battle.BattleOverlay;

public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();

    /** Null outside a battle. */
    public ClientBattle battle;
    public final BattleOverlay battleOverlay = new BattleOverlay();
    public ClientPokedexManager clientPokedexData = new ClientPokedexManager();

    private CobblemonClient() {
    }

    public ClientBattle getBattle() {
        return battle;
    }

    public BattleOverlay getBattleOverlay() {
        return battleOverlay;
    }

    public ClientPokedexManager getClientPokedexData() {
        return clientPokedexData;
    }
}
