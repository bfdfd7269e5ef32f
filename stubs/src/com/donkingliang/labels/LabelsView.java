package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LabelsView library (stubs/): clickable text labels that wrap onto new lines,
 * one of them selected at a time.
 */
public class LabelsView extends ViewGroup {
    /**
     * Colours and the 8 dp spacing are fixed here; the library takes label colours, background and
     * margins from XML attributes, which this stub does not read.
     */
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int SELECTED_BACKGROUND = 0xFF1565C0;
    private static final int TEXT = 0xFF212121;
    private static final int BACKGROUND = 0xFFE0E0E0;
    private final List<String> labels = new ArrayList<>();
    private final int spacing;
    private int selected = -1;
    private OnSelectChangeIntercept intercept;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the labels and selects the first.
     */
    public void setLabels(List<String> data) {
        removeAllViews();
        labels.clear();
        labels.addAll(data);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setPadding(spacing * 2, spacing, spacing * 2, spacing);
            int position = i;
            // Another label is selected only when the intercept lets it.
            label.setOnClickListener(v -> {
                if (position != selected && (intercept == null
                        || !intercept.onIntercept(label, labels.get(position), false, true, position))) {
                    select(position);
                }
            });
            addView(label);
        }
        // The library selects the first label after setLabels only in its SINGLE_IRREVOCABLY mode;
        // this stub always does, and, as in that mode, a click on the selected label never clears
        // it.
        select(labels.isEmpty() ? -1 : 0);
    }

    /**
     * Selects the first of these positions that exists, without asking the intercept.
     */
    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < labels.size()) {
                select(position);
                return;
            }
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>();
        if (selected >= 0) {
            list.add(selected);
        }
        return list;
    }

    public List<String> getSelectLabelDatas() {
        List<String> list = new ArrayList<>();
        if (selected >= 0) {
            list.add(labels.get(selected));
        }
        return list;
    }

    public void setOnSelectChangeIntercept(OnSelectChangeIntercept intercept) {
        this.intercept = intercept;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = (TextView) getChildAt(i);
            label.setSelected(i == position);
            label.setTextColor(i == position ? SELECTED_TEXT : TEXT);
            label.setBackgroundColor(i == position ? SELECTED_BACKGROUND : BACKGROUND);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, unspecified);
        }
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = arrange(width, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /**
     * Places the labels in rows within width, each row as high as its highest label, and gives the
     * width and height they take.
     */
    private int[] arrange(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            widest = Math.max(widest, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{widest + getPaddingRight(), y + rowHeight + getPaddingBottom()};
    }

    public interface OnSelectChangeIntercept {
        /**
         * Asked before label at position changes its selection; true keeps it as it is.
         */
        boolean onIntercept(TextView label, Object data, boolean select, boolean type, int position);
    }
}
