/*
 * Shows the details of a single OTDR event in an inflated layout. The details are an index, two
 * distances, a type icon on a coloured background, and up to two threshold messages. setData fills
 * the views and makes them all visible again. clearState hides them, keeping only the icon's space
 * in the layout. Taps on the inflated layout are passed to an optional OnClickCallBack.
 */
package com.brarero.otdr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarero.otdr.R;
import com.brarero.otdr.model.OTDRLightEyeParamsModel;

public class OtdrSimpleDetailView extends LinearLayout {

    private Context context;
    private ImageView ivState;
    private TextView tvDistance1, tvDistance2, tvIndex;
    private View line1, line2;
    private TextView tvMsg1, tvMsg2;
    private OnClickCallBack callBack;

    /**
     * Each constant selects its own icon in setData's switch, in declaration order, from
     * icon_otdr_state1 to icon_otdr_state9.
     */
    public enum EventType {
        EVENT_START,
        EVENT_CONNECT,
        EVENT_WELD,
        EVENT_BEND,
        EVENT_END,
        EVENT_SPLITTER,
        EVENT_DYNAMIC,
        EVENT_MICRO,
        EVENT_UNKNOW
    }

    public OtdrSimpleDetailView(Context context) {
        super(context);
        init(context);
    }

    public OtdrSimpleDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OtdrSimpleDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_otdr_simple_detail, null);
        // The listener is on the inflated child rather than on this view, and it checks for null,
        // so clicks before setOnClickCallBack, or without it, are ignored.
        view.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClick(v);
            }
        });
        ivState = view.findViewById(R.id.iv_state);
        tvDistance1 = view.findViewById(R.id.tv_distance1);
        tvDistance2 = view.findViewById(R.id.tv_distance2);
        tvIndex = view.findViewById(R.id.tv_index);
        line1 = view.findViewById(R.id.view_line1);
        line2 = view.findViewById(R.id.view_line2);
        tvMsg1 = view.findViewById(R.id.tv_msg1);
        tvMsg2 = view.findViewById(R.id.tv_msg2);
        addView(view);
    }

    /**
     * 设置界面信息
     *
     * @param index     索引
     * @param distance1 距离1
     * @param distance2 距离2
     * @param status    状态    0：白色背景  其他：红色背景
     * @param msgType   提示信息类型
     */
    public void setData(String index, String distance1, String distance2, int status, EventType type, int msgType, OTDRLightEyeParamsModel paramsModel) {
        // Everything is made visible first, because clearState may have hidden these views
        // earlier.
        ivState.setVisibility(VISIBLE);
        tvDistance1.setVisibility(VISIBLE);
        tvDistance2.setVisibility(VISIBLE);
        tvIndex.setVisibility(VISIBLE);
        line1.setVisibility(VISIBLE);
        line2.setVisibility(VISIBLE);
        tvMsg1.setVisibility(VISIBLE);
        tvMsg2.setVisibility(VISIBLE);
        if (status == 0) {
            ivState.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            ivState.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
        tvIndex.setText(index);
        tvDistance1.setText(distance1);
        tvDistance2.setText(distance2);
        // msgType picks which limit to show. -1 shows splice loss on the first line, and -2 shows
        // connector loss on the first line. -3 shows reflectivity on the second line, and -4 shows
        // total loss on the second line. -5 shows connector loss and reflectivity together. Any
        // other value leaves both lines as they were. paramsModel is only read when msgType is
        // non-zero.
        if (msgType == 0) {
            tvMsg1.setText("");
            tvMsg2.setText("");
        } else if (msgType == -1) {
            // The message is the localised label followed by ">", then the limit value and "dB".
            // For a limit of 0.5 the message reads "<label>>0.5dB".
            tvMsg1.setText(context.getText(R.string.tip_loss) + ">" + paramsModel.getSpliceLoss() + "dB");
            tvMsg2.setText("");
        } else if (msgType == -2) {
            tvMsg1.setText(context.getText(R.string.tip_loss) + ">" + paramsModel.getConnectorLoss() + "dB");
            tvMsg2.setText("");
        } else if (msgType == -3) {
            tvMsg1.setText("");
            tvMsg2.setText(context.getText(R.string.title_relflect) + ">" + paramsModel.getReflectivity() + "dB");
        } else if (msgType == -4) {
            tvMsg1.setText("");
            tvMsg2.setText(context.getText(R.string.otdr_total_loss) + ">" + paramsModel.getTotalLoss() + "dB");
        } else if (msgType == -5) {
            tvMsg1.setText(context.getText(R.string.tip_loss) + ">" + paramsModel.getConnectorLoss() + "dB");
            tvMsg2.setText(context.getText(R.string.title_relflect) + ">" + paramsModel.getReflectivity() + "dB");
        }
        // type must not be null, since switching on a null enum throws.
        switch (type) {
            case EVENT_START:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state1));
                break;
            case EVENT_CONNECT:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state2));
                break;
            case EVENT_WELD:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state3));
                break;
            case EVENT_BEND:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state4));
                break;
            case EVENT_END:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state5));
                break;
            case EVENT_SPLITTER:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state6));
                break;
            case EVENT_DYNAMIC:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state7));
                break;
            case EVENT_MICRO:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state8));
                break;
            case EVENT_UNKNOW:
                ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_otdr_state9));
                break;
        }
    }

    /**
     * The icon is made INVISIBLE so that it keeps its space, while the other views are GONE and
     * give theirs up. setData restores all of them.
     */
    public void clearState() {
        ivState.setVisibility(INVISIBLE);
        tvDistance1.setVisibility(GONE);
        tvDistance2.setVisibility(GONE);
        tvIndex.setVisibility(GONE);
        line1.setVisibility(GONE);
        line2.setVisibility(GONE);
        tvMsg1.setVisibility(GONE);
        tvMsg2.setVisibility(GONE);
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {
        void onClick(View view);
    }

}
