/*
 * Drives the settings screen under Robolectric by clicking children of its LabelsView rows and its
 * set buttons, then checks the labels, the threshold texts and the space-separated params string
 * returned with RESULT_OK. Each test opens a second activity after start to see which choices were
 * kept. pick works the picker by positions, so its steps follow DialogUtil's increments: 0.001 for
 * refraction, 0.1 for decimal thresholds and 1 for whole ones.
 */
package com.brarero.otdr.module.otdr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OTDRSettingActivityTest {

    private static OTDRSettingActivity open() {
        return Robolectric.setupActivity(OTDRSettingActivity.class);
    }

    /**
     * Assumes every child of the row is a TextView; the list follows child order.
     */
    private static List<String> labels(LabelsView view) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            list.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return list;
    }

    private static List<String> thresholds(OTDRSettingActivity activity) {
        return Arrays.asList(activity.tvSetNumber1.getText().toString(), activity.tvSetNumber2.getText().toString(),
                activity.tvSetNumber3.getText().toString(), activity.tvSetNumber4.getText().toString());
    }

    private static void click(LabelsView view, int position) {
        view.getChildAt(position).performClick();
    }

    private static String start(OTDRSettingActivity activity) {
        activity.btnStart.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("params");
    }

    /** Opens the picker of a set button, moves it by steps and presses OK; gives the shown value it opened at. */
    private static String pick(View setButton, int steps) {
        setButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        NumberPicker picker = (NumberPicker) shadowOf(dialog).getView();
        String shown = picker.getDisplayedValues()[picker.getValue()];
        // A position past either end is clamped by NumberPicker, since the wheel doesn't wrap.
        picker.setValue(picker.getValue() + steps);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted by the OK listener before the caller reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void startReturnsTheChosenSettingsAndTheScreenRestoresThem() {
        OTDRSettingActivity activity = open();
        // Index 0 of the type row is Manual and index 1 Auto, with Auto chosen at first.
        assertEquals(Collections.singletonList("Auto"), activity.labelsType.getSelectLabelDatas());
        click(activity.labelsType, 0);
        assertEquals(Arrays.asList("500m", "1Km", "2Km", "5Km", "10Km", "20Km", "40Km", "80Km", "120Km"), labels(activity.labelsRange));
        // With the first range, 500m, selected, only the short pulse widths are offered.
        assertEquals(Arrays.asList("3ns", "5ns", "10ns", "30ns"), labels(activity.labelsPlusWidth));
        click(activity.labelsRange, 5);
        // Choosing 20Km replaces the pulse-width row, whose index 6 is 2us.
        assertEquals(Arrays.asList("30ns", "50ns", "100ns", "275ns", "500ns", "1us", "2us"), labels(activity.labelsPlusWidth));
        click(activity.labelsPlusWidth, 6);
        click(activity.labelsTime, 3);

        // Traced fields: 0 is the first resolution, 20000 the 20Km range in meters, 2000 the 2us
        // pulse in ns, 30 the 30s time, and the last four are the default thresholds 0.8, 0.8, -40
        // and 3 sent as 8, 8, 40 and 3.
        assertEquals("0 1650 20000 2000 30 14682 3 4444 8 8 40 3", start(activity));

        OTDRSettingActivity again = open();
        assertEquals(Collections.singletonList("Manual"), again.labelsType.getSelectLabelDatas());
        assertEquals(Collections.singletonList("20Km"), again.labelsRange.getSelectLabelDatas());
        assertEquals(Collections.singletonList("2us"), again.labelsPlusWidth.getSelectLabelDatas());
        assertEquals(Collections.singletonList("30s"), again.labelsTime.getSelectLabelDatas());
        // The total loss threshold is shown with two digits.
        assertEquals(Arrays.asList("0.8 dB", "0.8 dB", "-40 dB", "03 dB"), thresholds(again));
    }

    @Test
    public void moreSetButtonsResetAndBack() {
        OTDRSettingActivity activity = open();
        assertEquals(View.GONE, activity.llMore.getVisibility());
        activity.tvMore.performClick();
        assertEquals(View.VISIBLE, activity.llMore.getVisibility());
        activity.tvMore.performClick();
        assertEquals(View.GONE, activity.llMore.getVisibility());

        // From 1.468 two steps of 0.001 give 1470, shown as 1.47.
        assertEquals("1.468", pick(activity.tvSet, 2));
        assertEquals("1.47", activity.tvRefraction.getText().toString());
        // Seven steps of 0.1 from 0.8 give 1.5.
        assertEquals("0.8", pick(activity.tvSet1, 7));
        assertEquals("1.5 dB", activity.tvSetNumber1.getText().toString());
        assertEquals("0.8", pick(activity.tvSet2, -3));
        assertEquals("0.5 dB", activity.tvSetNumber2.getText().toString());
        // The whole-number picker runs from -99 here, so 15 steps down from -40 give -55.
        assertEquals("-40", pick(activity.tvSet3, -15));
        assertEquals("-55 dB", activity.tvSetNumber3.getText().toString());
        // Four steps of 1 from 3 give 7, shown as 07.
        assertEquals("3", pick(activity.tvSet4, 4));
        assertEquals("07 dB", activity.tvSetNumber4.getText().toString());

        click(activity.labelsModel, 1);
        // Real time as the model leaves a single time choice.
        assertEquals(Collections.singletonList("Real time"), labels(activity.labelsTime));
        click(activity.labelsEnd, 2);
        // Reset restores the seven times, the first model and end choices and the default
        // thresholds, undoing the picks above.
        activity.tvReset.performClick();
        assertEquals(7, activity.labelsTime.getChildCount());
        assertEquals(Collections.singletonList(0), activity.labelsModel.getSelectLabels());
        assertEquals(Collections.singletonList(0), activity.labelsEnd.getSelectLabels());
        assertEquals(Arrays.asList("0.8 dB", "0.8 dB", "-40 dB", "03 dB"), thresholds(activity));

        activity.btnBack.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoMetersAndRealTimeAreSentAndRestored() {
        OTDRSettingActivity activity = open();
        click(activity.labelsResolution, 1);
        click(activity.labelsEnd, 1);
        pick(activity.tvSet1, 7);
        pick(activity.tvSet3, -15);
        pick(activity.tvSet4, 4);
        // Compared with the first test: 1 is the High resolution, Auto sends 500000 and 50000 in
        // the range and pulse places, 4 follows the 4dB end, and the thresholds 1.5, 0.8, -55 and
        // 7 go out as 15, 8, 55 and 7.
        assertEquals("1 1650 500000 50000 5 14682 4 4444 15 8 55 7", start(activity));

        OTDRSettingActivity auto = open();
        assertEquals(Collections.singletonList(1), auto.labelsType.getSelectLabels());
        assertEquals(Collections.singletonList("Auto"), labels(auto.labelsRange));
        assertEquals(Collections.singletonList("Auto"), labels(auto.labelsPlusWidth));
        assertEquals(Collections.singletonList("High"), auto.labelsResolution.getSelectLabelDatas());
        assertEquals(Collections.singletonList("4dB"), auto.labelsEnd.getSelectLabelDatas());
        assertEquals(Arrays.asList("1.5 dB", "0.8 dB", "-55 dB", "07 dB"), thresholds(auto));

        click(auto.labelsType, 0);
        // With no range clicked the first, 500m, stays selected, and index 2 of its pulse widths
        // is 10ns.
        click(auto.labelsPlusWidth, 2);
        click(auto.labelsModel, 1);
        // The Real time model turns 4444 into 6666, and the time field stays 5.
        assertEquals("1 1650 500 10 5 14682 4 6666 15 8 55 7", start(auto));

        OTDRSettingActivity meters = open();
        assertEquals(Collections.singletonList("500m"), meters.labelsRange.getSelectLabelDatas());
        assertEquals(Collections.singletonList("10ns"), meters.labelsPlusWidth.getSelectLabelDatas());
        assertEquals(Collections.singletonList("Real time"), meters.labelsModel.getSelectLabelDatas());
        assertEquals(Collections.singletonList("Real time"), labels(meters.labelsTime));
    }
}
