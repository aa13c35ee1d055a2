package de.renvivex.duravit.home;

public final class OptionsPayloadBuilder {

    public static final OptionsPayloadBuilder INSTANCE = new OptionsPayloadBuilder();

    private OptionsPayloadBuilder() {}

    // Byte 0 carries spray and temperature, byte 1 the switch state and the dryer level
    private byte[] buildBytes(int spray, int temperature, int nozzles, int dryer) {
        // The first value goes in the high four bits and the second in the low four: nozzles 1
        // and dryer 2 give 0x12 (18). A low value above 15 would carry into the high bits.
        return new byte[] {(byte) (spray * 16 + temperature), (byte) (nozzles * 16 + dryer)};
    }

    /**
     * Unset values fall back to defaults: spray 1, temperature 2, nozzles 1, dryer 2.
     */
    public byte[] buildPayload(HomeViewModel viewModel) {
        Integer spraySetting = viewModel.getSpraySetting().getValue();
        if (spraySetting == null) { spraySetting = 1; }

        Integer temperatureSetting = viewModel.getTemperatureSetting().getValue();
        if (temperatureSetting == null) { temperatureSetting = 2; }

        Integer nozzlesSetting = viewModel.getSwitchState().getValue();
        if (nozzlesSetting == null) { nozzlesSetting = 1; }

        Integer dryerSetting = viewModel.getDryerLevel().getValue();
        if (dryerSetting == null) { dryerSetting = 2; }

        return buildBytes(spraySetting, temperatureSetting, nozzlesSetting, dryerSetting);
    }
}
