// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), with the server's answer to the one packet sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<class_2848> sent = new ArrayList<>();

    /** The server lets a player in the air with an elytra start gliding. */
    public void method_52787(class_2848 packet) {
        sent.add(packet);
        class_746 player = packet.entity();
        // The game's server checks more, such as an elytra that is not broken and a player who is
        // not in water.
        if (!player.onGround && player.chest.method_31574(class_1802.field_8833)) {
            player.gliding = true;
        }
    }
}
