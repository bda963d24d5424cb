/*
 * Two height strategies that the autopilot switches on; fromString maps command words to them,
 * ignoring case. Any other word throws IllegalArgumentException, which the command parsers catch.
 */
package at.tgm.elytrafly.client;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum HeightMode {
    NORMAL,
    FEST;

    public static HeightMode fromString(String value) {
        // Locale.ROOT keeps lowercasing independent of the default locale, so FEST matches even
        // under Turkish rules for I.
        return switch (value.toLowerCase(Locale.ROOT)) {
            case "normal" -> NORMAL;
            case "fest" -> FEST;
            default -> throw new IllegalArgumentException("Unknown height mode: " + value);
        };
    }
}
