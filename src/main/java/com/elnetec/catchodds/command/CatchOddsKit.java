package com.elnetec.catchodds.command;

import com.cobblemon.mod.common.item.PokeBallItem;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_634;
import net.minecraft.class_746;

/**
 * Gives one of every ball by sending item replace commands as the player. The commands only take
 * effect where the server lets the player run them.
 */
public final class CatchOddsKit {
    // One of each ball: nine on the hotbar, the rest in the main inventory.
    private static final String[] HOTBAR = {
            "luxury_ball", "friend_ball", "heal_ball", "dusk_ball", "dream_ball",
            "beast_ball", "repeat_ball", "dive_ball", "net_ball"
    };
    /**
     * These 18 land in inventory.0 to inventory.17, overwriting whatever those slots held.
     */
    private static final String[] INVENTORY = {
            "timer_ball", "park_ball", "moon_ball", "fast_ball", "love_ball",
            "nest_ball", "level_ball", "heavy_ball", "quick_ball", "safari_ball",
            "lure_ball", "poke_ball", "great_ball", "ultra_ball", "master_ball",
            "sport_ball", "premier_ball", "cherish_ball"
    };

    private CatchOddsKit() {
    }

    /** Whether the player already carries at least as many Poké Ball stacks as the kit's hotbar holds. */
    public static boolean alreadyHasKit(class_746 player) {
        class_1661 inventory = player.method_31548();
        int balls = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_7909() instanceof PokeBallItem) {
                balls++;
            }
        }
        // Counts ball stacks in every inventory slot, not the number of balls; nine stacks
        // anywhere is enough.
        return balls >= HOTBAR.length;
    }

    public static boolean apply(class_746 player) {
        class_634 connection = player.field_3944;
        if (connection == null) {
            return false;
        }
        // Silence sendCommandFeedback so every ball does not echo its own line into chat.
        connection.method_45730("gamerule sendCommandFeedback false");
        for (int slot = 0; slot < HOTBAR.length; slot++) {
            replace(connection, "hotbar." + slot, HOTBAR[slot]);
        }
        for (int slot = 0; slot < INVENTORY.length; slot++) {
            replace(connection, "inventory." + slot, INVENTORY[slot]);
        }
        // Always turned back on afterwards, whatever its value was before the kit ran.
        connection.method_45730("gamerule sendCommandFeedback true");
        // True means the commands were sent, not that the server accepted them.
        return true;
    }

    private static void replace(class_634 connection, String slot, String ball) {
        // Ball names are looked up in the cobblemon item namespace.
        connection.method_45730("item replace entity @s " + slot + " with cobblemon:" + ball);
    }
}
