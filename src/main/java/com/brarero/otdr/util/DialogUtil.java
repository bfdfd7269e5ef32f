/*
 * Builds modal dialogs: two number pickers that turn a text value into a start position on a fixed
 * row of labels and hand the chosen value back as a scaled integer in the OK listener's which
 * argument, and a plain OK/Cancel alert. Both pickers go through showPicker, which writes every
 * label with DecimalFormat and clamps the start position into range.
 */
package com.brarero.otdr.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.text.DecimalFormat;

public class DialogUtil {

    /**
     * Picks the refraction index from 1.400 to 1.600 in steps of 0.001; ok gets thousandths.
     */
    public static void showNumberPickerDialog(Context context, String value, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // 201 positions of step 1 from 1400 cover 1400 to 1600; a value of "1.468" opens at
        // position 68.
        showPicker(context, null, 1400, 1, 201, parse(value) * 1000, "0.000", 1000f, ok, cancel);
    }

    /**
     * Picks a threshold in dB: in steps of 0.1 from 0.0 to 10.0 when the value has a decimal point,
     * else in steps of 1 up to 99, from -99 when the value is negative. ok gets hundredths.
     */
    public static void showNumberPickerDialogSet(Context context, String title, String value, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Scaled to hundredths to match min and step: "-40" gives -4000 and "0.8" gives 80.
        float current = parse(value) * 100;
        if (value.contains(".") || value.contains(",")) {
            showPicker(context, title, 0, 10, 101, current, "0.0", 100f, ok, cancel);
        } else {
            int min = current < 0 ? -9900 : 0;
            // With min -9900 the count is 199, so "-40" opens at position 59 and moving 15 down
            // reports -5500; with min 0 the count is 100.
            showPicker(context, title, min, 100, (9900 - min) / 100 + 1, current, "0", 100f, ok, cancel);
        }
    }

    public static void showCommonOkCancelAlertDialog(Context context, String title, String msg, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        showCommonOkCancelAlertDialog(context, title, msg, context.getString(android.R.string.ok), ok, cancel);
    }

    public static void showCommonOkCancelAlertDialog(Context context, String title, String msg, String okText, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okText, ok)
                .setNegativeButton(android.R.string.cancel, cancel)
                .show();
    }

    // A number written by DecimalFormat may carry a comma as its decimal separator.
    private static float parse(String value) {
        return Float.valueOf(value.replace(",", "."));
    }

    /**
     * NumberPicker takes no negative bounds, so its positions 0..count-1 stand for min + position *
     * step, each shown divided by unit.
     */
    private static void showPicker(Context context, String title, int min, int step, int count, float current, String pattern, float unit, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        DecimalFormat format = new DecimalFormat(pattern);
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = format.format((min + i * step) / unit);
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The small addition keeps a product such as 1.468 * 1000 that lands just under 1468 from
        // flooring to the position below; values out of range open at the nearest end.
        picker.setValue(Math.max(0, Math.min(count - 1, (int) Math.floor((current - min) / step + 0.001f))));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> ok.onClick(dialog, min + picker.getValue() * step))
                .setNegativeButton(android.R.string.cancel, cancel)
                .show();
    }
}
