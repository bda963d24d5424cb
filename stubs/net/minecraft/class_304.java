// Stand-in for Minecraft's KeyBinding (class_304) and KeyBinding.Category (class_11900): counts the presses of its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    /** The game's key list: a press of a key code reaches each binding on it. */
    public static final List<class_304> KEYS = new ArrayList<>();

    private final int keyCode;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int keyCode, class_11900 category) {
        // Keeps only the key code and never adds this binding to KEYS, while the game's
        // constructor registers every binding by id and by key.
        this.keyCode = keyCode;
    }

    public static void press(int keyCode) {
        KEYS.stream().filter(binding -> binding.keyCode == keyCode).forEach(binding -> binding.timesPressed++);
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
