/*
 * Inflates its layout into itself as a vertical LinearLayout, then ButterKnife binds the fields to
 * the inflated children; the one-argument constructor passes null attributes to the two-argument
 * one.
 */
package com.brarero.otdr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.brarero.otdr.R;

/**
 * The result view of a test: its head, the event-point strip with the selected event's row, and
 * the trace with its details and event table. OTDRDetailView_ViewBinding fills the fields.
 */
public class OTDRDetailView extends LinearLayout {
    /**
     * Package-private so the generated binding can assign them; each is null until
     * ButterKnife.bind runs.
     */
    TextView tvEndDistance;
    TextView tvEndTloss;
    TextView tvEndEvents;
    LinearLayout llHead;
    TextView tvWavelength1;
    TextView tvDistance;
    TextView tvDistanceUnit;
    TextView tvTloss;
    TextView tvEvent;
    ReplaceSelectorImageView ivPer;
    OtdrSimpleChartView osvView;
    OtdrSimpleDetailView osdView;
    ReplaceSelectorImageView ivNext;
    Button btnCheck;
    LinearLayout llResult;
    MyLineChart mLineChart;
    TextView tvAbDistance;
    TextView tvAbLoss;
    TextView tvAbAtten;
    TextView tvWavelength;
    TextView tvRange;
    TextView tvPulseWidth;
    LinearLayout llDetail;
    ListView lvList;
    TextView tvState;

    public OTDRDetailView(Context context) {
        this(context, null);
    }

    public OTDRDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this as root attaches the layout's views directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_otdr_detail, this);
        // Must follow the inflate, since binding looks up views that only exist afterwards.
        ButterKnife.bind(this);
    }
}
