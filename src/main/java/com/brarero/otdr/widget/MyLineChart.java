/*
 * A plain View whose three constructors pass straight to View, so it can be built in code or
 * inflated from layout XML, with or without a default style attribute.
 */
package com.brarero.otdr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The area of the result view that holds the trace.
 */
public class MyLineChart extends View {

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
