/*
 * Registers two client key bindings under one category and checks them at the end of every client
 * tick: G by default for the start/stop toggle and O for the settings screen. The toggle stops a
 * running autopilot. Otherwise it reads the saved config and starts a flight. If hotkey auto-start
 * is turned off, it instead sends a text notice and opens the settings screen. initialize must run
 * once before any tick, because tick dereferences both key fields.
 */
package at.tgm.elytrafly.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class KeybindManager {
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
        class_2960.method_60655("elytrafly", "auto_elytra")
    );

    private static class_304 toggleFlightKey;
    private static class_304 openSettingsKey;

    private KeybindManager() {
    }

    public static void initialize(ElytraAutopilot autopilot) {
        toggleFlightKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.elytrafly.start_stop",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_G,
            CATEGORY
        ));
        openSettingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.elytrafly.open_settings",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_O,
            CATEGORY
        ));

        // The lambda captures the autopilot passed to initialize, so every tick acts on that same
        // instance.
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick(client, autopilot));
    }

    private static void tick(class_310 client, ElytraAutopilot autopilot) {
        while (openSettingsKey.method_1436()) {
            client.method_1507(new SettingsScreen(client.field_1755));
        }

        while (toggleFlightKey.method_1436()) {
            if (autopilot.isActive()) {
                autopilot.stop("Autopilot per Hotkey gestoppt.", false);
                continue;
            }

            FlightSettings settings = ModConfig.get().toFlightSettings();
            if (!settings.autoStartByHotkey()) {
                // The notice is skipped when field_1724 is null, but the settings screen still
                // opens.
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(
                        class_2561.method_43470("Auto-Start per Hotkey ist deaktiviert. Bitte Menu benutzen."),
                        false
                    );
                }
                client.method_1507(new SettingsScreen(client.field_1755));
                continue;
            }

            autopilot.start(settings);
        }
    }
}
