// Stand-in for Minecraft's ButtonWidget (class_4185) and its Builder (class_7840): a press runs the action.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends class_339 {
    private final Consumer<class_4185> onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, Consumer<class_4185> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, Consumer<class_4185> onPress) {
        return new class_7840(message, onPress);
    }

    public void press() {
        // Runs the action even when the button is inactive or hidden, unlike the game.
        onPress.accept(this);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final Consumer<class_4185> onPress;
        private int x;
        private int y;
        private int width;
        private int height;

        private class_7840(class_2561 message, Consumer<class_4185> onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            // Width and height stay 0 unless method_46434 is called, while the game's builder
            // defaults to 150 by 20.
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
