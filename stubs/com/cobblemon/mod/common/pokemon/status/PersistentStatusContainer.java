// Stand-in for Cobblemon's PersistentStatusContainer: the status a Pokémon carries.
package com.cobblemon.mod.common.pokemon.status;

import com.cobblemon.mod.common.api.pokemon.status.PersistentStatus;

public class PersistentStatusContainer {
    private final PersistentStatus status;

    public PersistentStatusContainer(PersistentStatus status) {
        this.status = status;
    }

    public PersistentStatus getStatus() {
        return status;
    }
}
