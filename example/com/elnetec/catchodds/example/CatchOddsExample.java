/*
 * Builds a scripted game client from key=value settings, starts the mod the way the loader would,
 * then drives it through client ticks, one HUD frame, the held-name check and both commands,
 * printing a header before each stage. settings lays the arguments over DEFAULTS. world turns that
 * map into a client holding a player, one wild Pokémon entity, Pokédex records and, with
 * battle=true, a two-sided battle. start loads the translations, runs the entrypoint named in
 * fabric.mod.json and gathers the registered commands. The tests reuse settings, world, start and
 * turns to build each case.
 */
package com.elnetec.catchodds.example;

import com.cobblemon.mod.common.api.battles.model.actor.ActorType;
import com.cobblemon.mod.common.api.pokedex.ClientPokedexManager;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.pokemon.status.PersistentStatus;
import com.cobblemon.mod.common.api.tags.CobblemonBiomeTags;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.battle.ActiveClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattle;
import com.cobblemon.mod.common.client.battle.ClientBattleActor;
import com.cobblemon.mod.common.client.battle.ClientBattlePokemon;
import com.cobblemon.mod.common.client.battle.ClientBattleSide;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.cobblemon.mod.common.pokemon.status.PersistentStatusContainer;
import com.elnetec.catchodds.mixin.ChatComponentMixin;
import com.elnetec.catchodds.mixin.GuiMixin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The host's part, as Minecraft and Fabric would play it: a stand-in world built from
 * {@code key=value} arguments, the mod started through its fabric.mod.json, one HUD frame, the held
 * item's name, and both commands.
 */
public final class CatchOddsExample {
    /**
     * Every setting key with its default, separated by single spaces with no space inside a value.
     * settings splits each pair at its first '=', so a pair such as aspects= is a valid key with
     * an empty value. Only keys listed here are accepted as arguments. hp is current/max, gui is
     * widthxheight, and types, aspects and labels are comma-separated lists.
     */
    private static final String DEFAULTS = "ball=poke_ball species=cobblemon:eevee catchRate=45 level=10 hp=20/20"
            + " status=none gender=male weight=65 speed=55 types=normal aspects= labels= owned=false"
            + " battle=false turn=1 battler=cobblemon:eevee battlerLevel=20 battlerGender=female battleGui=false"
            + " blockLight=0 skyLight=15 time=6000 gameTime=6000 rain=0 underwater=false temperate=false"
            + " caught=none distance=3 connected=true gui=320x240";

    private CatchOddsExample() {
    }

    /**
     * world is built before start, and start runs before the ticks, the frame and the commands.
     * The entrypoint that start runs registers the tick handler and the commands, and it sets the
     * HUD that the later steps call into.
     */
    public static void main(String[] args) throws Exception {
        Map<String, String> settings = settings(args);
        class_310 client = world(settings);
        CommandDispatcher<FabricClientCommandSource> dispatcher = start(Path.of("target", "example", "config"));
        // Outside a battle the turn setting is ignored and one turn of two ticks runs. With
        // battle=true and turn=3, three turns run, six ticks in all.
        turns(client, flag(settings, "battle") ? number(settings, "turn") : 1);
        // gui=320x240 splits into width 320 and height 240. A value without an x throws
        // ArrayIndexOutOfBoundsException on gui[1].
        String[] gui = settings.get("gui").split("x");
        System.out.println("== HUD frame behind the chat");
        frame(Integer.parseInt(gui[0]), Integer.parseInt(gui[1]));
        System.out.println("== held item name hidden: " + nameHidden());
        // Runs the bare command and its kit subcommand on the dispatcher that start filled, each
        // with a new command source.
        for (String command : List.of("catchodds", "catchodds kit")) {
            System.out.println("== /" + command);
            dispatcher.execute(command, new FabricClientCommandSource());
        }
    }

