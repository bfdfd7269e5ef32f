/*
 * Pairs one range value with the pulse widths offered for it; the setter keeps the array it is
 * given, so later writes to that array show through getPulsWidth.
 */
package com.brarero.otdr.model;

/**
 * One range of the settings screen with the pulse widths it offers. A negative range is in meters,
 * a positive one in km; pulse widths are in ns.
 */
public class OTDRSetting {
    private int range;
    private int[] pulsWidth;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int[] getPulsWidth() {
        return pulsWidth;
    }

    public void setPulsWidth(int[] pulsWidth) {
        this.pulsWidth = pulsWidth;
    }
}
