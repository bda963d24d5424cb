/*
 * Client entry point that loads the config, sets up keybinds around the autopilot singleton and
 * registers the elytrafly command tree. The autopilot's tick is hooked to the end of every client
 * tick, where it returns at once unless a flight is active. The command accepts stop, or x y z
 * with optional speed and height words. Mode words that fail to parse are reported to the player
 * and become null, which startFlight turns into a result of 0 without starting.
 */
package at.tgm.elytrafly.client;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public final class ElytraFlyModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The config is loaded before anything calls ModConfig.get(), including the keybinds and
        // command handlers.
        ModConfig.load();
        ElytraAutopilot autopilot = ElytraAutopilot.getInstance();
        KeybindManager.initialize(autopilot);

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            LiteralArgumentBuilder<FabricClientCommandSource> root = ClientCommandManager.literal("elytrafly");

            // A command stop always sends its message but keeps the hotbar slot that useRocket may
            // have selected.
            root.then(ClientCommandManager.literal("stop")
                    .executes(context -> {
                        autopilot.stop("Autopilot gestoppt.", false);
                        return 1;
                    }));

            // With only coordinates, both modes come from the config; with a speed word but no
            // height word, the height mode is NORMAL regardless of the config.
            root.then(ClientCommandManager.argument("x", IntegerArgumentType.integer())
                    .then(ClientCommandManager.argument("y", IntegerArgumentType.integer())
                            .then(ClientCommandManager.argument("z", IntegerArgumentType.integer())
                                    .executes(context -> startFlight(
                                            context.getSource(),
                                            new class_2338(
                                                    IntegerArgumentType.getInteger(context, "x"),
                                                    IntegerArgumentType.getInteger(context, "y"),
                                                    IntegerArgumentType.getInteger(context, "z")),
                                            ModConfig.get().toFlightSettings().speedMode(),
                                            ModConfig.get().toFlightSettings().heightMode()))
                                    .then(ClientCommandManager.argument("speedmodus", StringArgumentType.word())
                                            .executes(context -> startFlight(
                                                    context.getSource(),
                                                    new class_2338(
                                                            IntegerArgumentType.getInteger(context, "x"),
                                                            IntegerArgumentType.getInteger(context, "y"),
                                                            IntegerArgumentType.getInteger(context, "z")),
                                                    parseSpeedMode(context.getSource(), StringArgumentType.getString(context, "speedmodus")),
                                                    HeightMode.NORMAL))
                                            .then(ClientCommandManager.argument("hoehenmodus", StringArgumentType.word())
                                                    .executes(context -> startFlight(
                                                            context.getSource(),
                                                            new class_2338(
                                                                    IntegerArgumentType.getInteger(context, "x"),
                                                                    IntegerArgumentType.getInteger(context, "y"),
                                                                    IntegerArgumentType.getInteger(context, "z")),
                                                            parseSpeedMode(context.getSource(), StringArgumentType.getString(context, "speedmodus")),
                                                            parseHeightMode(context.getSource(), StringArgumentType.getString(context, "hoehenmodus")))))))));

            dispatcher.register(root);
        });

        ClientTickEvents.END_CLIENT_TICK.register(autopilot::tick);
    }

    /**
     * Only the target and modes come from the command; autoStartByHotkey and stopAfterArrival
     * always come from the current config. Returns 1 when the flight started and 0 otherwise.
     */
    private static int startFlight(FabricClientCommandSource source, class_2338 target, SpeedMode speedMode, HeightMode heightMode) {
        // Invalid modes were already reported by the parsers
        if (speedMode == null || heightMode == null) {
            return 0;
        }

        ElytraAutopilot autopilot = ElytraAutopilot.getInstance();
        FlightSettings defaults = ModConfig.get().toFlightSettings();
        boolean started = autopilot.start(new FlightSettings(
                target.method_10263(),
                target.method_10264(),
                target.method_10260(),
                speedMode,
                heightMode,
                defaults.autoStartByHotkey(),
                defaults.stopAfterArrival()));

        // start already explains a missing elytra or missing rockets, so those cases produce two
        // messages.
        if (!started && source.getPlayer() != null) {
            source.getPlayer().method_7353(class_2561.method_43470("Elytra-Autopilot konnte nicht gestartet werden."), false);
        }

        return started ? 1 : 0;
    }

    /**
     * Unknown words are reported here and mapped to null. In the five-argument form both parsers
     * run, so two bad words produce two messages.
     */
    private static SpeedMode parseSpeedMode(FabricClientCommandSource source, String rawMode) {
        try {
            return SpeedMode.fromString(rawMode);
        } catch (IllegalArgumentException exception) {
            if (source.getPlayer() != null) {
                source.getPlayer().method_7353(class_2561.method_43470("Ungueltiger Speed-Modus. Erlaubt: efficient, normal, speed."), false);
            }
            return null;
        }
    }

    private static HeightMode parseHeightMode(FabricClientCommandSource source, String rawMode) {
        try {
            return HeightMode.fromString(rawMode);
        } catch (IllegalArgumentException exception) {
            if (source.getPlayer() != null) {
                source.getPlayer().method_7353(class_2561.method_43470("Ungueltiger Hoehen-Modus. Erlaubt: normal, fest."), false);
            }
            return null;
        }
    }
}
