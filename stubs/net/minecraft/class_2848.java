// Stand-in for Minecraft's ClientCommandC2SPacket (class_2848) and its Mode (class_2849).
package net.minecraft;

/**
 * Holds the player object itself, while the game's packet carries the entity's id.
 */
public record class_2848(class_746 entity, class_2849 mode) {
    public enum class_2849 {
        field_12982
    }
}
