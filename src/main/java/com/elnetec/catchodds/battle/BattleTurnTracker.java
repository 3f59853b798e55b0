/*
 * Counts battle turns on the client by polling the current battle on each tick. A new battle id
 * restarts the count at turn 1. Each time the must-choose flag switches on, a prompt is counted,
 * and every prompt after the first advances the turn. All state is static, so currentTurn stays
 * current only while tick keeps being called.
 */
package com.elnetec.catchodds.battle;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;

import java.util.UUID;

public final class BattleTurnTracker {
    private static UUID trackedBattle;
    private static int turn = 1;
    private static boolean wasChoosing;
    private static int prompts;

    private BattleTurnTracker() {
    }

    public static void tick() {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        if (battle == null) {
            reset();
            return;
        }
        if (!battle.getBattleId().equals(trackedBattle)) {
            trackedBattle = battle.getBattleId();
            turn = 1;
            wasChoosing = false;
            prompts = 0;
        }
        boolean choosing = battle.getMustChoose();
        // Only the switch from not choosing to choosing counts. For example, the first prompt
        // leaves turn at 1 and the second makes it 2.
        if (choosing && !wasChoosing) {
            prompts++;
            if (prompts > 1) {
                turn++;
            }
        }
        wasChoosing = choosing;
    }

    /** 0 outside a battle; otherwise the current turn, counting the opening turn as 1. */
    public static int currentTurn() {
        return trackedBattle == null ? 0 : turn;
    }

    private static void reset() {
        trackedBattle = null;
        turn = 1;
        wasChoosing = false;
        prompts = 0;
    }
}
