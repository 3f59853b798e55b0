// Stand-in for Cobblemon's ClientBattle: the battle the client is in.
package com.cobblemon.mod.common.client.battle;

import java.util.UUID;

public class ClientBattle {
    public UUID battleId = UUID.randomUUID();
    public ClientBattleSide[] sides;
    /** True while the battle waits for the player's choice. */
    public boolean mustChoose;
    public boolean pvW = true;

    public ClientBattle(ClientBattleSide... sides) {
        this.sides = sides;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public ClientBattleSide[] getSides() {
        return sides;
    }

    public boolean getMustChoose() {
        return mustChoose;
    }

    public boolean isPvW() {
        return pvW;
    }
}
