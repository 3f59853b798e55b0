package com.elnetec.catchodds.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The settings in {@code config/catch_odds.json}; a field the file leaves out keeps its default. */
public final class CatchOddsConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("catch_odds");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    /** How far the crosshair reaches for a target, in blocks. */
    public double range = 24;
    public int offsetX;
    public int offsetY;
    public boolean showDetails = true;
    public boolean hideHeldBallName = true;

    public static CatchOddsConfig load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("catch_odds.json");
        CatchOddsConfig config = new CatchOddsConfig();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    return GSON.fromJson(reader, CatchOddsConfig.class);
                }
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config));
        } catch (IOException e) {
            // The game still starts; the defaults serve until the file can be read.
            LOGGER.warn("Could not read or write {}, using the defaults", file, e);
        }
        return config;
    }
}
