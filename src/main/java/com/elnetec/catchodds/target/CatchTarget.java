/*
 * Finds the Pokémon a throw would aim at, then answers from that one record whether it may be
 * caught and how much HP it has left. resolve asks the current battle first, scanning each
 * non-null side that isn't the player's own for an active Pokémon whose entity is found nearby.
 * Only when that yields nothing does it ray-cast from the camera. canCapture reads the stored
 * fields and checks the client's current battle again.
 */
package com.elnetec.catchodds.target;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.elnetec.catchodds.ball.BattleReader;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1675;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;

/**
 * The Pokémon the player is about to throw at, resolved either from the opposing active
 * Pokémon of the current battle or from the entity under the crosshair.
 * {@code pokemon} and {@code entity} are shared between both paths; {@code battlePokemon}
 * carries the battle-only view (HP) and is {@code null} for the crosshair path.
 */
public record CatchTarget(
        Pokemon pokemon,
        PokemonEntity entity,
        ClientBattlePokemon battlePokemon,
        boolean inBattle
) {
    /**
     * Size passed to method_1014 to build the area searched for entities of the current battle; a
     * battle Pokémon outside it isn't found, and resolve falls back to the crosshair.
     */
    private static final double BATTLE_SEARCH_RADIUS = 128.0;

    /**
     * The battle wins over aim: while a battle yields a target, the crosshair is ignored even if
     * it rests on another Pokémon.
     */
    public static CatchTarget resolve(class_310 client, float delta, double range) {
        CatchTarget battleTarget = fromBattle(client);
        return battleTarget != null ? battleTarget : fromCrosshair(client, delta, range);
    }

    private static CatchTarget fromBattle(class_310 client) {
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        // Without a battle, field_1724 or field_1687 there is nothing to resolve, so null sends
        // resolve to the crosshair path.
        if (battle == null || client.field_1724 == null || client.field_1687 == null) {
            return null;
        }

        UUID self = client.field_1724.method_5667();
        for (ClientBattleSide side : battle.getSides()) {
            if (side == null || BattleReader.isOwnSide(side, self)) {
                continue;
            }

            // The first active Pokémon whose entity is found wins, so with several active slots
            // the order of sides and slots decides the result.
            for (ActiveClientBattlePokemon active : side.getActiveClientBattlePokemon()) {
                ClientBattlePokemon battlePokemon = active.getBattlePokemon();
                if (battlePokemon == null) {
                    continue;
                }

                PokemonEntity entity = findBattleEntity(client, battle.getBattleId(), battlePokemon.getUuid());
                if (entity != null) {
                    return new CatchTarget(entity.getPokemon(), entity, battlePokemon, true);
                }
            }
        }

        return null;
    }

    private static PokemonEntity findBattleEntity(class_310 client, UUID battleId, UUID pokemonId) {
        class_238 area = client.field_1724.method_5829().method_1014(BATTLE_SEARCH_RADIUS);
        List<PokemonEntity> candidates = client.field_1687.method_8390(
                PokemonEntity.class,
                area,
                entity -> entity.method_5805() && battleId.equals(entity.getBattleId())
        );

        // An exact Pokémon id match is preferred; with two candidates and no match, the fallback
        // below returns null.
        for (PokemonEntity candidate : candidates) {
            if (pokemonId.equals(candidate.getPokemon().getUuid())) {
                return candidate;
            }
        }

        // A single entity in this battle is taken even when its id doesn't match
        return candidates.size() == 1 ? candidates.get(0) : null;
    }

    private static CatchTarget fromCrosshair(class_310 client, float delta, double range) {
        class_1297 camera = client.method_1560();
        if (camera == null) {
            return null;
        }

        // The ray ends at start plus scaledLook, and searchBox is built from the camera box and
        // scaledLook with a 1.0 margin; the limit is passed as range squared, so a range of 5
        // gives 25.
        class_243 start = camera.method_5836(delta);
        class_243 scaledLook = camera.method_5828(delta).method_1021(range);
        class_238 searchBox = camera.method_5829().method_18804(scaledLook).method_1014(1.0);
        class_3966 hit = class_1675.method_18075(
                camera,
                start,
                start.method_1019(scaledLook),
                searchBox,
                candidate -> candidate instanceof PokemonEntity && candidate.method_5805(),
                range * range
        );

        if (hit != null && hit.method_17782() instanceof PokemonEntity entity) {
            // A crosshair target has no battle view, so battlePokemon is null and inBattle comes
            // from the entity's own isBattling flag.
            return new CatchTarget(entity.getPokemon(), entity, null, entity.isBattling());
        }
        return null;
    }

    public boolean canCapture() {
        // Anything owned by a player or an NPC, or not wild, is rejected before the battle is
        // checked.
        if (pokemon.isPlayerOwned() || !pokemon.isWild() || pokemon.getOwnerUUID() != null || pokemon.getOwnerNPC() != null) {
            return false;
        }

        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        // An in-battle target can't be caught unless it is in the player's own PvW battle.
        if (inBattle && (battle == null || !battle.isPvW())) {
            return false;
        }

        // Only a battle-path target has an actor: PLAYER or NPC gives false, any other type true,
        // and a crosshair target falls through to true.
        if (battlePokemon != null && battlePokemon.getActor() != null) {
            ActorType actorType = battlePokemon.getActor().getType();
            return actorType != ActorType.PLAYER && actorType != ActorType.NPC;
        }

        return true;
    }

    /** Remaining HP as a 0..1 ratio, preferring the battle view when there is one. */
    public float healthRatio() {
        if (battlePokemon != null) {
            float max = battlePokemon.getMaxHp();
            // Flat HP is divided by max, so 30 of 120 gives 0.25; a max of 0 reports full health
            // instead of dividing.
            if (battlePokemon.isHpFlat()) {
                return max > 0 ? clamp(battlePokemon.getHpValue() / max) : 1.0F;
            }
            // Non-flat HP is already a ratio and is only clamped.
            return clamp(battlePokemon.getHpValue());
        }

        // Without a battle view the Pokémon's own health is used, so 45 of 60 gives 0.75, again
        // with 1.0 when max is 0.
        int max = pokemon.getMaxHealth();
        return max > 0 ? clamp(pokemon.getCurrentHealth() / (float) max) : 1.0F;
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
