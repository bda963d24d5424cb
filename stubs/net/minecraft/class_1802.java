// Stand-in for Minecraft's Items (class_1802): the two items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8639 = new class_1792(0);
    public static final class_1792 field_8833 = new class_1792(432);

    private class_1802() {
    }
}
