/*
 * Drives the /elytrafly command and checks its chat replies: three numbers take both modes from
 * the config, a fourth and fifth word set them in any case, bad mode words or missing gear refuse
 * a start, and stop ends a flight. A flight turns the player on its first tick, so yaw still 0
 * after a tick means no flight is running.
 */
package at.tgm.elytrafly;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandTest extends GameTest {
    @Test
    void threeArgumentsUseTheSavedModes() throws Exception {
        config("{\"defaultSpeedMode\": \"speed\", \"defaultHeightMode\": \"fest\"}");
        run("/elytrafly 100 80 -50");
        assertEquals(List.of("Autopilot gestartet. Ziel: 100 80 -50 | Speed: speed | Hoehe: fest"), player.chat);
    }

    @Test
    void modesAreReadInAnyCaseAndFourArgumentsFlyAtNormalHeight() throws Exception {
        config("{\"defaultHeightMode\": \"fest\"}");
        // The second start names only a speed and reports height normal although fest is saved, so
        // the saved height applies only when no mode word is given.
        run("/elytrafly 1 2 3 EFFICIENT Fest", "/elytrafly 4 5 6 Speed");
        assertEquals(List.of("Autopilot gestartet. Ziel: 1 2 3 | Speed: efficient | Hoehe: fest",
                "Autopilot gestartet. Ziel: 4 5 6 | Speed: speed | Hoehe: normal"), player.chat);
    }

    @Test
    void unknownModesStartNothing() {
        run("/elytrafly 1 2 3 turbo", "/elytrafly 1 2 3 speed hoch", "tick");
        assertEquals(List.of("Ungueltiger Speed-Modus. Erlaubt: efficient, normal, speed.",
                "Ungueltiger Hoehen-Modus. Erlaubt: normal, fest."), player.chat);
        assertEquals(0.0F, player.yaw);
    }

    @Test
    void stopEndsTheFlight() {
        run("/elytrafly 600 100 0", "/elytrafly stop", "tick");
        assertEquals("Autopilot gestoppt.", lastChat());
        assertEquals(0.0F, player.yaw);
    }

    @Test
    void startNeedsAnElytraAndRockets() {
        // Each refused start sends its own reason and then the general failure line; rockets 0
        // takes every rocket while the elytra stays on.
        run("wear nothing", "/elytrafly 1 2 3", "wear elytra", "rockets 0", "/elytrafly 1 2 3");
        assertEquals(List.of("Du traegst keine benutzbare Elytra.", "Elytra-Autopilot konnte nicht gestartet werden.",
                "Keine Feuerwerksraketen im Inventar gefunden.", "Elytra-Autopilot konnte nicht gestartet werden."), player.chat);
    }

    @Test
    void elytraWornToItsLastPointIsUnusable() {
        // Damage of method_7936() - 1 is refused and one less is accepted, which pins the boundary
        // at that value.
        player.chest.damage = player.chest.method_7936() - 1;
        run("/elytrafly 1 2 3");
        assertEquals("Elytra-Autopilot konnte nicht gestartet werden.", lastChat());
        player.chest.damage--;
        run("/elytrafly 1 2 3");
        assertEquals("Autopilot gestartet. Ziel: 1 2 3 | Speed: normal | Hoehe: normal", lastChat());
    }
}
