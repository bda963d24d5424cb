// Stand-in for Minecraft's ClientPlayerEntity (class_746): plain state, no physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final class_634 field_3944 = new class_634();
    public final class_1723 field_7498 = new class_1723();
    public final class_1661 inventory = new class_1661();
    public final List<String> chat = new ArrayList<>();
    public class_243 position;
    public class_243 velocity = new class_243(0, 0, 0);
    public float yaw;
    public float pitch;
    public float headYaw;
    public float bodyYaw;
    public boolean onGround = true;
    public boolean gliding;
    public boolean sprinting;
    public class_1799 chest = class_1799.EMPTY;
    public class_1799 offHand = class_1799.EMPTY;

    public class_746(class_243 position) {
        this.position = position;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // The overlay flag is ignored, so overlay messages land in chat, while the game shows them
        // above the hotbar.
        chat.add(message.toString());
        System.out.println("[chat] " + message);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_243 method_73189() {
        return position;
    }

    public double method_23318() {
        return position.field_1351;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(position);
    }

    public class_243 method_18798() {
        return velocity;
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_6128() {
        return gliding;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void method_6043() {
        // Sets onGround directly and applies no sprint boost, unlike the game's jump.
        onGround = false;
        velocity = new class_243(velocity.field_1352, 0.42, velocity.field_1350);
    }

    /** Only the chest slot exists here. */
    public class_1799 method_6118(class_1304 slot) {
        // Returns the chest stack for any slot.
        return chest;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        // Stored as given, while the game's setter wraps the value by 360 and ignores non-finite
        // input.
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    public void method_5636(float bodyYaw) {
        this.bodyYaw = bodyYaw;
    }
}
