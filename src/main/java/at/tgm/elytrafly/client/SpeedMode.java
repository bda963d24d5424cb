/*
 * Three speed presets, each fixing a rocket cooldown in ticks, a minimum cruise speed and a climb
 * rocket speed, plus a case-insensitive parser for the lower-case names the config stores.
 */
package at.tgm.elytrafly.client;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum SpeedMode {
    /**
     * From EFFICIENT to SPEED the cooldown falls from 48 to 28 to 10 ticks, while both speed
     * values rise.
     */
    EFFICIENT(48, 1.05, 1.55),
    NORMAL(28, 1.3, 1.85),
    SPEED(10, 1.65, 2.2);

    private final int rocketCooldownTicks;
    private final double minCruiseSpeed;
    private final double climbRocketSpeed;

    SpeedMode(int rocketCooldownTicks, double minCruiseSpeed, double climbRocketSpeed) {
        this.rocketCooldownTicks = rocketCooldownTicks;
        this.minCruiseSpeed = minCruiseSpeed;
        this.climbRocketSpeed = climbRocketSpeed;
    }

    public int getRocketCooldownTicks() {
        return this.rocketCooldownTicks;
    }

    public double getMinCruiseSpeed() {
        return this.minCruiseSpeed;
    }

    public double getClimbRocketSpeed() {
        return this.climbRocketSpeed;
    }

    public static SpeedMode fromString(String value) {
        // Locale.ROOT keeps the lower-casing independent of the system locale. "Speed" gives
        // SPEED, while any unlisted name throws, which ModConfig catches.
        return switch (value.toLowerCase(Locale.ROOT)) {
            case "efficient" -> EFFICIENT;
            case "normal" -> NORMAL;
            case "speed" -> SPEED;
            default -> throw new IllegalArgumentException("Unknown speed mode: " + value);
        };
    }
}