    /** The defaults, overridden by each {@code key=value} argument. */
    public static Map<String, String> settings(String... args) {
        // LinkedHashMap keeps the order of DEFAULTS, so iterating the map lists the settings in
        // that order.
        Map<String, String> settings = new LinkedHashMap<>();
        for (String pair : DEFAULTS.split(" ")) {
            // The key is the text before the first '=' and the value the rest, which may be empty.
            settings.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        for (String pair : args) {
            // An argument without '=' makes indexOf return -1, and Math.max turns that into the
            // empty key. No default has that key, so the argument is rejected below instead of
            // making substring throw.
            String key = pair.substring(0, Math.max(0, pair.indexOf('=')));
            if (!settings.containsKey(key)) {
                throw new IllegalArgumentException("Unknown setting " + pair + "; the settings are " + DEFAULTS);
            }
            // The last argument for a key wins, so level=5 level=7 leaves 7.
            settings.put(key, pair.substring(pair.indexOf('=') + 1));
        }
        return settings;
    }

    /** A client with the player at the origin looking along +z at one wild Pokémon. */
    public static class_310 world(Map<String, String> s) {
        class_310 client = new class_310();
        class_638 world = new class_638();
        world.blockLight = number(s, "blockLight");
        world.skyLight = number(s, "skyLight");
        // The two times are set separately, so a test can fix the moon phase through time and open
        // or close the Moon Ball gate through gameTime.
        world.timeOfDay = Long.parseLong(s.get("time"));
        world.time = Long.parseLong(s.get("gameTime"));
        world.rain = Float.parseFloat(s.get("rain"));
        // Only temperate=true adds the tag that the Park Ball rule checks.
        if (flag(s, "temperate")) {
            world.biome.tags.add(CobblemonBiomeTags.IS_TEMPERATE);
        }
        client.field_1687 = world;

        class_746 player = new class_746(world);
        // The player stands at the origin at height 64, and the entity below is placed at the same
        // height, distance blocks along +z.
        player.y = 64;
        player.field_3944 = flag(s, "connected") ? new class_634() : null;
        // ball=none leaves slot 0 empty. Any other value becomes a one-item stack of a Poké Ball
        // item with id cobblemon:<value>, so ball=dusk_ball gives cobblemon:dusk_ball.
        if (!s.get("ball").equals("none")) {
            player.inventory.stacks[0] = new class_1799(
                    new PokeBallItem(new PokeBall(class_2960.method_60655("cobblemon", s.get("ball")))), 1);
        }
        world.entities.add(player);
        client.field_1724 = player;

        Pokemon pokemon = new Pokemon();
        // id() gives a bare name the cobblemon namespace, so species=eevee and
        // species=cobblemon:eevee name the same species.
        pokemon.species = new Species(id(s.get("species")));
        pokemon.form.catchRate = number(s, "catchRate");
        pokemon.form.weight = Float.parseFloat(s.get("weight"));
        pokemon.form.baseStats.put(Stats.SPEED, number(s, "speed"));
        // Each comma-separated type becomes an ElementalType on the form. types=grass,bug adds two
        // types, which the Net Ball rule reads by name.
        for (String type : list(s, "types")) {
            pokemon.form.types.add(new ElementalType(type));
        }
        pokemon.level = number(s, "level");
        // valueOf needs the upper-cased enum name, so gender=female works but an unknown name
        // throws IllegalArgumentException.
        pokemon.gender = Gender.valueOf(s.get("gender").toUpperCase());
        // hp=20/20 gives current 20 and max 20. The battle view below takes its hp fraction from
        // these two values.
        String[] hp = s.get("hp").split("/");
        pokemon.currentHealth = Integer.parseInt(hp[0]);
        pokemon.maxHealth = Integer.parseInt(hp[1]);
        // status=none means no persistent status. Any other id, such as sleep, is namespaced by
        // id() and wrapped in a container. The same status object is given to the battle view as
        // well.
        PersistentStatus status = s.get("status").equals("none") ? null : new PersistentStatus(id(s.get("status")));
        pokemon.status = status == null ? null : new PersistentStatusContainer(status);
        // With owned=true the Pokémon's owner is the player's uuid; otherwise it has no owner.
        pokemon.ownerUUID = flag(s, "owned") ? player.uuid : null;
        pokemon.labels.addAll(list(s, "labels"));

        PokemonEntity entity = new PokemonEntity(world, pokemon);
        entity.y = 64;
        entity.z = Double.parseDouble(s.get("distance"));
        entity.submerged = flag(s, "underwater");
        entity.aspects.addAll(list(s, "aspects"));
        world.entities.add(entity);

        // CobblemonClient.INSTANCE is shared across calls, so each build replaces its Pokédex and
        // its battle. A later world never sees an earlier world's records.
        CobblemonClient cobblemon = CobblemonClient.INSTANCE;
        cobblemon.clientPokedexData = new ClientPokedexManager();
        // caught=none leaves the record map empty, which BallContextFactory reads as unknown.
        // caught=true stores CAUGHT, and any other value stores ENCOUNTERED.
        if (!s.get("caught").equals("none")) {
            cobblemon.clientPokedexData.speciesRecords.put(pokemon.species.getResourceIdentifier(),
                    flag(s, "caught") ? PokedexEntryProgress.CAUGHT : PokedexEntryProgress.ENCOUNTERED);
        }
        // The battle is cleared first, so a world built without battle=true never keeps the battle
        // of an earlier build.
        cobblemon.battle = null;
        if (flag(s, "battle")) {
            ClientBattleActor wild = new ClientBattleActor(UUID.randomUUID(), ActorType.WILD);
            // The wild side's battle Pokémon takes the entity Pokémon's uuid, so BattleReader.view
            // can match it. It also takes the status and the hp fraction, so hp=5/20 gives 0.25.
            ClientBattlePokemon target = battlePokemon(wild, pokemon.species, pokemon.level, pokemon.gender);
            target.uuid = pokemon.uuid;
            target.status = status;
            target.hpValue = pokemon.currentHealth / (float) pokemon.maxHealth;
            // The player's actor carries the player's uuid. BattleReader.ownActive matches that
            // uuid to find the battler that the Level and Love Ball rules compare against.
            ClientBattleActor self = new ClientBattleActor(player.uuid, ActorType.PLAYER);
            battlePokemon(self, new Species(id(s.get("battler"))), number(s, "battlerLevel"),
                    Gender.valueOf(s.get("battlerGender").toUpperCase()));
            cobblemon.battle = new ClientBattle(new ClientBattleSide(self), new ClientBattleSide(wild));
            // The entity carries the new battle's id, which ties it to that battle.
            entity.battleId = cobblemon.battle.battleId;
            client.field_1755 = flag(s, "battleGui") ? new BattleGUI() : null;
        }
        return client;
    }

    /**
     * Starts the mod as Fabric does: its translations, the client entrypoint that fabric.mod.json
     * names, then the client commands registered on a new dispatcher.
     */
    public static CommandDispatcher<FabricClientCommandSource> start(Path configDir) throws Exception {
        // Every key and string in the English lang file is put into class_5250.TRANSLATIONS before
        // the mod starts.
        Gson gson = new Gson();
        try (Reader lang = resource("assets/catch_odds/lang/en_us.json")) {
            gson.fromJson(lang, JsonObject.class).entrySet()
                    .forEach(e -> class_5250.TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
        }
        // The config directory is set before the entrypoint runs. CatchOddsConfig.load resolves
        // catch_odds.json there and writes the defaults if the file is absent.
        FabricLoader.getInstance().configDir = configDir;
        try (Reader mod = resource("fabric.mod.json")) {
            // Only the first client entrypoint is used. It is built through its no-argument
            // constructor and initialized, which loads the config, makes the HUD, registers the
            // command and adds the tick handler.
            String entrypoint = gson.fromJson(mod, JsonObject.class).getAsJsonObject("entrypoints")
                    .getAsJsonArray("client").get(0).getAsString();
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        // Each call makes a new dispatcher. Commands reach it through the registration callback's
        // invoker.
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157());
        return dispatcher;
    }

    /** Client ticks through the given number of turns, the battle asking for a choice at the start of each. */
    public static void turns(class_310 client, int turns) {
        // The battle is read once, before the loop. With no battle the ticks still fire, but no
        // choice flag is set.
        ClientBattle battle = CobblemonClient.INSTANCE.getBattle();
        for (int turn = 0; turn < turns; turn++) {
            // Each turn fires two end-of-tick events, the first with mustChoose false and the
            // second with it true. So turns=14 fires 28 ticks and gives 14 changes from false to
            // true.
            for (boolean choosing : new boolean[] {false, true}) {
                if (battle != null) {
                    battle.mustChoose = choosing;
                }
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
        }
    }

    /** One frame of the chat HUD, which the mod draws behind. */
    public static void frame(int width, int height) throws ReflectiveOperationException {
        // The handler gets the graphics, sized width by height, then three zero ints, false and a
        // CallbackInfo for method_1805 that cannot be cancelled.
        handler(ChatComponentMixin.class, new class_332(width, height), 0, 0, 0, false,
                new CallbackInfo("method_1805", false));
    }

    /** Whether the game skips drawing the held item's name this frame. */
    public static boolean nameHidden() throws ReflectiveOperationException {
        // The CallbackInfo is made cancellable, and the result is whether the GuiMixin handler
        // cancelled it.
        CallbackInfo info = new CallbackInfo("method_1749", true);
        handler(GuiMixin.class, new class_332(0, 0), info);
        return info.isCancelled();
    }

    /** Calls the mixin's one handler, as the game's injected method does. */
    private static void handler(Class<?> mixin, Object... args) throws ReflectiveOperationException {
        // Each declared method of the class is invoked with the same arguments, each on a new
        // instance. A method whose parameters do not fit the arguments makes invoke throw.
        for (Method method : mixin.getDeclaredMethods()) {
            // setAccessible lets a private handler be called.
            method.setAccessible(true);
            method.invoke(mixin.getDeclaredConstructor().newInstance(), args);
        }
    }

    private static ClientBattlePokemon battlePokemon(ClientBattleActor actor, Species species, int level,
                                                     Gender gender) {
        // Each battle Pokémon gets a random uuid, which the caller may overwrite. It starts at
        // full health as 1 of 1 and is added to the actor's active list, where BattleReader
        // searches.
        ClientBattlePokemon pokemon = new ClientBattlePokemon();
        pokemon.uuid = UUID.randomUUID();
        pokemon.species = species;
        pokemon.level = level;
        pokemon.gender = gender;
        pokemon.actor = actor;
        pokemon.hpValue = 1;
        pokemon.maxHp = 1;
        actor.active.add(new ActiveClientBattlePokemon(pokemon));
        return pokemon;
    }

    private static Reader resource(String name) {
        // getResourceAsStream returns null for a missing resource, and InputStreamReader then
        // throws NullPointerException.
        return new InputStreamReader(CatchOddsExample.class.getClassLoader().getResourceAsStream(name),
                StandardCharsets.UTF_8);
    }

    private static class_2960 id(String id) {
        // An id without a colon gets the cobblemon namespace, so sleep becomes cobblemon:sleep. An
        // id with a colon is split at the first one.
        int colon = id.indexOf(':');
        return colon < 0 ? class_2960.method_60655("cobblemon", id)
                : class_2960.method_60655(id.substring(0, colon), id.substring(colon + 1));
    }

    private static List<String> list(Map<String, String> s, String key) {
        // An empty value gives an empty list rather than split's one empty string. Otherwise the
        // value is split on commas, so shiny,fished gives two aspects.
        return s.get(key).isEmpty() ? List.of() : List.of(s.get(key).split(","));
    }

    private static int number(Map<String, String> s, String key) {
        return Integer.parseInt(s.get(key));
    }

    private static boolean flag(Map<String, String> s, String key) {
        // parseBoolean is true only for "true" in any letter case. Anything else, caught=none
        // included, reads as false.
        return Boolean.parseBoolean(s.get(key));
    }
}
