/*
 * Builds the one BallContext that the ball rules read, from the client's battle, the target
 * entity's world, its Pokémon and the Pokédex. Battle data is looked up only when inBattle is
 * true, and world data only when an entity is given. The turn comes from BattleTurnTracker, and
 * the rest is read from the Pokémon and its form.
 */
package com.elnetec.catchodds.ball;

import com.cobblemon.mod.common.api.pokedex.ClientPokedexManager;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.pokemon.status.PersistentStatus;
import com.cobblemon.mod.common.api.tags.CobblemonBiomeTags;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.elnetec.catchodds.battle.BattleTurnTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;

public final class BallContextFactory {
    /** The Moon Ball's gate is closed while the game time is in this range. */
    private static final long MOON_GATE_CLOSED_FROM = 12000L;
    /**
     * Both bounds are strict in the gate check, so the gate is closed from 12000 through 24000 and
     * open at 11999 and at 24001.
     */
    private static final long MOON_GATE_CLOSED_TO = 24000L;
    private static final int FULL_LIGHT = 15;

    private BallContextFactory() {
    }

    /**
     * When inBattle is false the battle is null, so view, own and the battler all stay null. In a
     * battle, view is found by the Pokémon's uuid and own by the player's uuid.
     */
    public static BallContext create(class_310 client, Pokemon pokemon, PokemonEntity entity, boolean inBattle) {
        FormData form = pokemon.getForm();
        ClientBattle battle = inBattle ? CobblemonClient.INSTANCE.getBattle() : null;
        ClientBattlePokemon view = battle == null ? null : BattleReader.view(battle, pokemon.getUuid());
        ClientBattlePokemon own = battle == null ? null : BattleReader.ownActive(battle, client.field_1724.method_5667());

        // The battle view's status is the one the battle keeps current, so it wins when it has one.
        PersistentStatus status = view != null && view.getStatus() != null ? view.getStatus()
                : pokemon.getStatus() == null ? null : pokemon.getStatus().getStatus();

        // Without an entity the world fields keep values that give every ball x1.
        int light = FULL_LIGHT;
        int moonPhase = 0;
        boolean moonGateOpen = false;
        boolean underwater = false;
        Set<String> aspects = Set.of();
        boolean temperate = false;
        if (entity != null) {
            class_1937 world = entity.method_37908();
            class_2338 pos = entity.method_24515();
            long time = world.method_8510();
            // WorldLight combines block light and darkened sky light at the entity's block
            // position.
            light = WorldLight.at(world, pos);
            moonPhase = world.method_30273();
            // A time of 30000 is above 24000, so the gate opens; a time of 12000 lies in the
            // range, so it stays closed.
            moonGateOpen = time < MOON_GATE_CLOSED_FROM || time > MOON_GATE_CLOSED_TO;
            underwater = entity.method_5869();
            aspects = entity.getAspects();
            // Park Ball input: whether the biome at the entity's position carries the temperate
            // tag.
            temperate = world.method_23753(pos).method_40220(CobblemonBiomeTags.IS_TEMPERATE);
        }

        // Only the type names are kept. The Net Ball rule compares them with bug and water.
        List<String> types = new ArrayList<>();
        for (ElementalType type : form.getTypes()) {
            types.add(type.getName());
        }

        // An empty Pokédex means the server has not synced it yet, so "caught" is unknown.
        ClientPokedexManager pokedex = CobblemonClient.INSTANCE.getClientPokedexData();
        // Once the Pokédex has records, caught is true only when this species' highest knowledge
        // is CAUGHT; ENCOUNTERED gives false.
        Boolean caught = pokedex.getSpeciesRecords().isEmpty() ? null
                : pokedex.getHighestKnowledgeForSpecies(pokemon.getSpecies().getResourceIdentifier())
                == PokedexEntryProgress.CAUGHT;

        // The battler keeps the full species id, such as cobblemon:eevee. The Love Ball rule
        // compares it with the target's id both with and without the namespace.
        BallContext.Battler battler = own == null ? null : new BallContext.Battler(
                own.getSpecies().getResourceIdentifier().toString(), own.getLevel(), own.getGender());

        // A form with no Speed base stat gives 0, so the Fast Ball stays x1. The status is reduced
        // to the path of its id, such as sleep, which is what the Dream Ball rule matches.
        return new BallContext(
                pokemon.getSpecies().getResourceIdentifier().toString(),
                pokemon.getLevel(),
                inBattle,
                BattleTurnTracker.currentTurn(),
                status == null ? null : status.getName().method_12832(),
                light,
                moonPhase,
                moonGateOpen,
                underwater,
                aspects,
                temperate,
                form.getWeight(),
                form.getBaseStats().getOrDefault(Stats.SPEED, 0),
                types,
                pokemon.hasLabels("ultra_beast"),
                pokemon.getGender(),
                caught,
                battler);
    }
}
