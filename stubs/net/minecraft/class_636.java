// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): item use and slot clicks.
package net.minecraft;

public class class_636 {
    /** Uses up one rocket from the stack in that hand. */
    public void method_2919(class_746 player, class_1268 hand) {
        class_1799 stack = hand == class_1268.field_5810
                ? player.offHand
                : player.inventory.method_5438(player.inventory.method_67532());
        if (stack.method_31574(class_1802.field_8639)) {
            // Only the count drops here, with no rocket and no speed boost.
            stack.count--;
        }
    }

    /** SWAP, the only action here, swaps menu slot (36-44 hotbar, 9-35 main) with hotbar slot button. */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        class_1799[] main = player.inventory.main;
        // Game menu slots 0 to 8 are crafting and armor slots, but here they reach main slots 0 to
        // 8.
        int index = slot >= 36 ? slot - 36 : slot;
        class_1799 moved = main[index];
        main[index] = main[button];
        main[button] = moved;
    }
}
