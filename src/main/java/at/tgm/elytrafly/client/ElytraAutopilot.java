/*
 * Client-side singleton that steers the player toward a target block, one step per call to tick.
 * start checks the chest item and rocket supply, stores the target and modes and remembers the
 * selected hotbar slot. Each active tick recomputes yaw and pitch and turns the player a limited
 * amount. While method_6128 is false it runs the launch sequence; once it is true it fires rockets
 * on a cooldown counted in its own ticks. Cruise height comes from terrain sampled ahead (NORMAL)
 * or a fixed altitude (FEST); inside the landing radius both switch to a descent profile. stop
 * clears the per-flight state and can restore the saved hotbar slot.
 */
package at.tgm.elytrafly.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2848;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_636;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class ElytraAutopilot {
    private static final ElytraAutopilot INSTANCE = new ElytraAutopilot();

    /**
     * Distance in all three axes to the target centre inside which the flight counts as arrived.
     */
    private static final double ARRIVAL_RADIUS = 5.0;
    /**
     * Horizontal distance at which NORMAL mode switches to the landing profile; FEST uses
     * FIXED_DESCENT_RADIUS instead, see getLandingRadius.
     */
    private static final double LANDING_RADIUS = 42.0;
    private static final double FIXED_ALTITUDE = 255.0;
    private static final double FIXED_DESCENT_RADIUS = 160.0;
    /**
     * Serves three roles: the terrain margin near the target, the clearance under which NORMAL
     * mode forces pitch to -22 or lower, and the assumed drop below a point in an unloaded chunk.
     */
    private static final int MIN_SAFE_CLEARANCE = 36;
    private static final int MAX_LOOK_AHEAD = 112;

    private class_2338 targetPos;
    private boolean active;
    private int launchTicks;
    /**
     * A quarter of MIN_VALUE lets the first rocket fire at once without overflow: 0 - (-536870912)
     * = 536870912, above any cooldown, whereas 0 - MIN_VALUE would wrap back to a negative number
     * and block rockets.
     */
    private int lastRocketTick = Integer.MIN_VALUE / 4;
    /**
     * Counts only ticks while active and is reset by start, so rocket cooldowns are measured from
     * the start of each flight.
     */
    private int tickCounter;
    /**
     * -1 means no slot is saved; stop restores only values 0 to 8.
     */
    private int savedHotbarSlot = -1;
    private SpeedMode speedMode = SpeedMode.NORMAL;
    private HeightMode heightMode = HeightMode.NORMAL;
    private boolean stopAfterArrival = true;
    /**
     * stop leaves this untouched, so getCurrentSettings keeps returning the settings of the last
     * start.
     */
    private FlightSettings currentSettings = FlightSettings.defaults();

    private ElytraAutopilot() {
    }

    public static ElytraAutopilot getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false and changes no state if there is no player, no usable elytra or no rockets;
     * the last two cases also tell the player why.
     */
    public boolean start(FlightSettings settings) {
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        if (player == null) {
            return false;
        }

        if (!hasUsableElytra(player)) {
            sendMessage(player, "Du traegst keine benutzbare Elytra.");
            return false;
        }

        if (countRockets(player) <= 0) {
            sendMessage(player, "Keine Feuerwerksraketen im Inventar gefunden.");
            return false;
        }

        targetPos = settings.targetPos().method_10062();
        active = true;
        launchTicks = 0;
        // Resetting the rocket timing lets a new flight fire its first rocket straight away.
        lastRocketTick = Integer.MIN_VALUE / 4;
        tickCounter = 0;
        // useRocket may change the selected slot during flight, so the slot in use at start is
        // kept here for stop to restore.
        savedHotbarSlot = player.method_31548().method_67532();
        speedMode = settings.speedMode();
        heightMode = settings.heightMode();
        stopAfterArrival = settings.stopAfterArrival();
        currentSettings = settings;

        sendMessage(player, "Autopilot gestartet. Ziel: %d %d %d | Speed: %s | Hoehe: %s"
                .formatted(
                        targetPos.method_10263(),
                        targetPos.method_10264(),
                        targetPos.method_10260(),
                        speedMode.name().toLowerCase(),
                        heightMode.name().toLowerCase()));
        return true;
    }

    /**
     * Resets the flight fields but not tickCounter, lastRocketTick or currentSettings; start
     * resets the first two itself. A null or blank reason sends no message.
     */
    public void stop(String reason, boolean restoreHotbar) {
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;

        if (restoreHotbar && player != null && savedHotbarSlot >= 0 && savedHotbarSlot < 9) {
            player.method_31548().method_61496(savedHotbarSlot);
        }

        active = false;
        targetPos = null;
        launchTicks = 0;
        savedHotbarSlot = -1;
        speedMode = SpeedMode.NORMAL;
        heightMode = HeightMode.NORMAL;
        stopAfterArrival = true;

        if (player != null && reason != null && !reason.isBlank()) {
            sendMessage(player, reason);
        }
    }

    public void tick(class_310 minecraft) {
        if (!active) {
            return;
        }

        class_746 player = minecraft.field_1724;
        class_1937 level = minecraft.field_1687;
        if (player == null || level == null) {
            // No player or level means there is nowhere to send a message or restore a slot, so
            // the stop is silent.
            stop(null, false);
            return;
        }

        // The counter advances before the abort checks so the rocket cooldown counts every active
        // tick.
        tickCounter++;

        // Equipment is rechecked every tick, so losing the elytra or the last rocket mid-flight
        // ends the flight and restores the hotbar slot.
        if (!hasUsableElytra(player)) {
            stop("Autopilot abgebrochen: Elytra fehlt oder ist kaputt.", true);
            return;
        }

        if (countRockets(player) <= 0) {
            stop("Autopilot abgebrochen: Keine Raketen mehr vorhanden.", true);
            return;
        }

        class_243 current = player.method_73189();
        class_243 targetCenter = class_243.method_24953(targetPos);
        double horizontalDistance = horizontalDistance(current, targetCenter);
        double fullDistance = current.method_1022(targetCenter);
        double landingRadius = getLandingRadius();

        // Standing within 5 blocks of the target ends the flight even when stopAfterArrival is
        // false.
        if (fullDistance <= ARRIVAL_RADIUS && player.method_24828()) {
            stop("Ziel erreicht.", true);
            return;
        }

        float targetYaw = computeYaw(current, targetCenter);
        float targetPitch = player.method_6128()
                ? computeFlightPitch(player, level, targetCenter, horizontalDistance, landingRadius)
                : computeLaunchPitch(player, targetCenter);

        // The look is applied before launching or firing, so a rocket used this tick goes along
        // the updated heading.
        applyLook(player, targetYaw, targetPitch);

        if (!player.method_6128()) {
            handleLaunch(player, horizontalDistance);
            return;
        }

        // In the air the flight ends only when stopAfterArrival is set, the player is within 5
        // blocks and no more than 3 blocks above the target Y.
        if (stopAfterArrival
                && fullDistance <= ARRIVAL_RADIUS
                && player.method_23318() <= targetPos.method_10264() + 3.0) {
            stop("Zielbereich erreicht.", true);
            return;
        }

        maybeUseRocket(minecraft, player, horizontalDistance, targetPitch);
    }

    /**
     * On the ground it calls method_5728(true) and method_6043 and zeroes launchTicks, so the
     * airborne count starts on the first tick off the ground.
     */
    private void handleLaunch(class_746 player, double horizontalDistance) {
        if (player.method_24828()) {
            player.method_5728(true);
            player.method_6043();
            launchTicks = 0;
            return;
        }

        launchTicks++;
        // Ask the server to open the elytra once falling or after a short delay
        if (player.method_18798().field_1351 < -0.05 || launchTicks > 6) {
            player.field_3944.method_52787(new class_2848(player, class_2848.class_2849.field_12982));
        }

        // A rocket is considered after 20 airborne ticks, with the pitch fixed at -15 for the
        // decision; since maybeUseRocket returns below 30 blocks, distances from 24 to 30 never
        // fire here.
        if (launchTicks > 20 && horizontalDistance > 24.0) {
            maybeUseRocket(class_310.method_1551(), player, horizontalDistance, -15.0F);
        }
    }

    /**
     * A higher target gets a more negative pitch: more than 24 blocks above gives -28, more than
     * 10 gives -20, anything else -12; a target 15 blocks up yields -20.
     */
    private float computeLaunchPitch(class_746 player, class_243 targetCenter) {
        double verticalDelta = targetCenter.field_1351 - player.method_23318();
        if (verticalDelta > 24.0) {
            return -28.0F;
        }
        if (verticalDelta > 10.0) {
            return -20.0F;
        }
        return -12.0F;
    }

    /**
     * Outside the landing radius, pitch is -1.15 times the altitude error, clamped to [-34, 26].
     * For example, desired 120 at Y 100 gives an error of 20 and a pitch of -23. Three corrections
     * follow: +7 (at most 20) when slow and well clear of the ground, a ceiling of -22 under
     * NORMAL when clearance is below 36, and a floor of 10 when within 90 blocks of a target more
     * than 12 below.
     */
    private float computeFlightPitch(
            class_746 player,
            class_1937 level,
            class_243 targetCenter,
            double horizontalDistance,
            double landingRadius) {
        boolean landing = horizontalDistance <= landingRadius;
        // In FEST cruise the terrain is set to Y - 255, which makes groundClearance exactly 255,
        // so only the slow-speed correction can trigger.
        double sampledTerrain = heightMode == HeightMode.FEST && !landing
                ? player.method_23318() - FIXED_ALTITUDE
                : sampleForwardTerrain(level, player.method_73189(), targetCenter, horizontalDistance);
        double desiredAltitude = computeDesiredAltitude(targetCenter, sampledTerrain, horizontalDistance, landing);
        double altitudeError = desiredAltitude - player.method_23318();
        double horizontalSpeed = player.method_18798().method_37267();
        double groundClearance = player.method_23318() - sampledTerrain;

        float targetPitch;
        if (landing) {
            double landingTarget = Math.max(targetCenter.field_1351 + 3.0, sampledTerrain + 8.0);
            double landingError = landingTarget - player.method_23318();
            // Example: a target at 64 over terrain at 63 gives a landing target of 71; at Y 91 the
            // error is -20, so the pitch is 24 + 3 = 27 when slow or 24 - 4 = 20 above speed 1.8.
            targetPitch = (float) class_3532.method_15350(-landingError * 1.2 + (horizontalSpeed > 1.8 ? -4.0 : 3.0), -18.0, 28.0);
        } else {
            targetPitch = (float) class_3532.method_15350(-altitudeError * 1.15, -34.0, 26.0);

            if (horizontalSpeed < speedMode.getMinCruiseSpeed() && groundClearance > 44.0) {
                targetPitch = Math.min(20.0F, targetPitch + 7.0F);
            }
            if (heightMode == HeightMode.NORMAL && groundClearance < MIN_SAFE_CLEARANCE) {
                targetPitch = Math.min(targetPitch, -22.0F);
            }
            if (horizontalDistance < 90.0 && targetCenter.field_1351 < player.method_23318() - 12.0) {
                targetPitch = Math.max(targetPitch, 10.0F);
            }
        }

        return targetPitch;
    }

    /**
     * Example: at 400 blocks the margin is 44 and the target bonus is 12 + 0.06 * 400 = 36, so
     * terrain 80 and target 70 give max(124, 106) = 124. The bonus reaches its cap of 40 at about
     * 467 blocks.
     */
    private double computeDesiredAltitude(class_243 targetCenter, double sampledTerrain, double horizontalDistance, boolean landing) {
        if (heightMode == HeightMode.FEST && !landing) {
            return FIXED_ALTITUDE;
        }

        if (landing) {
            return Math.max(targetCenter.field_1351 + 3.0, sampledTerrain + 8.0);
        }

        double terrainMargin;
        if (horizontalDistance > 700.0) {
            terrainMargin = 50.0;
        } else if (horizontalDistance > 250.0) {
            terrainMargin = 44.0;
        } else {
            terrainMargin = MIN_SAFE_CLEARANCE;
        }

        double routeSafeAltitude = sampledTerrain + terrainMargin;
        double targetBasedAltitude = targetCenter.field_1351 + Math.min(40.0, 12.0 + horizontalDistance * 0.06);
        return Math.max(routeSafeAltitude, targetBasedAltitude);
    }

    /**
     * Returns the highest terrain seen from the current column forward; the look-ahead is a
     * quarter of the distance clamped to 32..112. At 200 blocks that is 50, sampling at 12, 24, 36
     * and 48; at 1000 blocks it is 112, sampling every 12 up to 108.
     */
    private double sampleForwardTerrain(class_1937 level, class_243 current, class_243 targetCenter, double horizontalDistance) {
        class_243 toTarget = targetCenter.method_1020(current);
        class_243 horizontal = new class_243(toTarget.field_1352, 0.0, toTarget.field_1350);
        // When the target lies nearly straight below or above (squared horizontal length under
        // 0.0001), there is no direction to follow, so only the current column is used.
        if (horizontal.method_1027() < 0.0001) {
            return getTerrainHeight(level, class_2338.method_49638(current));
        }

        class_243 direction = horizontal.method_1029();
        int lookAhead = (int) Math.min(MAX_LOOK_AHEAD, Math.max(32.0, horizontalDistance * 0.25));
        double highest = getTerrainHeight(level, class_2338.method_49638(current));

        // Highest terrain every 12 blocks along the route ahead
        for (int step = 12; step <= lookAhead; step += 12) {
            class_243 sample = current.method_1019(direction.method_1021(step));
            highest = Math.max(highest, getTerrainHeight(level, class_2338.method_49638(sample)));
        }

        return highest;
    }

    private int getTerrainHeight(class_1937 level, class_2338 samplePos) {
        // Unloaded chunks are assumed to lie a safe margin below the sample point
        if (!level.method_22340(samplePos)) {
            return samplePos.method_10264() - MIN_SAFE_CLEARANCE;
        }

        // Heightmap lookup by x and z only; the Y of samplePos matters only for unloaded chunks.
        return level.method_8624(class_2902.class_2903.field_13203, samplePos.method_10263(), samplePos.method_10260());
    }

    /**
     * Gates run in order: no rockets under 30 blocks, none during the mode's cooldown, then a
     * mode-specific need test, then no rocket while landing faster than 1.4. Clearance here is
     * measured straight below, not along the route. The cooldown restarts only when useRocket
     * reports success.
     */
    private void maybeUseRocket(class_310 minecraft, class_746 player, double horizontalDistance, float targetPitch) {
        if (horizontalDistance < 30.0) {
            return;
        }

        if (tickCounter - lastRocketTick < speedMode.getRocketCooldownTicks()) {
            return;
        }

        class_243 velocity = player.method_18798();
        double horizontalSpeed = velocity.method_37267();
        double terrainBelow = getTerrainHeight(minecraft.field_1687, player.method_24515());
        double clearance = player.method_23318() - terrainBelow;
        boolean landing = horizontalDistance <= getLandingRadius();

        boolean needsRocket = switch (speedMode) {
            case EFFICIENT -> horizontalSpeed < speedMode.getMinCruiseSpeed()
                    || (heightMode == HeightMode.NORMAL && clearance < 40.0 && velocity.field_1351 < -0.18)
                    || targetPitch < -20.0F && horizontalSpeed < speedMode.getClimbRocketSpeed();
            case NORMAL -> horizontalSpeed < speedMode.getMinCruiseSpeed()
                    || (heightMode == HeightMode.NORMAL && clearance < 44.0 && velocity.field_1351 < -0.12)
                    || targetPitch < -16.0F && horizontalSpeed < speedMode.getClimbRocketSpeed();
            // SPEED fires outside the landing radius whenever pitch is below 8, so it boosts on
            // almost every cooldown except during steep descents.
            case SPEED -> !landing
                    && (horizontalSpeed < speedMode.getMinCruiseSpeed()
                    || targetPitch < 8.0F
                    || heightMode == HeightMode.FEST && horizontalSpeed < speedMode.getClimbRocketSpeed() + 0.2);
        };

        if (!needsRocket) {
            return;
        }

        if (landing && horizontalSpeed > 1.4) {
            return;
        }

        if (useRocket(minecraft, player)) {
            lastRocketTick = tickCounter;
        }
    }

    /**
     * Prefers a rocket in the off hand, then the first hotbar slot holding one. Otherwise the
     * first main-inventory stack is clicked into the currently selected slot. The chosen slot
     * stays selected afterwards; only stop with restoreHotbar undoes that.
     */
    private boolean useRocket(class_310 minecraft, class_746 player) {
        class_1661 inventory = player.method_31548();
        class_1268 hand;

        if (player.method_6079().method_31574(class_1802.field_8639)) {
            hand = class_1268.field_5810;
        } else {
            int rocketHotbarSlot = findRocketHotbarSlot(inventory);
            if (rocketHotbarSlot < 0) {
                int rocketInventorySlot = findRocketInventorySlot(inventory);
                if (rocketInventorySlot < 0) {
                    return false;
                }

                rocketHotbarSlot = inventory.method_67532();
                if (!moveInventoryStackToHotbar(minecraft.field_1761, player, rocketInventorySlot, rocketHotbarSlot)) {
                    return false;
                }
            }

            inventory.method_61496(rocketHotbarSlot);
            hand = class_1268.field_5808;
        }

        // Checked after any slot change, so a null field_1761 can leave the selection changed
        // without using a rocket.
        if (minecraft.field_1761 == null) {
            return false;
        }

        minecraft.field_1761.method_2919(player, hand);
        return true;
    }

    /**
     * Success means only that the click was sent; whether the stack actually arrived is not
     * checked.
     */
    private boolean moveInventoryStackToHotbar(class_636 gameMode, class_746 player, int inventorySlot, int hotbarSlot) {
        if (gameMode == null) {
            return false;
        }

        // Hotbar slots 0-8 sit at 36-44 in the player inventory menu
        int sourceContainerSlot = inventorySlot < 9 ? 36 + inventorySlot : inventorySlot;
        gameMode.method_2906(
                player.field_7498.field_7763,
                sourceContainerSlot,
                hotbarSlot,
                class_1713.field_7791,
                player);
        return true;
    }

    private int findRocketHotbarSlot(class_1661 inventory) {
        for (int slot = 0; slot < 9; slot++) {
            if (inventory.method_5438(slot).method_31574(class_1802.field_8639)) {
                return slot;
            }
        }

        return -1;
    }

    private int findRocketInventorySlot(class_1661 inventory) {
        for (int slot = 9; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_31574(class_1802.field_8639)) {
                return slot;
            }
        }

        return -1;
    }

    /**
     * Callers only test for zero versus a positive count.
     */
    private int countRockets(class_746 player) {
        int total = 0;
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (stack.method_31574(class_1802.field_8639)) {
                total += stack.method_7947();
            }
        }

        if (player.method_6079().method_31574(class_1802.field_8639)) {
            total += player.method_6079().method_7947();
        }

        return total;
    }

    private boolean hasUsableElytra(class_746 player) {
        class_1799 chest = player.method_6118(class_1304.field_6174);
        // The chest item must be field_8833 with method_7919 at least two below method_7936; with
        // 432, a value of 430 passes and 431 fails.
        return chest.method_31574(class_1802.field_8833) && chest.method_7919() < chest.method_7936() - 1;
    }

    /**
     * Turns at most 8 degrees of yaw and 4 of pitch per tick, then clamps pitch to [-45, 55]; a 90
     * degree heading change therefore takes 12 ticks. The same yaw goes to all three setters so
     * they never disagree.
     */
    private void applyLook(class_746 player, float targetYaw, float targetPitch) {
        float newYaw = approachDegrees(player.method_36454(), targetYaw, 8.0F);
        float newPitch = class_3532.method_15363(approachDegrees(player.method_36455(), targetPitch, 4.0F), -45.0F, 55.0F);

        player.method_36456(newYaw);
        player.method_5847(newYaw);
        player.method_5636(newYaw);
        player.method_36457(newPitch);
    }

    private float computeYaw(class_243 current, class_243 targetCenter) {
        double dx = targetCenter.field_1352 - current.field_1352;
        double dz = targetCenter.field_1350 - current.field_1350;
        // The angle from method_15349(dz, dx) is converted from radians to degrees and shifted by
        // -90 to fit the yaw convention that applyLook expects.
        return (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0F;
    }

    private float approachDegrees(float current, float target, float maxChange) {
        // The difference is passed through method_15393 before clamping, so each call moves at
        // most maxChange degrees; from 10 toward 40 with a limit of 8 it returns 18.
        return current + class_3532.method_15363(class_3532.method_15393(target - current), -maxChange, maxChange);
    }

    private double horizontalDistance(class_243 a, class_243 b) {
        double dx = b.field_1352 - a.field_1352;
        double dz = b.field_1350 - a.field_1350;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private void sendMessage(class_746 player, String message) {
        player.method_7353(class_2561.method_43470(message), false);
    }

    /**
     * Shared by the pitch and rocket logic so both switch to landing at the same distance.
     */
    private double getLandingRadius() {
        return heightMode == HeightMode.FEST ? FIXED_DESCENT_RADIUS : LANDING_RADIUS;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns defaults before the first start, and afterwards the settings passed to the latest
     * successful start.
     */
    public FlightSettings getCurrentSettings() {
        return currentSettings;
    }
}
