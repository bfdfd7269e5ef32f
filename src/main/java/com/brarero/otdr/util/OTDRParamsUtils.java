/*
 * Writes the thresholds through the SDK's PreferenceManager in the order splice, connector,
 * reflectivity, total, and getOtdrParams splits them back by position, so both methods must keep
 * that order.
 */
package com.brarero.otdr.util;

import com.brarero.otdr.model.OTDRLightEyeParamsModel;
import com.guangwei.sdk.util.PreferenceManager;

/**
 * Keeps the four test thresholds between starts, as one space-separated value.
 */
public class OTDRParamsUtils {
    private static final String KEY = "OtdrLightEyeParams";
    private static OTDRParamsUtils instance;

    /**
     * Lazily creates the one instance; the class holds no other state.
     */
    public static synchronized OTDRParamsUtils getInstance() {
        if (instance == null) {
            instance = new OTDRParamsUtils();
        }
        return instance;
    }

    /**
     * The thresholds last saved, or null when none were ever saved.
     */
    public OTDRLightEyeParamsModel getOtdrParams() {
        String text = PreferenceManager.getInstance().getValue(KEY);
        if (text.equals("")) {
            return null;
        }
        // Needs four parts: fewer throw ArrayIndexOutOfBoundsException, and a part that isn't a
        // number throws NumberFormatException.
        String[] values = text.split(" ");
        OTDRLightEyeParamsModel params = new OTDRLightEyeParamsModel();
        params.setSpliceLoss(Float.valueOf(values[0]));
        params.setConnectorLoss(Float.valueOf(values[1]));
        params.setReflectivity(Float.valueOf(values[2]));
        params.setTotalLoss(Float.valueOf(values[3]));
        return params;
    }

    public void saveOtdrParams(OTDRLightEyeParamsModel params) {
        // Float text such as "0.8 0.8 -40.0 3.0" reads back through Float.valueOf to the same
        // floats.
        PreferenceManager.getInstance().setValue(KEY, params.getSpliceLoss() + " " + params.getConnectorLoss()
                + " " + params.getReflectivity() + " " + params.getTotalLoss());
    }
}
