/*
 * Mod initializer that does nothing beyond writing one startup line through a logger named after
 * MOD_ID.
 */
package at.tgm.elytrafly;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ElytraFlyMod implements ModInitializer {
    public static final String MOD_ID = "elytrafly";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Elytra Fly initialized.");
    }
}
