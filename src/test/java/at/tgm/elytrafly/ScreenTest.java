/*
 * Exercises the hotkeys and the settings screen: key G starting to the saved target or stopping a
 * flight, key O stacking screens that esc unwinds, and the screen's fields and buttons saving,
 * starting, stopping and cycling modes. StandInClient finds fields by X, Y or Z and buttons by
 * label prefix, and screenTexts reads back what the open screen draws.
 */
package at.tgm.elytrafly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.tgm.elytrafly.client.SettingsScreen;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_437;
import org.junit.jupiter.api.Test;

class ScreenTest extends GameTest {
    @Test
    void keyGStartsToTheSavedTarget() throws Exception {
        config("{\"targetX\": 30, \"targetY\": 90, \"targetZ\": -40, \"defaultSpeedMode\": \"efficient\"}");
        run("key G");
        assertEquals("Autopilot gestartet. Ziel: 30 90 -40 | Speed: efficient | Hoehe: normal", lastChat());
    }

    @Test
    void keyGStopsAFlightAndOpensTheScreenWhenAutoStartIsOff() throws Exception {
        // The second press finds the flight the first one started and stops it.
        run("key G", "key G");
        assertEquals("Autopilot per Hotkey gestoppt.", lastChat());
        // With auto-start off, G sends a hint and opens the settings screen instead of starting.
        config("{\"autoStartByHotkey\": false}");
        run("key G");
        assertEquals("Auto-Start per Hotkey ist deaktiviert. Bitte Menu benutzen.", lastChat());
        assertInstanceOf(SettingsScreen.class, CLIENT.field_1755);
    }

    @Test
    void keyOOpensTheScreenOverTheCurrentOneAndEscReturnsToIt() {
        run("key O");
        class_437 first = CLIENT.field_1755;
        assertInstanceOf(SettingsScreen.class, first);
        // A second O opens a new screen over the first; esc returns that very instance, and esc
        // again leaves none.
        run("key O", "esc");
        assertSame(first, CLIENT.field_1755);
        run("esc");
        assertNull(CLIENT.field_1755);
    }

    @Test
    void screenSavesAndStartsAndStopsAFlight() throws Exception {
        // Clicking Speed Mode once turns normal into speed, and Save writes both it and X 250.
        run("key O", "type X 250", "click Speed Mode", "click Save Settings");
        assertTrue(screenTexts().contains("Settings gespeichert."));
        assertTrue(Files.readString(CONFIG).contains("\"targetX\": 250"));
        assertTrue(Files.readString(CONFIG).contains("\"defaultSpeedMode\": \"speed\""));

        run("click Start Flight");
        assertEquals("Autopilot gestartet. Ziel: 250 100 0 | Speed: speed | Hoehe: normal", lastChat());
        assertTrue(screenTexts().contains("Flug gestartet."));
        run("click Stop Flight");
        assertEquals("Autopilot gestoppt.", lastChat());

        run("wear nothing", "click Start Flight");
        assertTrue(screenTexts().contains("Flug konnte nicht gestartet werden."));
    }

    @Test
    void screenShowsTheActiveFlightAndCyclesItsButtons() {
        run("/elytrafly 7 8 9 efficient fest", "key O");
        assertTrue(screenTexts().containsAll(List.of("7", "8", "9", "Speed Mode: efficient", "Height Mode: fest")));
        // Speed cycles from efficient to normal, height from fest to normal, and both switches go
        // from their default ON to OFF; two more speed clicks go normal, speed, efficient.
        run("click Speed", "click Height", "click Auto-Start", "click Stop After");
        assertTrue(screenTexts().containsAll(List.of("Speed Mode: normal", "Height Mode: normal",
                "Auto-Start Hotkey: OFF", "Stop After Arrival: OFF")));
        run("click Speed", "click Speed");
        assertTrue(screenTexts().contains("Speed Mode: efficient"));
    }

    @Test
    void invalidCoordinatesAreRefusedAndEscDropsThemQuietly() throws Exception {
        // An empty Y is refused on save and 1.5 on start, and esc then drops them: the file is
        // unchanged and no chat is sent, while a valid Z is saved by esc.
        String saved = Files.readString(CONFIG);
        run("key O", "type Y", "click Save Settings");
        assertTrue(screenTexts().contains("X, Y und Z muessen ganze Zahlen sein."));
        run("type Y 1.5", "click Start Flight", "esc");
        assertEquals(saved, Files.readString(CONFIG));
        assertEquals(List.of(), player.chat);

        run("key O", "type Z 12", "esc");
        assertTrue(Files.readString(CONFIG).contains("\"targetZ\": 12"));
    }
}
