/*
 * Immutable description of one flight request: target coordinates, speed and height modes, and two
 * behaviour flags. defaults supplies a NORMAL/NORMAL request aimed at 0 100 0 with both flags on.
 * sanitized keeps the coordinates and flags and replaces only null modes. targetPos builds a new
 * block position on every call.
 */
package at.tgm.elytrafly.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;

@Environment(EnvType.CLIENT)
public record FlightSettings(
        int targetX,
        int targetY,
        int targetZ,
        SpeedMode speedMode,
        HeightMode heightMode,
        boolean autoStartByHotkey,
        boolean stopAfterArrival) {
    public static FlightSettings defaults() {
        return new FlightSettings(0, 100, 0, SpeedMode.NORMAL, HeightMode.NORMAL, true, true);
    }

    public FlightSettings sanitized() {
        FlightSettings defaults = defaults();
        return new FlightSettings(
                targetX,
                targetY,
                targetZ,
                speedMode != null ? speedMode : defaults.speedMode(),
                heightMode != null ? heightMode : defaults.heightMode(),
                autoStartByHotkey,
                stopAfterArrival);
    }

    public class_2338 targetPos() {
        return new class_2338(targetX, targetY, targetZ);
    }
}
