/*
 * A seek bar that counts time in half-second steps and paints its own track, tick marks and labels
 * behind the standard thumb. Progress counts half seconds from startTime, so a value v in seconds
 * maps to progress 2·(v − startTime); getCurSelectTime, onProgressChanged and setCurSelTime all
 * convert through this scale. onMeasure caches the size and pixel metrics that onDraw reads, so
 * drawing relies on a measure pass having run first. The bar is its own change listener and passes
 * each progress change on to the OnTimeChangeListener in seconds.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.sys.util.ScreenUtil;

/**
 * 自定义 时间拖动条
 */

public class TimeSeekBar2 extends SeekBar implements SeekBar.OnSeekBarChangeListener, IEditView {

    /**
     * 时间拖动条改变监听
     */
    public interface OnTimeChangeListener {

        /**
         * curTime is in seconds at half-second resolution; progress 5 with startTime 0 gives 2.5.
         */
        public void onTimeChanged(TimeSeekBar2 seekBar, float curTime);
    }

    private OnTimeChangeListener listener;

    private Context context = null;
    /**
     * Both stay -1 until the first measure with positive sizes.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;
    private Paint paint = null;

    /**
     * The range is in whole seconds. The bar's max is twice the span, so 0 to 10 gives 20 steps.
     */
    private int endTime = 10;
    private int startTime = 0;
    int paddingLeft = 0;

    /**
     * These pixel defaults are replaced by 2 dp and 12 dp values on the first valid measure.
     */
    int barHeight = 3;
    int tickHeight = 12;

    public TimeSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);   // 初始化
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(20.0f);
        this.context = context;

        // The transparent progress drawable hides the stock track, so only the painted ticks and
        // the thumb show.
        this.setProgressDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setMax(2 * (endTime - startTime));     // 以0.5为单位
        int pro = 4;
        // Progress 4 puts the bar at 2.0 seconds when startTime is 0.
        this.setProgress(pro);      // 初始位置
        this.setOnSeekBarChangeListener(this);
    }

    /**
     * Returns the size part of the spec as the width, whatever the mode.
     */
    private int getSpecSize(int measureSpec) {
        int specSize = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        specSize = MeasureSpec.getSize(measureSpec);
        return specSize;
    }

    /**
     * 获取当前选中的时间
     */
    public float getCurSelectTime() {
        // Progress 7 gives 3.5 seconds when startTime is 0.
        return this.getProgress() / 2f + startTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(0xFF7F7F7F);
        p.setAntiAlias(true);
        int paddingLeft = getPaddingLeft();
        RectF r2 = new RectF();
        // Integer division centers the bar vertically, rounding down when the difference is odd.
        float top = (viewHeight - barHeight) / 2;
        r2.left = paddingLeft;
        r2.top = top;
        r2.right = (viewWidth - paddingLeft);
        r2.bottom = top + barHeight;
        canvas.drawRoundRect(r2, barHeight / 2, barHeight / 2, p);

        // One tick per half second plus the end tick, so 0 to 10 s draws 21 ticks.
        int num = 2 * (endTime - startTime);
        // 用总长度减去两边留白再除以份数就是每份的长度
        float lineSpace = (viewWidth - paddingLeft * 2) / (num * 1.0f);
        // Ticks run from i = 0 at the left padding to i = num at the right edge minus padding,
        // lineSpace apart; 500 px of usable width over 20 steps spaces them 25 px.
        for (int i = 0; i < 1 + num; i++) {
            int tickHeight = this.tickHeight;
            if ((i % 2) == 1)   // 半秒的比较小
            {
                tickHeight = this.tickHeight / 2;
            }
            float top2 = (viewHeight - tickHeight) / 2;
            r2 = new RectF();
            // Each tick is barHeight wide and centered on its x position.
            r2.left = i * lineSpace + paddingLeft - barHeight / 2;
            r2.top = top2;
            r2.right = i * lineSpace + paddingLeft + barHeight / 2;
            r2.bottom = top2 + tickHeight;
            p.setColor(0xFF7F7F7F);
            canvas.drawRoundRect(r2, barHeight / 2, barHeight / 2, p);
            // 设置文字
            //1/10 为单位
            int textSpaceH = 12;
            int textSpaceV = 18;
            // The pixel fallbacks apply only without a context; otherwise 4 dp and 6 dp are used.
            if (context != null) {
                textSpaceH = ScreenUtil.dip2px(context, 4);
                textSpaceV = ScreenUtil.dip2px(context, 6);
            }
            p.setColor(Color.WHITE);
            // Text size is twice the horizontal spacing, so 8 dp when a context is set.
            p.setTextSize(2 * textSpaceH);


            // The label is worked out in tenths of a second: i = 3 with startTime 0 gives 15/10 =
            // 1.5, shown as "1.5".
            String curTime = String.format("%.1f", (startTime * 10 + 5 * i) / 10f);
            if ((i % 2) == 0)    // 绘制整秒
            {
                // Integer division gives the whole second, so i = 4 yields 20/10 = 2. These labels
                // are drawn above the tick.
                curTime = String.format("%d", (startTime * 10 + 5 * i) / 10);
                float spaceH = p.measureText(curTime);
                canvas.drawText(curTime, i * lineSpace + paddingLeft - (int) (spaceH) / 2, top2 - 2 * textSpaceV, p);
            } else {
                float spaceH = p.measureText(curTime);
                // Half-second labels go below the full tick height, so they stay apart from the
                // whole-second labels above.
                canvas.drawText(curTime, i * lineSpace + paddingLeft - (int) (spaceH) / 2, (viewHeight + this.tickHeight) / 2 + 2 * textSpaceV + textSpaceH * 2, p);
            }
        }
        // 绘制当前指针的位置
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSpecSize(widthMeasureSpec);
        // Height is 100 px unless the parent gives an exact size.
        int height = resolveSize(heightMeasureSpec);
        // Metrics are recomputed only when the size changes to positive values, so a zero-size
        // pass keeps the previous cache.
        if (((viewWidth != width) || (viewHeight != height)) && (width > 0) && (height > 0)) {
            paddingLeft = getPaddingLeft();
            viewWidth = width;
            viewHeight = height;
            barHeight = ScreenUtil.dip2px(context, 2);
            tickHeight = ScreenUtil.dip2px(context, 12);
        }
        setMeasuredDimension(width, height);
    }

    private int resolveSize(int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED both fall back to 100 px whatever the spec size is.
        int result = 100;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
            case MeasureSpec.UNSPECIFIED:
            default: {
                break;
            }
        }
        return result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // fromUser is not checked, so this fires for user drags and for setProgress calls
            // alike, including those from setCurSelTime.
            listener.onTimeChanged(this, progress / 2f + startTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 设置当前时间刻度
     */
    public void setCurSelTime(float selTime) {
        // Works in tenths of a second. 3.5 s with startTime 0 becomes 35, plus 0.1, cast to 35,
        // then divided by 5 gives progress 7. A time off the half-second grid rounds down: 3.7 s
        // gives 37 / 5 = 7, which is 3.5 s.
        selTime *= 10;
        int startTime = this.startTime * 10;
        this.setProgress((int) ((selTime - startTime) + 0.1) / 5);   // 16.99999 问题
    }

    /**
     * 设置时间拖动条改变监听
     */
    public void setOnTimeSeekBarChangeListener(OnTimeChangeListener l) {
        // There is a single listener slot: a later call replaces the earlier listener, and null
        // stops notifications.
        listener = l;
    }

    @Override
    public void didntWork() {
    }

    @Override
    public void cantWork() {
    }
}
