/*
 * Robolectric tests for the OTDR result widgets: each test builds a widget in a plain Activity,
 * drives it through its public calls and its touch or click events, then checks what it shows.
 * Colours are compared as ints resolved from resources, and images by the resource id
 * Robolectric's shadow records when a drawable is loaded. Only the event-strip test attaches its
 * widget and idles the main looper, since its margins need a measured width.
 */
package com.brarero.otdr.widget;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarero.otdr.R;
import com.brarero.otdr.model.OTDRLightEyeParamsModel;
import com.brarero.otdr.model.otdr.OTDREvents;
import com.brarero.otdr.module.otdr.OTDREventAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultWidgetsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private int color(int id) {
        return activity.getColor(id);
    }

    /**
     * Only for views whose background is a ColorDrawable: any other drawable fails the cast, and a
     * view with no background throws NullPointerException.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void detailViewBindsEveryViewAndUnbindClearsThem() throws Exception {
        OTDRDetailView view = new OTDRDetailView(activity);
        // getDeclaredFields lists private and static fields too; the count and the reflective get
        // both assume every field is a package-visible view binding, so any other field added to
        // OTDRDetailView fails this test.
        Field[] fields = OTDRDetailView.class.getDeclaredFields();
        for (Field field : fields) {
            // Every field is filled before the test binds anything, so the constructor must bind
            // its views itself.
            assertNotNull(field.getName(), field.get(view));
        }
        assertEquals(25, fields.length);
        // Binding again only yields an Unbinder; since unbind clears exactly what ButterKnife
        // bound, every field turning null shows each one is a binding.
        Unbinder unbinder = ButterKnife.bind(view);
        unbinder.unbind();
        for (Field field : fields) {
            assertNull(field.getName(), field.get(view));
        }
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void eventTableMarksFailingColumnsAndRows() {
        List<OTDREvents> events = new ArrayList<>();
        // Three events differ only in state: -3 and -5 get type R, 0 gets G, and only the -5 event
        // is selected.
        for (int state : new int[]{-3, -5, 0}) {
            OTDREvents event = new OTDREvents();
            event.number = String.valueOf(events.size() + 1);
            event.type = state == 0 ? "G" : "R";
            event.distance = "1.20";
            event.loss = "0.35";
            event.attenCoofficent = "0.20";
            event.relflect = "-45.1";
            event.tLoss = "1.02";
            event.state = state;
            event.isSelected = state == -5;
            events.add(event);
        }
        ListView list = new ListView(activity);
        list.setAdapter(new OTDREventAdapter(activity, events));
        View reflect = list.getAdapter().getView(0, null, list);
        View both = list.getAdapter().getView(1, null, list);
        View ground = list.getAdapter().getView(2, null, list);
        assertEquals("-45.1", ((TextView) reflect.findViewById(R.id.tv_6)).getText().toString());
        // State -3 colours only tv_6, the column holding the reflectance text, and tv_4 stays
        // transparent; state -5 below colours both tv_4 and tv_6 but leaves tv_7 alone.
        assertEquals(color(R.color.transparent), colorOf(reflect.findViewById(R.id.tv_4)));
        assertEquals(color(R.color.red_fail), colorOf(reflect.findViewById(R.id.tv_6)));
        assertEquals(R.drawable.otdr_event, resourceOf(reflect.getBackground()));
        assertEquals(color(R.color.red_fail), colorOf(both.findViewById(R.id.tv_4)));
        assertEquals(color(R.color.red_fail), colorOf(both.findViewById(R.id.tv_6)));
        assertEquals(color(R.color.transparent), colorOf(both.findViewById(R.id.tv_7)));
        // Selection changes the row drawable from otdr_event to otdr_event_selected; the G row
        // below has a plain silver colour instead of either.
        assertEquals(R.drawable.otdr_event_selected, resourceOf(both.getBackground()));
        assertEquals(color(R.color.silver), colorOf(ground));
        assertEquals(color(R.color.transparent), colorOf(ground.findViewById(R.id.tv_6)));
    }

    @Test
    public void eventStripPlacesSelectsAndWraps() {
        OtdrSimpleChartView chart = new OtdrSimpleChartView(activity);
        chart.setPonitByProgress(new int[]{0, 50, 100}, new int[]{0, 1, 0});
        activity.setContentView(chart);
        // Runs the pending layout pass; before it the strip's width is 0 and every expected margin
        // would collapse to 0.
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout strip = chart.findViewById(R.id.rl_root);
        // Points are expected at their progress percent of the strip width less 22 dp: a
        // 1080-pixel strip at density 1 leaves 1058, giving left margins 0, 529 and 1058.
        int width = strip.getWidth() - OtdrSimpleChartView.dip2px(activity, 22);
        ImageView[] points = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            // The point images are taken as the last three children of rl_root, added after the
            // views its layout already holds.
            points[i] = (ImageView) strip.getChildAt(strip.getChildCount() - 3 + i);
            assertEquals(width * i / 2, ((RelativeLayout.LayoutParams) points[i].getLayoutParams()).leftMargin);
        }
        assertEquals(R.mipmap.icon_otdr_cricle, resourceOf(points[0].getDrawable()));
        assertEquals(R.mipmap.icon_otdr_cricle_fail, resourceOf(points[1].getDrawable()));

        List<Integer> selected = new ArrayList<>(), clicked = new ArrayList<>();
        chart.setSelectCallBack(selected::add);
        chart.setPointClickCallBack(clicked::add);
        View marker = chart.findViewById(R.id.iv_select);
        // Selecting by index moves the marker to the point's margin plus 4 dp but reports to
        // neither callback, so the first entry in selected comes from the click below.
        chart.setSelectByIndex(1);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(width / 2 + OtdrSimpleChartView.dip2px(activity, 4), ((RelativeLayout.LayoutParams) marker.getLayoutParams()).leftMargin);
        points[2].performClick();
        // Next past the last point selects none, reported as -1, and hides the marker; the next
        // call starts over at 0, and two pre calls go back to -1 and then wrap to the last point,
        // 2.
        chart.nextEvent();
        assertEquals(View.INVISIBLE, marker.getVisibility());
        chart.nextEvent();
        chart.preEvent();
        chart.preEvent();
        // A new set with fewer points clears the selection, so next goes to its first point.
        chart.setPonitByProgress(new int[]{0, 100}, new int[]{0, 0});
        chart.nextEvent();
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(Arrays.asList(2, -1, 0, -1, 2, 0), selected);
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void eventRowShowsStateMessagesAndClicks() {
        OtdrSimpleDetailView row = new OtdrSimpleDetailView(activity);
        OTDRLightEyeParamsModel params = new OTDRLightEyeParamsModel();
        params.setSpliceLoss(0.3f);
        params.setConnectorLoss(0.5f);
        params.setReflectivity(-40f);
        params.setTotalLoss(3f);
        ImageView state = row.findViewById(R.id.iv_state);
        TextView msg1 = row.findViewById(R.id.tv_msg1), msg2 = row.findViewById(R.id.tv_msg2);
        String[][] messages = {{"Loss>0.3dB", ""}, {"Loss>0.5dB", ""}, {"", "Reflectance>-40.0dB"},
                {"", "Total loss>3.0dB"}, {"Loss>0.5dB", "Reflectance>-40.0dB"}, {"", ""}};
        int[] types = {-1, -2, -3, -4, -5, 0};
        for (int i = 0; i < types.length; i++) {
            // Case i also passes EventType.values()[i], so EventType must keep at least six
            // constants in this order.
            row.setData("2", "0.00", "1.20", types[i], OtdrSimpleDetailView.EventType.values()[i], types[i], params);
            assertEquals(messages[i][0], msg1.getText().toString());
            assertEquals(messages[i][1], msg2.getText().toString());
            // Relies on icon_otdr_state1 and the five state icons after it having consecutive
            // resource ids, with case 0 getting state1.
            assertEquals(R.mipmap.icon_otdr_state1 + i, resourceOf(state.getDrawable()));
            assertEquals(color(types[i] == 0 ? R.color.white : R.color.red), colorOf(state));
        }
        assertEquals("1.20", ((TextView) row.findViewById(R.id.tv_distance2)).getText().toString());
        row.clearState();
        assertEquals(View.INVISIBLE, state.getVisibility());
        assertEquals(View.GONE, msg1.getVisibility());

        List<View> clicks = new ArrayList<>();
        row.setOnClickCallBack(clicks::add);
        row.getChildAt(0).performClick();
        assertEquals(1, clicks.size());
    }

    @Test
    public void pressableImageShowsItsImageAndDimsWhilePressed() {
        ReplaceSelectorImageView image = new OTDRDetailView(activity).ivNext;
        assertEquals(R.drawable.otdr_next, resourceOf(image.getDrawable()));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Pressing scales the colours by 0.5 and releasing restores 1; the delta of 0 demands
        // exact values.
        assertEquals(0.5f, scale(image), 0f);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1f, scale(image), 0f);
    }

    /**
     * Reads the Paint the view keeps for its layer through View's private mLayerPaint field; entry
     * 0 of its colour matrix is the red scale, and without a layer paint carrying a colour filter
     * this throws NullPointerException.
     */
    private static float scale(View view) {
        Paint paint = ReflectionHelpers.getField(view, "mLayerPaint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray()[0];
    }
}
