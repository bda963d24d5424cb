// Stand-in for Fabric API's FabricClientCommandSource: who typed a client command.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_746;

@FunctionalInterface
public interface FabricClientCommandSource {
    /**
     * Only getPlayer; Fabric API's source also has sendFeedback, sendError, getClient and
     * getWorld.
     */
    class_746 getPlayer();
}
