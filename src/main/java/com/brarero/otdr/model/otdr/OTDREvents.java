/*
 * Holds each table column as ready-to-show text in public fields with no accessors; only state and
 * isSelected are not strings.
 */
package com.brarero.otdr.model.otdr;

/**
 * One row of the event table. state 0 passes; -1 and -2 fail the loss, -3 the reflectance, -4 the
 * total loss and -5 both loss and reflectance.
 */
public class OTDREvents {
    public String number;
    public String type;
    public String distance;
    public String loss;
    public String attenCoofficent;
    public String relflect;
    public String tLoss;
    public int state;
    public boolean isSelected;
}
