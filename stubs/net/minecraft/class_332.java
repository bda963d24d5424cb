// Stand-in for Minecraft's DrawContext (class_332): no renderer; each text drawn is kept and printed with its place.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_25300(textRenderer, text.toString(), centerX, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        // Nothing is rendered, and the color is ignored.
        draw("centered at " + centerX + "," + y, text);
    }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        draw("at " + x + "," + y, text);
    }

    private void draw(String place, String text) {
        drawn.add(text);
        System.out.println("  [screen " + place + "] " + text);
    }
}
