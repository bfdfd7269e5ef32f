/*
 * An ImageView that shows pressed feedback itself by dimming while it is touched. It takes its
 * image from its first styled attribute, and on touch it scales the red, green and blue channels
 * through a colour filter on a hardware layer.
 */
package com.brarero.otdr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brarero.otdr.R;

/**
 * @Description 替换 selector 功能的  ViewImage
 */
public class ReplaceSelectorImageView extends AppCompatImageView {
    private int norResId = 0;      // 正常状态
    public ReplaceSelectorImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReplaceSelectorImageView);
        // Reads the attribute at position 0 of the ReplaceSelectorImageView styleable as a
        // resource id. When the attribute is absent the id is 0, and the image is then left unset.
        norResId = typedArray.getResourceId(0,0);
        typedArray.recycle();
        // 设置控件的图片
        if(0 != norResId){
            setImageResource(norResId);
        }
    }
    public ReplaceSelectorImageView(@NonNull Context context) {
        this(context,null);    // 使用默认方式直接代理
    }
    public ReplaceSelectorImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);  // 代理重写
    }
    /**
     * super runs first so that click handling still happens; returning true always makes this view
     * take the whole gesture. A down event dims the image to half, and an up or cancel event
     * restores it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            changeLight(0.5f);
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            changeLight(1f);
        }
        return true;
    }

    /**
     * The matrix scales red, green and blue by brightness and keeps alpha at 1. At 0.5 a channel
     * value of 200 becomes 100, and at 1 the colours are unchanged.
     */
    private void changeLight(float brightness) {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(brightness,brightness,brightness,1f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        setLayerType(View.LAYER_TYPE_HARDWARE,paint);
    }

}
