/*
 * Drives the mod end to end through CatchOddsExample. Each test builds a world from key=value
 * settings, starts the mod against a temporary config folder and advances the battle turns. It
 * then captures what the host prints to System.out while rendering a 320x240 frame or running a
 * chat command, and asserts on those lines. play must run before frame or run, because it sets up
 * the world and the dispatcher they use.
 */
package com.elnetec.catchodds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnetec.catchodds.calc.CatchOdds;
import com.elnetec.catchodds.config.CatchOddsConfig;
import com.elnetec.catchodds.example.CatchOddsExample;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a player meets it, with the mod started by the example host. */
class JobsTest {
    /**
     * JUnit gives each test method a new folder, so catch_odds.json is absent until play writes
     * the defaults or the test writes its own file. Later play calls in the same test reuse that
     * folder.
     */
    @TempDir
    Path config;

    /**
     * Replaced on each play call, so run always uses the commands registered by the latest start.
     */
    private CommandDispatcher<FabricClientCommandSource> dispatcher;

    private class_310 play(String... args) throws Exception {
        Map<String, String> settings = CatchOddsExample.settings(args);
        class_310 client = CatchOddsExample.world(settings);
        dispatcher = CatchOddsExample.start(config);
        // Reads the "turn" setting even when the test passes no arguments, so settings must supply
        // a value for it.
        CatchOddsExample.turns(client, Integer.parseInt(settings.get("turn")));
        return client;
    }

    private static String frame() throws Exception {
        return printed(() -> CatchOddsExample.frame(320, 240));
    }

    private String run(String command) throws Exception {
        return printed(() -> dispatcher.execute(command, new FabricClientCommandSource()));
    }

    private interface Action {
        void run() throws Exception;
    }

    /**
     * Swaps System.out for a buffer and restores it in finally, so an action that throws does not
     * leave the console captured. UTF-8 on both ends keeps texts such as "Pokémon" comparable.
     */
    private static String printed(Action action) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void hudOutOfBattleShowsTheFormulasChanceCentredAboveTheHotbar() throws Exception {
        play();
        String frame = frame();
        // This is the default example world out of battle: catch rate 45, full health, 10 as the
        // third argument and no multipliers.
        long percent = Math.round(CatchOdds.chance(45, 1f, 10, 1f, 1f, false) * 100);
        assertTrue(frame.contains("draw text \"" + percent + "%\""), frame);
        assertTrue(frame.contains("draw text \"x1\""), frame);
        assertTrue(frame.contains("draw text \"Out of battle\""), frame);
        // Matches a plate drawn in pieces: an 8x26 piece at x,y, then two lines later a 12x26
        // piece whose x is captured.
        Matcher plate = Pattern.compile("at (\\d+),(\\d+) size 8x26[^\\n]*\\n.*\\n[^\\n]* at (\\d+),\\d+ size 12x26")
                .matcher(frame);
        assertTrue(plate.find(), frame);
        // The first x plus the end of the 12-wide piece equals 320, within 1. This means the left
        // and right margins match, so the plate is centred.
        assertEquals(320, Integer.parseInt(plate.group(1)) + Integer.parseInt(plate.group(3)) + 12, 1);
        // y = 240 - 49 - 26 - 3 = 162. The 26-high plate therefore ends 52 pixels above the bottom
        // of the screen.
        assertEquals(240 - 49 - 26 - 3, Integer.parseInt(plate.group(2)));
    }

