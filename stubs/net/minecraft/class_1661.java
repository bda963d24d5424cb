// Stand-in for Minecraft's PlayerInventory (class_1661): slots 0-8 are the hotbar, 9-35 the main inventory.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    /**
     * The main array holds only the 36 main slots, so method_5439 gives 36, while the game's
     * inventory size also counts its armor and off-hand slots.
     */
    public final class_1799[] main = new class_1799[36];
    private int selectedSlot;

    public class_1661() {
        Arrays.fill(main, class_1799.EMPTY);
    }

    public int method_5439() {
        return main.length;
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public int method_67532() {
        return selectedSlot;
    }

    public void method_61496(int slot) {
        selectedSlot = slot;
    }
}
