package com.fenlerel.msdict.viewer.dictionary;

/**
 * Chip and device ids a trial is bound to.
 */
public class DeviceInfo {
    final int chip;
    final int device;

    public DeviceInfo(int chip, int device) {
        this.chip = chip;
        this.device = device;
    }

    public int getChip() {
        return chip;
    }

    public int getDevice() {
        return device;
    }
}
