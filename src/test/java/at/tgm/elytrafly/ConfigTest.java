/*
 * Checks how the mod reads its config file, seen through the target and modes that key G reports
 * when it starts a flight: missing keys keep their defaults, unknown modes fall back to normal
 * with a warning on standard error, an empty file is rewritten with the defaults and broken JSON
 * is ignored.
 */
package at.tgm.elytrafly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    @Test
    void missingKeysKeepTheirDefaults() throws Exception {
        // Y 100, Z 0 and speed normal come from the defaults, and FEST is read as fest.
        config("{\"targetX\": 5, \"defaultHeightMode\": \"FEST\"}");
        run("key G");
        assertEquals("Autopilot gestartet. Ziel: 5 100 0 | Speed: normal | Hoehe: fest", lastChat());
    }

    @Test
    void unknownModesFallBackToNormalWithAWarning() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // The warnings go to System.err, so it is captured here and restored in finally even if
        // loading throws.
        System.setErr(new PrintStream(log, true));
        try {
            config("{\"defaultSpeedMode\": \"turbo\", \"defaultHeightMode\": \"hoch\"}");
            run("key G");
        } finally {
            System.setErr(stderr);
        }
        assertEquals("Autopilot gestartet. Ziel: 0 100 0 | Speed: normal | Hoehe: normal", lastChat());
        assertTrue(log.toString().contains("Invalid speed mode 'turbo' in config, using normal."));
        assertTrue(log.toString().contains("Invalid height mode 'hoch' in config, using normal."));
    }

    @Test
    void anEmptyFileIsReplacedByTheDefaults() throws Exception {
        config("");
        assertTrue(Files.readString(CONFIG).contains("\"targetY\": 100"));
    }

    @Test
    void malformedJsonFallsBackToTheDefaults() throws Exception {
        // Even the well-formed targetX 5 is dropped, and every value reverts to its default.
        config("{\"targetX\": 5,");
        run("key G");
        assertEquals("Autopilot gestartet. Ziel: 0 100 0 | Speed: normal | Hoehe: normal", lastChat());
    }
}
