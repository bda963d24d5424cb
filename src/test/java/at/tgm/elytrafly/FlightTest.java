/*
 * Flies from GameTest's spawn tick by tick and checks the take-off, which stack each rocket comes
 * from and when, the pitch each height mode picks, the arrival messages and hotbar slot, and the
 * aborts when gear runs out.
 */
package at.tgm.elytrafly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2848;
import org.junit.jupiter.api.Test;

class FlightTest extends GameTest {
    @Test
    void flightLaunchesFromTheGroundTurnsAndFiresARocketFromTheInventory() {
        run("/elytrafly 600 100 0", "tick");
        assertTrue(player.sprinting);
        assertFalse(player.onGround);
        assertEquals(-8.0F, player.yaw);
        assertEquals(-4.0F, player.pitch);

        // By the eighth tick the first sent packet has mode field_12982 and the player glides, yet
        // slot 9 still holds all 16 rockets; on the ninth the stack sits in hotbar slot 0 with one
        // used, 16 to 15.
        run("tick 7");
        assertEquals(class_2848.class_2849.field_12982, player.field_3944.sent.get(0).mode());
        assertTrue(player.gliding);
        assertEquals(16, player.inventory.main[9].count);

        run("tick");
        assertEquals(15, player.inventory.main[0].count);
        assertFalse(player.inventory.main[9].method_31574(class_1802.field_8639));
    }

    @Test
    void rocketsComeFromTheOffHandThenTheHotbarAfterTheCooldown() {
        player.offHand = new class_1799(class_1802.field_8639, 5);
        player.inventory.main[3] = new class_1799(class_1802.field_8639, 5);
        glideAt(0, 100, 0);
        // Off-hand rockets come before those in hotbar slot 3; after the off hand is emptied, slot
        // 3 fires on the tenth tick after the first rocket, selected in place while slot 9 stays
        // full.
        run("/elytrafly 600 100 0 speed", "tick");
        assertEquals(4, player.offHand.count);

        player.offHand = class_1799.EMPTY;
        run("tick 9");
        assertEquals(5, player.inventory.main[3].count);
        run("tick");
        assertEquals(4, player.inventory.main[3].count);
        assertEquals(3, player.inventory.method_67532());
        assertEquals(16, player.inventory.main[9].count);
    }

    @Test
    void noRocketIsFiredInsideTheLandingRadius() {
        glideAt(35, 100, 0);
        // Twenty ticks outlast the 10-tick gap between rockets, so the untouched 16 comes from the
        // 35-block distance, not the cooldown.
        run("/elytrafly 0 100 0 speed", "tick 20");
        assertEquals(16, player.inventory.main[9].count);
    }

    @Test
    void festClimbsTowards255WhereNormalDescendsTowardTheTarget() {
        glideAt(0, 200, 0);
        // From 200 toward a target at 100, fest pitches up to -4, while a fresh start in normal
        // mode pitches down to 4.
        run("/elytrafly 600 100 0 normal fest", "tick");
        assertEquals(-4.0F, player.pitch);
        run("/elytrafly 600 100 0 normal normal", "tick 2");
        assertEquals(4.0F, player.pitch);
    }

    @Test
    void arrivalOnTheGroundAndInTheAirPutsTheHotbarSlotBack() {
        player.inventory.main[3] = new class_1799(class_1802.field_8639, 5);
        glideAt(0, 100, 0);
        run("/elytrafly 600 64 0", "tick", "tp 600 64 0", "tick");
        assertEquals("Ziel erreicht.", lastChat());
        assertEquals(0, player.inventory.method_67532());

        glideAt(0, 100, 0);
        run("/elytrafly 600 100 0", "tick", "tp 602 102 0", "tick");
        assertEquals("Zielbereich erreicht.", lastChat());
        assertEquals(0, player.inventory.method_67532());
    }

    @Test
    void flightAbortsWithoutElytraOrRockets() {
        run("/elytrafly 600 100 0", "tick", "wear nothing", "tick");
        assertEquals("Autopilot abgebrochen: Elytra fehlt oder ist kaputt.", lastChat());
        run("wear elytra", "/elytrafly 600 100 0", "tick", "rockets 0", "tick");
        assertEquals("Autopilot abgebrochen: Keine Raketen mehr vorhanden.", lastChat());
    }
}
