/*
 * Tests how CatchTarget derives health and capturability, and how BattleTurnTracker counts turns.
 * The tests set public fields on the stubs directly, including the shared static
 * CobblemonClient.INSTANCE.battle. Because that battle field outlives each test, tests that touch
 * it set it to null at the start and again at the end, so that one test's battle never reaches
 * another.
 */
package com.elnetec.catchodds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.elnetec.catchodds.battle.BattleTurnTracker;
import com.elnetec.catchodds.target.CatchTarget;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CatchTargetTest {
    @Test
    void healthRatioPrefersTheBattleView() {
        Pokemon pokemon = new Pokemon();
        pokemon.currentHealth = 10;
        pokemon.maxHealth = 40;
        // Without a battle view the ratio is currentHealth / maxHealth, so 10 / 40 gives 0.25.
        assertEquals(0.25f, new CatchTarget(pokemon, null, null, false).healthRatio());
        // A maxHealth of 0 gives 1 instead of a division by zero.
        pokemon.maxHealth = 0;
        assertEquals(1f, new CatchTarget(pokemon, null, null, false).healthRatio());

        ClientBattlePokemon view = new ClientBattlePokemon();
        // Here the Pokémon's own maxHealth is still 0, which alone would give 1. The 0.25 that
        // follows therefore comes from the view's 30 / 120.
        CatchTarget inBattle = new CatchTarget(pokemon, null, view, true);
        view.hpFlat = true;
        view.hpValue = 30;
        view.maxHp = 120;
        assertEquals(0.25f, inBattle.healthRatio());
        // A flat view with a maxHp of 0 also falls back to 1.
        view.maxHp = 0;
        assertEquals(1f, inBattle.healthRatio());
        // A non-flat hpValue is read as a ratio directly, and 1.5 is clamped down to 1.
        view.hpFlat = false;
        view.hpValue = 0.4f;
        assertEquals(0.4f, inBattle.healthRatio());
        view.hpValue = 1.5f;
        assertEquals(1f, inBattle.healthRatio());
    }

    @Test
    void onlyWildPokemonOutsidePlayerAndNpcBattlesCanBeCaught() {
        CobblemonClient.INSTANCE.battle = null;
        Pokemon pokemon = new Pokemon();
        assertTrue(new CatchTarget(pokemon, null, null, false).canCapture());
        // When the target is marked as in battle but the client has no battle of its own, it
        // belongs to someone else's battle and cannot be caught.
        assertFalse(new CatchTarget(pokemon, null, null, true).canCapture(), "in another player's battle");
        // An owner of either kind, a player UUID or an NPC, blocks capture.
        pokemon.ownerUUID = UUID.randomUUID();
        assertFalse(new CatchTarget(pokemon, null, null, false).canCapture());
        pokemon.ownerUUID = null;
        pokemon.ownerNPC = new NPCEntity(null);
        assertFalse(new CatchTarget(pokemon, null, null, false).canCapture());
        pokemon.ownerNPC = null;

        ClientBattle battle = new ClientBattle();
        CobblemonClient.INSTANCE.battle = battle;
        ClientBattlePokemon view = new ClientBattlePokemon();
        view.actor = new ClientBattleActor(UUID.randomUUID(), ActorType.WILD);
        assertTrue(new CatchTarget(pokemon, null, view, true).canCapture());
        // A wild actor is not enough by itself; the client's battle must also report pvW.
        battle.pvW = false;
        assertFalse(new CatchTarget(pokemon, null, view, true).canCapture());
        battle.pvW = true;
        view.actor = new ClientBattleActor(UUID.randomUUID(), ActorType.NPC);
        assertFalse(new CatchTarget(pokemon, null, view, true).canCapture());
        CobblemonClient.INSTANCE.battle = null;
    }

    @Test
    void turnTrackerCountsChoicePromptsPerBattle() {
        CobblemonClient.INSTANCE.battle = null;
        BattleTurnTracker.tick();
        assertEquals(0, BattleTurnTracker.currentTurn());

        ClientBattle battle = new ClientBattle();
        CobblemonClient.INSTANCE.battle = battle;
        // Trace: tick 0 starts the battle at 1. The prompt on tick 1 stays 1, and its repeat on
        // tick 2 is not counted again. The new prompt on tick 4, after the idle tick 3, gives 2.
        // Tick 6 gives 3.
        int[] expected = {1, 1, 1, 1, 2, 2, 3};
        boolean[] choosing = {false, true, true, false, true, false, true};
        for (int tick = 0; tick < expected.length; tick++) {
            battle.mustChoose = choosing[tick];
            BattleTurnTracker.tick();
            assertEquals(expected[tick], BattleTurnTracker.currentTurn(), "tick " + tick);
        }

        // A new ClientBattle has a new battleId, so the count restarts at 1.
        CobblemonClient.INSTANCE.battle = new ClientBattle();
        BattleTurnTracker.tick();
        assertEquals(1, BattleTurnTracker.currentTurn());
        CobblemonClient.INSTANCE.battle = null;
        BattleTurnTracker.tick();
        assertEquals(0, BattleTurnTracker.currentTurn());
    }
}
