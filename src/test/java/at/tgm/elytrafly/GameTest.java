/*
 * Base for the mod's tests: it holds the config path, the client and the current player, and its
 * helpers write and reload the config, feed lines to StandInClient as the player's actions, read
 * the last chat line and collect what the open screen draws.
 */
package at.tgm.elytrafly;

import at.tgm.elytrafly.client.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.StandInClient;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the game once per test class (each runs in a JVM of its own); each test gets a fresh
 * player, no flight, no screen and the default config.
 */
abstract class GameTest {
    static final Path CONFIG = Path.of("config", "elytrafly.json");
    static final class_310 CLIENT = class_310.method_1551();
    static class_746 player;

    @BeforeAll
    static void startGame() throws IOException {
        Files.deleteIfExists(CONFIG);
        StandInClient.start();
    }

    @BeforeEach
    void resetGame() throws IOException {
        CLIENT.method_1507(null);
        // The default config is in place before the new player's stop, whose chat line is then
        // wiped so each test's chat starts empty.
        config("{}");
        player = StandInClient.spawnPlayer();
        run("/elytrafly stop");
        player.chat.clear();
    }

    static void config(String json) throws IOException {
        Files.writeString(CONFIG, json);
        ModConfig.load();
    }

    static void run(String... lines) {
        for (String line : lines) {
            StandInClient.handle(line);
        }
    }

    static String lastChat() {
        return player.chat.get(player.chat.size() - 1);
    }

    static List<String> screenTexts() {
        class_332 context = new class_332();
        // Needs an open screen, since field_1755 is used without a null check.
        CLIENT.field_1755.method_25394(context, 0, 0, 0);
        return context.drawn;
    }

    /** Takes the player off the ground into elytra flight at that place. */
    static void glideAt(int x, int y, int z) {
        // tp decides onGround from the height and clears gliding on the ground, so gliding is set
        // after it.
        run("tp " + x + " " + y + " " + z);
        player.gliding = true;
    }
}
