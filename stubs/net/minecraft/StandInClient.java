// Stand-in client with a main(): plays the game's part. It loads the mod through Fabric Loader, puts a
// player on flat ground and reads the player's actions from standard input, one a line.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public final class StandInClient {
    public static final int GROUND = 64;
    public static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static final class_310 CLIENT = class_310.method_1551();
    private static final String HINT = "Verbs: /<command> | key <G|O> | tick [n] | tp <x> <y> <z> | wear <elytra|nothing>"
            + " | rockets <n> | with a screen open: type <X|Y|Z> <text>, click <label>, esc";

    private StandInClient() {
    }

    public static void main(String[] args) throws IOException {
        start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            handle(line);
        }
    }

    /**
     * What the game does before the player acts: the entrypoints, the command registration and a
     * player on the ground.
     */
    public static void start() {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        // Passes null for the registry access that Fabric API would supply.
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
        spawnPlayer();
    }

    /**
     * A player at 0 64 0 wearing an undamaged elytra, with 16 rockets in slot 9 and hotbar slot 0 selected.
     */
    public static class_746 spawnPlayer() {
        CLIENT.field_1687 = new class_1937(GROUND);
        CLIENT.field_1724 = new class_746(new class_243(0, GROUND, 0));
        handle("wear elytra");
        handle("rockets 16");
        return CLIENT.field_1724;
    }

    public static void handle(String line) {
        class_746 player = CLIENT.field_1724;
        class_437 screen = CLIENT.field_1755;
        String[] words = line.trim().split(" ", 3);
        try {
            if (line.startsWith("/")) {
                DISPATCHER.execute(line.substring(1), () -> CLIENT.field_1724);
            } else if (words[0].equals("key") && words[1].length() == 1) {
                // GLFW codes a letter key by its capital
                class_304.press(words[1].toUpperCase().charAt(0));
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
            } else if (words[0].equals("tick")) {
                for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
                }
                class_243 pos = player.position;
                System.out.printf("player at %.1f %.1f %.1f | yaw %.1f | pitch %.1f | on ground %b | gliding %b | slot %d | rockets %d%n",
                        pos.field_1352, pos.field_1351, pos.field_1350, player.yaw, player.pitch, player.onGround,
                        player.gliding, player.inventory.method_67532(), rockets(player));
            } else if (words[0].equals("tp")) {
                String[] xyz = line.trim().split(" +");
                double y = Double.parseDouble(xyz[2]);
                player.onGround = y <= GROUND;
                player.gliding &= !player.onGround;
                player.position = new class_243(Double.parseDouble(xyz[1]), Math.max(y, GROUND), Double.parseDouble(xyz[3]));
            } else if (words[0].equals("wear") && words[1].matches("elytra|nothing")) {
                player.chest = words[1].equals("elytra") ? new class_1799(class_1802.field_8833, 1) : class_1799.EMPTY;
            } else if (words[0].equals("rockets")) {
                int count = Integer.parseInt(words[1]);
                class_1799[] main = player.inventory.main;
                Arrays.setAll(main, slot -> main[slot].method_31574(class_1802.field_8639) ? class_1799.EMPTY : main[slot]);
                player.offHand = player.offHand.method_31574(class_1802.field_8639) ? class_1799.EMPTY : player.offHand;
                main[9] = new class_1799(class_1802.field_8639, count);
            } else if (screen != null && words[0].equals("type")) {
                widget(screen, class_342.class, words[1]).method_1852(words.length > 2 ? words[2] : "");
            } else if (screen != null && words[0].equals("click")) {
                widget(screen, class_4185.class, line.trim().substring(6)).press();
            } else if (screen != null && words[0].equals("esc")) {
                screen.method_25419();
            } else {
                System.out.println(HINT);
            }
        } catch (CommandSyntaxException exception) {
            player.method_7353(class_2561.method_43470(exception.getMessage()), false);
        } catch (IndexOutOfBoundsException | IllegalArgumentException exception) {
            System.out.println(HINT);
        }
        if (CLIENT.field_1755 != null) {
            CLIENT.field_1755.method_25394(new class_332(), 0, 0, 0);
        }
    }

    private static int rockets(class_746 player) {
        return Arrays.stream(player.inventory.main).mapToInt(StandInClient::rocketCount).sum() + rocketCount(player.offHand);
    }

    private static int rocketCount(class_1799 stack) {
        return stack.method_31574(class_1802.field_8639) ? stack.count : 0;
    }

    private static <T extends class_339> T widget(class_437 screen, Class<T> type, String label) {
        return screen.children.stream().filter(type::isInstance).map(type::cast)
                .filter(child -> child.message.toString().startsWith(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no widget " + label));
    }
}
