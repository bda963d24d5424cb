// Stand-in for Minecraft's World (class_1937): flat ground at one height, every chunk loaded.
package net.minecraft;

public class class_1937 {
    public final int groundHeight;

    public class_1937(int groundHeight) {
        this.groundHeight = groundHeight;
    }

    public boolean method_22340(class_2338 pos) {
        // Always true here, while the game reports whether the chunk is actually loaded.
        return true;
    }

    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // Ignores the heightmap type and coordinates and returns one fixed height.
        return groundHeight;
    }
}
