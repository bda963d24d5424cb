/*
 * Checks start-up from scratch: with no config file, StandInClient.start must log the init line
 * and write every default, after which key G starts a flight, the stop command ends it and key O
 * opens the settings screen. It does not extend GameTest, so it starts the game itself.
 */
package at.tgm.elytrafly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.tgm.elytrafly.client.SettingsScreen;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.StandInClient;
import net.minecraft.class_310;
import net.minecraft.class_746;
import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void startWritesDefaultConfigAndRegistersKeysCommandAndTicks() throws Exception {
        Path config = Path.of("config", "elytrafly.json");
        Files.deleteIfExists(config);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(log, true));
        try {
            StandInClient.start();
        } finally {
            System.setErr(stderr);
        }

        assertTrue(log.toString().contains("Elytra Fly initialized."));
        // Compared as parsed JSON so key order and whitespace in the file do not matter.
        assertEquals(JsonParser.parseString("{\"targetX\": 0, \"targetY\": 100, \"targetZ\": 0, \"defaultSpeedMode\": \"normal\","
                + " \"defaultHeightMode\": \"normal\", \"autoStartByHotkey\": true, \"stopAfterArrival\": true}"),
                JsonParser.parseString(Files.readString(config)));

        // Read after start, whose spawnPlayer sets field_1724.
        class_746 player = class_310.method_1551().field_1724;
        StandInClient.handle("key G");
        assertEquals("Autopilot gestartet. Ziel: 0 100 0 | Speed: normal | Hoehe: normal", player.chat.get(0));
        // A key press is followed by one tick, so the new flight has already changed pitch.
        assertNotEquals(0.0F, player.pitch);
        StandInClient.handle("/elytrafly stop");
        assertEquals("Autopilot gestoppt.", player.chat.get(1));
        StandInClient.handle("key O");
        assertInstanceOf(SettingsScreen.class, class_310.method_1551().field_1755);
    }
}