    @Test
    void hudInBattleTargetsTheOpposingPokemonAndFollowsTheTurn() throws Exception {
        // Beyond the crosshair's reach: only the battle can find the target.
        class_310 client = play("battle=true", "ball=quick_ball", "distance=40");
        String firstTurn = frame();
        // In battle the plate moves to the left side at 12,148, and the quick ball reads x5 on the
        // first turn and x1 after one more turn.
        assertTrue(firstTurn.contains("hud_plate.png at 12,148 "), firstTurn);
        assertTrue(firstTurn.contains("draw text \"x5\""), firstTurn);
        CatchOddsExample.turns(client, 1);
        assertTrue(frame().contains("draw text \"x1\""));

        play("battle=true", "owned=true");
        assertTrue(frame().contains("draw text \"Not capturable\""));
        // With the battle screen open the plate sits 22 pixels higher, at 12,126.
        play("battle=true", "ball=master_ball", "battleGui=true");
        String master = frame();
        assertTrue(master.contains("hud_plate.png at 12,126 ") && master.contains("draw text \"Guaranteed\""), master);
    }

    @Test
    void dumpPrintsEveryInputOrARedError() throws Exception {
        play("ball=dusk_ball", "skyLight=0");
        List<String> dump = run("catchodds").lines().toList();
        assertEquals("chat [gold]Catch odds", dump.get(0));
        // The dump has 21 lines: the gold heading plus 20 input lines.
        assertEquals(21, dump.size(), String.join("\n", dump));
        assertTrue(dump.contains("chat [gray]ball: [white]dusk_ball x3.5 (active)"), String.join("\n", dump));

        // At distance 40 outside battle nothing is in reach, so the dump is a single red error.
        play("distance=40");
        assertEquals("chat [red]No Pokémon targeted", run("catchodds").strip());
        play("ball=none");
        assertEquals("chat [red]Hold a Poké Ball", run("catchodds").strip());
    }

    @Test
    void kitSendsEveryBallBetweenTheGameruleSwitchesOrFailsWithoutAConnection() throws Exception {
        play();
        List<String> kit = run("catchodds kit").lines().toList();
        assertEquals("send /gamerule sendCommandFeedback false", kit.get(0));
        assertEquals("send /item replace entity @s hotbar.0 with cobblemon:luxury_ball", kit.get(1));
        assertEquals("send /item replace entity @s inventory.17 with cobblemon:cherish_ball", kit.get(27));
        assertEquals(27, kit.stream().filter(line -> line.contains("item replace")).distinct().count());
        assertEquals(List.of("send /gamerule sendCommandFeedback true", "chat [green]Kit sent"), kit.subList(28, 30));

        // Without a connection nothing is sent, and the only output is the red error.
        play("connected=false");
        assertEquals("chat [red]Could not send the kit", run("catchodds kit").strip());
    }

    @Test
    void heldBallNameIsHiddenOnlyWithTheSettingOnAndABallInTheMainHand() throws Exception {
        play();
        assertTrue(CatchOddsExample.nameHidden());

        // Moves the ball from slot 0 to slot 40, out of the main hand, so the name is no longer
        // hidden.
        class_1661 inventory = play().field_1724.inventory;
        inventory.stacks[40] = inventory.stacks[0];
        inventory.stacks[0] = class_1799.field_8037;
        assertFalse(CatchOddsExample.nameHidden());

        // The config setting overrides the default even when a ball is in the main hand.
        Files.writeString(config.resolve("catch_odds.json"), "{\"hideHeldBallName\": false}");
        play();
        assertFalse(CatchOddsExample.nameHidden());
    }

    @Test
    void settingsFileIsReadAndTheDefaultsWrittenWhenAbsent() throws Exception {
        play();
        Path file = config.resolve("catch_odds.json");
        // The comparison uses parsed JSON trees, so whitespace and key order in the written file
        // do not matter.
        assertEquals(new Gson().toJsonTree(new CatchOddsConfig()), JsonParser.parseString(Files.readString(file)));

        Files.writeString(file, "{\"showDetails\": false, \"offsetX\": 5}");
        play();
        String frame = frame();
        // 73 is the centred x of a 183-wide plate on a 320-wide screen, (320 - 183) / 2 rounded
        // down to 68, plus offsetX 5. With showDetails off no HP text is drawn.
        assertTrue(frame.contains("hud_plate.png at 73,162 size 183x26"), frame);
        assertFalse(frame.contains("HP"), frame);
    }
}
