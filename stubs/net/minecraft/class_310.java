// Stand-in for Minecraft's MinecraftClient (class_310): the client with its player, world and open screen.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 field_1687;
    public class_636 field_1761 = new class_636();
    public class_437 field_1755;
    private final class_327 textRenderer = new class_327();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Makes the screen current and initializes it at a GUI size of 427x240; null closes it.
     */
    public void method_1507(class_437 screen) {
        // Unlike the game, this never calls removed() on the old screen.
        field_1755 = screen;
        if (screen != null) {
            // A fixed size here, where the game uses the window's scaled size.
            screen.field_22789 = 427;
            screen.field_22790 = 240;
            screen.field_22793 = textRenderer;
            screen.children.clear();
            screen.method_25426();
        }
    }
}
