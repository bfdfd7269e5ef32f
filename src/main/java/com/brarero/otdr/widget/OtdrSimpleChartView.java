/*
 * Draws event points along a horizontal strip and lets the user step through them or tap them.
 * Each point is a 22 dp ImageView placed inside the inflated RelativeLayout, at a left margin that
 * is a percentage of the usable width. The usable width is only known after layout, so it is read
 * in posted runnables and the points are rebuilt whenever the size changes. selectIndex, with -1
 * meaning nothing is selected, is shared state. The tap handler, preEvent and nextEvent all change
 * it, and they report each change through SelectCallBack. A tap also reports through
 * PointClickCallBack.
 */
package com.brarero.otdr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.brarero.otdr.R;

import java.util.ArrayList;
import java.util.List;

public class OtdrSimpleChartView extends LinearLayout {

    private Context context;
    private View rootView;
    private ImageView ivSelect;
    private View view;
    private SelectCallBack selectCallBack;
    /**
     * Each entry is a percentage from 0 to 100 of totalWidth; typeArray holds one type per entry,
     * and 0 means a normal point.
     */
    private int[] progressArray;    //事件点比例数组
    private int[] typeArray;    //事件点类型数组
    /**
     * totalWidth is the strip width minus one 22 dp marker, so a point at 100 percent still fits
     * inside; both values stay 0 until the first posted measurement runs.
     */
    private int totalWidth, totalHeight;
    private List<View> viewList = new ArrayList<>();
    private int selectIndex = -1;

    private PointClickCallBack pointClickCallBack;

    public OtdrSimpleChartView(Context context) {
        super(context);
        init(context);
    }

    public OtdrSimpleChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OtdrSimpleChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_otdr_simple_chart, null);
        addView(rootView);
        view = rootView.findViewById(R.id.rl_root);
        ivSelect = rootView.findViewById(R.id.iv_select);
        // Width and height are 0 until layout has run, so they are read in a runnable posted to
        // run after layout.
        rootView.post(new Runnable() {
            public void run() {
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                totalWidth = width - dip2px(context, 22);
                totalHeight = height;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted for the same reason as in init; the saved points and the selection are then laid
        // out again against the new width.
        rootView.post(() -> {
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            totalWidth = width - dip2px(context, 22);
            totalHeight = height;

            if (progressArray != null) {
                setPonitByProgress(progressArray, typeArray);
                setSelectByIndex(selectIndex);
            }
        });
    }

    /**
     * 设置事件点
     *
     * @param array
     */
    public void setPonitByProgress(int[] array, int[] typeArray) {
        // typeArray must be at least as long as array, or the loop below runs past its end.
        progressArray = array;
        this.typeArray = typeArray;
        // A selection past the end of the new set is cleared, so previous and next start afresh.
        if (selectIndex >= array.length) {
            selectIndex = -1;
            ivSelect.setVisibility(INVISIBLE);
        }
        // Old point views are removed first, so that viewList always matches progressArray one for
        // one, and so that a given index refers to the same point in both.
        if (viewList.size() > 0) {
            for (View view : viewList) {
                ((RelativeLayout) this.view).removeView(view);
            }
            viewList.clear();
        }
        for (int i = 0; i < progressArray.length; i++) {
            // Worked example: when totalWidth is 500 px and the progress is 40, the left margin is
            // 500*40/100 = 200 px. If totalWidth is still 0, because this was called before
            // layout, every point sits at 0 until onSizeChanged re-places them.
            addView(context, i, totalWidth * progressArray[i] / 100 + dip2px(context, 0), typeArray[i]);
        }
    }

    /**
     * Places the marker just under the point at the given index. Any index that is not valid hides
     * the marker and leaves selectIndex as it was, including -1, an index reached before any data
     * is set, and an index past the end.
     */
    public void setSelectByIndex(int index) {
        if (index == -1) {
            ivSelect.setVisibility(INVISIBLE);
            return;
        }
        ivSelect.setVisibility(VISIBLE);
        if (progressArray == null) {
            ivSelect.setVisibility(INVISIBLE);
            return;
        }
        if (index >= progressArray.length) {
            ivSelect.setVisibility(INVISIBLE);
            return;
        }
        selectIndex = index;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewList.get(index).getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSelect.getLayoutParams();
        // The marker sits 4 dp to the right of the point's left edge, and 7 dp below the vertical
        // centre where the points are placed.
        params.setMargins(params1.leftMargin + dip2px(context, 4), totalHeight / 2 + dip2px(context, 7), 0, 0);
        ivSelect.setLayoutParams(params);
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public void setPointClickCallBack(PointClickCallBack pointClickCallBack) {
        this.pointClickCallBack = pointClickCallBack;
    }

    /**
     * Steps backwards, with "none" counted as a stop: from -1 it goes to the last point, and from
     * 0 it goes to -1. With 3 points the order is -1 → 2 → 1 → 0 → -1. selectCallBack must be set
     * before this is called.
     */
    public void preEvent() {
        if (selectIndex == -1) {
            selectIndex = viewList.size() - 1;
        } else if (selectIndex > -1 && selectIndex < viewList.size()) {
            selectIndex = selectIndex - 1;
        }
        setSelectByIndex(selectIndex);
        selectCallBack.selected(selectIndex);
    }

    /**
     * The mirror of preEvent: with 3 points the order is -1 → 0 → 1 → 2 → -1. With no points,
     * size-1 is -1, so the selection stays at -1.
     */
    public void nextEvent() {
        if (selectIndex == viewList.size() - 1) {
            selectIndex = -1;
        } else if (selectIndex >= -1 && selectIndex < viewList.size() - 1) {
            selectIndex = selectIndex + 1;
        }
        setSelectByIndex(selectIndex);
        selectCallBack.selected(selectIndex);
    }

    /**
     * This is an overload of ViewGroup.addView. It adds the point to the inner RelativeLayout, not
     * to this LinearLayout, and appends it to viewList, which is what fixes the point's index.
     */
    public void addView(Context context, int index, float leftMargin, int type) {
        ImageView imageView = new ImageView(context);
        // Padding is in raw pixels, not dp, so the icon's inset changes with screen density while
        // the 22 dp box does not.
        imageView.setPadding(5, 5, 5, 5);
        ((RelativeLayout) view).addView(imageView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = dip2px(context, 22);
        params.height = dip2px(context, 22);
        params.setMargins((int) leftMargin, 0, 0, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setLayoutParams(params);
        if (type == 0) {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_otdr_cricle));
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_otdr_cricle_fail));
        }

        // index is captured when the point is created, and stays valid because any new set of
        // points removes and rebuilds all of these views. Both callbacks must be set before the
        // user taps.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectByIndex(index);
                selectCallBack.selected(index);
                pointClickCallBack.click(index);
                selectIndex = index;
            }
        });
        viewList.add(imageView);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 22 dp gives 22*2.75 + 0.5 = 61.0, which
     * becomes 61 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //回调
    public interface SelectCallBack {
        void selected(int index);
    }

    //事件点点击回调
    public interface PointClickCallBack {
        void click(int index);
    }
}
