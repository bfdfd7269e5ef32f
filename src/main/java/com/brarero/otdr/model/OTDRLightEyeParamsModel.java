/*
 * A plain mutable holder with one getter and setter per threshold; OTDRParamsUtils saves and
 * restores it field by field in the order splice, connector, reflectivity, total.
 */
package com.brarero.otdr.model;

/**
 * The four pass/fail thresholds of a test, in dB.
 */
public class OTDRLightEyeParamsModel {
    /**
     * All four start at 0 until a setter runs, and no setter checks a range.
     */
    private float spliceLoss;
    private float connectorLoss;
    private float reflectivity;
    private float totalLoss;

    public float getSpliceLoss() {
        return spliceLoss;
    }

    public void setSpliceLoss(float spliceLoss) {
        this.spliceLoss = spliceLoss;
    }

    public float getConnectorLoss() {
        return connectorLoss;
    }

    public void setConnectorLoss(float connectorLoss) {
        this.connectorLoss = connectorLoss;
    }

    public float getReflectivity() {
        return reflectivity;
    }

    public void setReflectivity(float reflectivity) {
        this.reflectivity = reflectivity;
    }

    public float getTotalLoss() {
        return totalLoss;
    }

    public void setTotalLoss(float totalLoss) {
        this.totalLoss = totalLoss;
    }
}
