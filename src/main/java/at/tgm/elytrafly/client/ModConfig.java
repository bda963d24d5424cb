/*
 * Holds the mod's saved flight defaults as a lazily loaded singleton that Gson reads from and
 * writes to elytrafly.json in the Fabric config directory. get loads on first use, and save writes
 * the current instance back. The two conversion methods translate between the stored fields and
 * FlightSettings, keeping the mode enums as lower-case strings. Callers change values through
 * applySettings and must call save afterwards for the change to reach disk.
 */
package at.tgm.elytrafly.client;

import at.tgm.elytrafly.ElytraFlyMod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("elytrafly.json");

    /**
     * Null until load either reads a config or creates defaults; get relies on this to trigger
     * loading.
     */
    private static ModConfig instance;

    private int targetX = 0;
    private int targetY = 100;
    private int targetZ = 0;
    private String defaultSpeedMode = "normal";
    private String defaultHeightMode = "normal";
    private boolean autoStartByHotkey = true;
    private boolean stopAfterArrival = true;

    private ModConfig() {
    }

    /**
     * A read error, malformed JSON or an empty file leaves instance null and falls through to
     * fresh defaults, which are written back. Keys absent from the file keep the field initializers below.
     */
    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                instance = GSON.fromJson(reader, ModConfig.class);
            } catch (IOException | JsonParseException exception) {
                ElytraFlyMod.LOGGER.warn("Could not read Elytra Fly config, using defaults.", exception);
            }
        }

        if (instance == null) {
            // instance is assigned before save runs, so the get call inside save finds it and does
            // not re-enter load.
            instance = new ModConfig();
            save();
        }
    }

    public static ModConfig get() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    public static void save() {
        ModConfig config = get();
        try {
            // Creating the parent directories first lets the first save succeed when the config
            // folder does not exist yet.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            ElytraFlyMod.LOGGER.warn("Could not save Elytra Fly config.", exception);
        }
    }

    /**
     * Mode strings that are unknown fall back to the FlightSettings.defaults() values, and the
     * result passes through sanitized(), just as applySettings sanitizes before storing.
     */
    public FlightSettings toFlightSettings() {
        FlightSettings defaults = FlightSettings.defaults();
        return new FlightSettings(
            this.targetX,
            this.targetY,
            this.targetZ,
            parseSpeedMode(this.defaultSpeedMode, defaults.speedMode()),
            parseHeightMode(this.defaultHeightMode, defaults.heightMode()),
            this.autoStartByHotkey,
            this.stopAfterArrival
        ).sanitized();
    }

    public void applySettings(FlightSettings settings) {
        FlightSettings safeSettings = settings.sanitized();
        this.targetX = safeSettings.targetX();
        this.targetY = safeSettings.targetY();
        this.targetZ = safeSettings.targetZ();
        // Stored as lower-case names, for example SpeedMode.SPEED becomes "speed".
        // SpeedMode.fromString maps it back because it matches case-insensitively.
        this.defaultSpeedMode = safeSettings.speedMode().name().toLowerCase(Locale.ROOT);
        this.defaultHeightMode = safeSettings.heightMode().name().toLowerCase(Locale.ROOT);
        this.autoStartByHotkey = safeSettings.autoStartByHotkey();
        this.stopAfterArrival = safeSettings.stopAfterArrival();
    }

    private SpeedMode parseSpeedMode(String rawValue, SpeedMode fallback) {
        try {
            // A null value, such as an explicit JSON null, returns the fallback silently. An
            // unknown string such as "turbo" makes fromString throw, and the value is logged
            // before the fallback is used.
            return rawValue == null ? fallback : SpeedMode.fromString(rawValue);
        } catch (IllegalArgumentException exception) {
            ElytraFlyMod.LOGGER.warn("Invalid speed mode '{}' in config, using {}.", rawValue, fallback.name().toLowerCase());
            return fallback;
        }
    }

    private HeightMode parseHeightMode(String rawValue, HeightMode fallback) {
        try {
            return rawValue == null ? fallback : HeightMode.fromString(rawValue);
        } catch (IllegalArgumentException exception) {
            ElytraFlyMod.LOGGER.warn("Invalid height mode '{}' in config, using {}.", rawValue, fallback.name().toLowerCase());
            return fallback;
        }
    }
}
