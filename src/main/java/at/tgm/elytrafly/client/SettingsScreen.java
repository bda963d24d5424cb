/*
 * Builds an edit form for the target coordinates, the speed and height modes and the two on/off
 * options, then saves it into ModConfig or starts a flight from it. On init the form is filled
 * from the running flight's settings if the autopilot is active, otherwise from the config. The
 * mode and toggle buttons only change this screen's selected fields. Nothing is written until
 * Save, Start or closing the screen calls persistSettings. Closing saves silently and returns to
 * the parent screen supplied by the caller.
 */
package at.tgm.elytrafly.client;

import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class SettingsScreen extends class_437 {
    /**
     * Screen shown again on close; the hotkey handler passes client.field_1755 here.
     */
    private final class_437 parent;

    private class_342 xField;
    private class_342 yField;
    private class_342 zField;
    private class_4185 speedModeButton;
    private class_4185 heightModeButton;
    private class_4185 autoStartButton;
    private class_4185 stopAfterArrivalButton;

    private SpeedMode selectedSpeedMode;
    private HeightMode selectedHeightMode;
    private boolean autoStartByHotkey;
    private boolean stopAfterArrival;
    private String statusMessage = "";

    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Elytra Fly Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Sanitized so the fields and buttons start from the same normalised form the config
        // stores.
        FlightSettings settings = getDisplayedSettings().sanitized();
        this.selectedSpeedMode = settings.speedMode();
        this.selectedHeightMode = settings.heightMode();
        this.autoStartByHotkey = settings.autoStartByHotkey();
        this.stopAfterArrival = settings.stopAfterArrival();

        // All widgets are placed relative to the horizontal centre and a top edge 90 pixels above
        // the vertical centre, with rows mostly 24 pixels apart.
        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 90;

        this.xField = this.addCoordinateField(centerX - 60, top, "X", Integer.toString(settings.targetX()));
        this.yField = this.addCoordinateField(centerX - 60, top + 24, "Y", Integer.toString(settings.targetY()));
        this.zField = this.addCoordinateField(centerX - 60, top + 48, "Z", Integer.toString(settings.targetZ()));

        // The buttons are created with empty text and get their labels from refreshButtonLabels at
        // the end of this method, which needs all four label buttons to exist first.
        this.speedModeButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.selectedSpeedMode = nextSpeedMode(this.selectedSpeedMode);
            this.refreshButtonLabels();
        }).method_46434(centerX - 100, top + 82, 200, 20).method_46431());

        this.heightModeButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.selectedHeightMode = nextHeightMode(this.selectedHeightMode);
            this.refreshButtonLabels();
        }).method_46434(centerX - 100, top + 106, 200, 20).method_46431());

        this.autoStartButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.autoStartByHotkey = !this.autoStartByHotkey;
            this.refreshButtonLabels();
        }).method_46434(centerX - 100, top + 130, 200, 20).method_46431());

        this.stopAfterArrivalButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), button -> {
            this.stopAfterArrival = !this.stopAfterArrival;
            this.refreshButtonLabels();
        }).method_46434(centerX - 100, top + 154, 200, 20).method_46431());

        // Start and Stop share one row at 96 pixels each. Placed at centerX-100 and centerX+4,
        // they leave an 8-pixel gap and span the same 200 pixels as the other buttons.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Start Flight"), button -> startFlight())
            .method_46434(centerX - 100, top + 184, 96, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Stop Flight"), button ->
                ElytraAutopilot.getInstance().stop("Autopilot gestoppt.", false))
            .method_46434(centerX + 4, top + 184, 96, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save Settings"), button -> saveSettings())
            .method_46434(centerX - 100, top + 208, 200, 20)
            .method_46431());

        this.refreshButtonLabels();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        int centerX = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 90;

        guiGraphics.method_27534(this.field_22793, this.field_22785, centerX, top - 18, 0xFFFFFF);
        // The labels sit 6 pixels below each field's top (top, top+24, top+48) and start 132
        // pixels left of centre, clear of fields that begin at centerX-60.
        guiGraphics.method_51433(this.field_22793, "Target X", centerX - 132, top + 6, 0xA0A0A0, false);
        guiGraphics.method_51433(this.field_22793, "Target Y", centerX - 132, top + 30, 0xA0A0A0, false);
        guiGraphics.method_51433(this.field_22793, "Target Z", centerX - 132, top + 54, 0xA0A0A0, false);

        if (!this.statusMessage.isBlank()) {
            // Drawn at top+236, just under the Save button that spans top+208 to top+228.
            guiGraphics.method_25300(this.field_22793, this.statusMessage, centerX, top + 236, 0xFFE080);
        }
    }

    @Override
    public void method_25419() {
        // Invalid coordinates are not saved and the status is cleared, so closing with bad input
        // keeps the previous config.
        this.persistSettings(false);
        class_310.method_1551().method_1507(this.parent);
    }

    private class_342 addCoordinateField(int x, int y, String label, String value) {
        class_342 field = new class_342(this.field_22793, x, y, 120, 20, class_2561.method_43470(label));
        field.method_1852(value);
        field.method_1880(10);
        this.method_37063(field);
        return field;
    }

    private void refreshButtonLabels() {
        this.speedModeButton.method_25355(class_2561.method_43470("Speed Mode: " + this.selectedSpeedMode.name().toLowerCase()));
        this.heightModeButton.method_25355(class_2561.method_43470("Height Mode: " + this.selectedHeightMode.name().toLowerCase()));
        this.autoStartButton.method_25355(class_2561.method_43470("Auto-Start Hotkey: " + onOff(this.autoStartByHotkey)));
        this.stopAfterArrivalButton.method_25355(class_2561.method_43470("Stop After Arrival: " + onOff(this.stopAfterArrival)));
    }

    private void saveSettings() {
        FlightSettings settings = this.persistSettings(true);
        if (settings != null) {
            this.statusMessage = "Settings gespeichert.";
        }
    }

    private void startFlight() {
        // Saving before starting means a started flight's settings also become the stored
        // defaults. Invalid input aborts before the autopilot is touched.
        FlightSettings settings = this.persistSettings(true);
        if (settings == null) {
            return;
        }

        ElytraAutopilot autopilot = ElytraAutopilot.getInstance();
        if (autopilot.start(settings)) {
            this.statusMessage = "Flug gestartet.";
        } else {
            this.statusMessage = "Flug konnte nicht gestartet werden.";
        }
    }

    private FlightSettings readSettingsFromFields() {
        try {
            // Empty text, a lone minus sign or a value outside int range such as 3000000000 throws
            // NumberFormatException and lands in the catch below.
            return new FlightSettings(
                Integer.parseInt(this.xField.method_1882()),
                Integer.parseInt(this.yField.method_1882()),
                Integer.parseInt(this.zField.method_1882()),
                Objects.requireNonNull(this.selectedSpeedMode),
                Objects.requireNonNull(this.selectedHeightMode),
                this.autoStartByHotkey,
                this.stopAfterArrival
            );
        } catch (NumberFormatException exception) {
            this.statusMessage = "X, Y und Z muessen ganze Zahlen sein.";
            return null;
        }
    }

    private FlightSettings getDisplayedSettings() {
        ElytraAutopilot autopilot = ElytraAutopilot.getInstance();
        // While a flight is running, the form shows that flight's settings rather than the stored
        // ones. A null from either source falls back to defaults.
        FlightSettings settings = autopilot.isActive() ? autopilot.getCurrentSettings() : ModConfig.get().toFlightSettings();
        return settings != null ? settings : FlightSettings.defaults();
    }

    private SpeedMode nextSpeedMode(SpeedMode mode) {
        // Cycles EFFICIENT to NORMAL to SPEED and back. The switch has no default, so a new
        // SpeedMode constant stops compilation until it gets a case.
        return switch (mode) {
            case EFFICIENT -> SpeedMode.NORMAL;
            case NORMAL -> SpeedMode.SPEED;
            case SPEED -> SpeedMode.EFFICIENT;
        };
    }

    private HeightMode nextHeightMode(HeightMode mode) {
        return mode == HeightMode.NORMAL ? HeightMode.FEST : HeightMode.NORMAL;
    }

    private String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    /**
     * Returns the saved settings, or null when the fields do not parse. Passing
     * showValidationError as false wipes the error message that readSettingsFromFields just set.
     */
    private FlightSettings persistSettings(boolean showValidationError) {
        FlightSettings settings = this.readSettingsFromFields();
        if (settings == null) {
            if (!showValidationError) {
                this.statusMessage = "";
            }
            return null;
        }

        ModConfig.get().applySettings(settings);
        ModConfig.save();
        return settings;
    }
}
