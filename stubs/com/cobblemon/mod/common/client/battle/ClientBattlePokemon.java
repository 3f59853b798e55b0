// Stand-in for Cobblemon's ClientBattlePokemon: what the client is told of a Pokémon in battle.
package com.cobblemon.mod.common.client.battle;

import com.cobblemon.mod.common.api.pokemon.status.PersistentStatus;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.UUID;

public class ClientBattlePokemon {
    public UUID uuid;
    public Species species;
    public int level;
    public Gender gender;
    public PersistentStatus status;
    public ClientBattleActor actor;
    /** HP points when {@code hpFlat}, else a 0..1 ratio. */
    public float hpValue;
    public float maxHp;
    public boolean hpFlat;

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public int getLevel() {
        return level;
    }

    public Gender getGender() {
        return gender;
    }

    public PersistentStatus getStatus() {
        return status;
    }

    public ClientBattleActor getActor() {
        return actor;
    }

    public float getHpValue() {
        return hpValue;
    }

    public float getMaxHp() {
        return maxHp;
    }

    public boolean isHpFlat() {
        return hpFlat;
    }
}
