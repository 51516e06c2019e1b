/*
 * Provides a video trimming bar. A double-thumb seek bar picks a start and an end within
 * durationMs, three labels show the thumb times and the selected length, and five mode images act
 * as a single choice. Thumb movements reach updateRange through a value listener; updateRange
 * recomputes the positions, refreshes the labels and reports the range to VideoCutBar2Listener.
 * The mode, cancel and confirm buttons each get their own click listener object, constructed with
 * this bar. release frees the seek bar and both thumb bitmaps.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeffect.useless.IWidget;

import org.norratec.onlinemusiclibrary.music.DoubleSeekBar2;

public class VideoCutBar2 extends RelativeLayout implements IWidget {
	
	public interface VideoCutBar2Listener {
		void onOptionSelected(int option);
		void onRangeChanged(int totalTime, int startMs, int endMs);
		void onCancel();
		void onConfirm();
	}
	
	/** 组件视图 **/
	DoubleSeekBar2 seekBar;
	/** 左侧选择按钮图片 **/
	private Bitmap leftBitmap;
	/** 右侧选择按钮图片 **/
	private Bitmap rightBitmap;
	/** 交互回调接口 **/
	VideoCutBar2Listener cutListener;
	
	/** 左侧时间文本 **/
	TextView leftTimeText;
	/** 中间时间文本 **/
	private TextView centerTimeText;
	/** 右侧时间文本 **/
	TextView rightTimeText;
	
	/** 滑块最小值 **/
	private int startMs;
	/** 滑块最大值 **/
	private int endMs;
	/** 滑块起点 **/
	private int startPos;
	/** 滑块终点 **/
	private int endPos;
	/** 视频总时间长度(毫秒) **/
	private int durationMs;
	
	/** 原始视频模式图片 **/
	ImageView originalView = null;
	/** 正好合适模式图片 **/
	ImageView fitView = null;
	/** 全裁剪模式图片 **/
	ImageView fullView = null;
	/** 倒影模式图片 **/
	ImageView shadowView = null;
	/** 镜像模式图片 **/
	ImageView shadowHorizontalView = null;
	/** 上下文 **/
	private Context context;

	/**
	 * Created on the constructing thread, so tasks posted by highlightOption run on that thread's
	 * looper after the current call returns.
	 */
	Handler uiHandler = new Handler();

    /**
     * True while the last report used the start as the first argument; a settle with both thumbs
     * unchanged then keeps reporting the start.
     */
    boolean dragging = false;
	
	/**
	 * 构造方法
	 */
	public VideoCutBar2(Context context,int startMs,int endMs,int durationMs) {
		super(context);
		this.context = context;
		this.startMs = startMs;
		this.endMs = endMs;
		this.durationMs = durationMs;
		this.startPos = startMs;
		this.endPos = endMs;
		initView(context);
	}
	
	public void setOnCutClickListener(VideoCutBar2Listener listener) {
		this.cutListener = listener;
	}
	
	private void initView(Context context) {
		this.context = context;
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(infService);
		inflater.inflate(R.layout.view_video_cut_bar2, this, true);
		
		seekBar = (DoubleSeekBar2) findViewById(R.id.seekbar);
		seekBar.setVideoDuration(durationMs);
		seekBar.setSeekBarMax(startMs, endMs);
		seekBar.setActive(true);
		
		// Thumb images are decoded only when a field is null or recycled; release recycles them
		// and nulls the fields.
		if (leftBitmap == null || leftBitmap.isRecycled()) {
			leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cut_left);
		}
		if (rightBitmap == null || rightBitmap.isRecycled()) {
			rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cut_right);
		}
		
		seekBar.setThumbBitmaps(leftBitmap, rightBitmap);
		seekBar.setOnValueChangedListener(new VideoCutBar2ValueListener(this));
		
		leftTimeText = ((TextView) findViewById(R.id.leftTimerDesc));
		rightTimeText = ((TextView) findViewById(R.id.rightTimerDesc));
		centerTimeText = ((TextView) findViewById(R.id.centerTimerDesc));
		// Initial length label; for example, startMs 2000 and endMs 7000 give the video_total text
		// followed by 00:05.0.
		centerTimeText.setText(formatTime( (endMs - startMs) , true));
		
		originalView = (ImageView) findViewById(R.id.img_original);
		fullView = (ImageView) findViewById(R.id.img_full);
		fitView = (ImageView) findViewById(R.id.img_fit);
		shadowView = (ImageView) findViewById(R.id.img_shadow);
		shadowHorizontalView = (ImageView) findViewById(R.id.img_shadow_horizontal);

		findViewById(R.id.ly_original).setOnClickListener(new OriginalOptionClickListener(this));

		findViewById(R.id.ly_full).setOnClickListener(new FullOptionClickListener(this));

		findViewById(R.id.ly_fit).setOnClickListener(new FitOptionClickListener(this));

		findViewById(R.id.ly_shadow).setOnClickListener(new ShadowOptionClickListener(this));
		
		findViewById(R.id.ly_shadow_horizontal).setOnClickListener(new ShadowHorizontalOptionClickListener(this));

		findViewById(R.id.cut_bar_cancel).setOnClickListener(new CutCancelClickListener(this));

		findViewById(R.id.cut_bar_confirm).setOnClickListener(new CutConfirmClickListener(this));
		
		// Mode 1 (original) starts selected, but the update is posted, so it appears after
		// construction finishes.
		highlightOption(1);
	}
	

	/**
	 * Converts thumb fractions to milliseconds and refreshes all three labels; for example,
	 * durationMs 8000 with start 0.25 and end 0.5 gives positions 2000 and 4000 and a length of
	 * 2000. The listener gets the start as its first argument while scrolling, when the start
	 * moved, or when nothing moved during an ongoing drag. Otherwise (not scrolling, start
	 * unchanged, and either the end moved or no drag was active) it gets the end, and dragging is
	 * cleared.
	 */
	final void updateRange(float start, float end, boolean duringScrolling) {

        int oldStartPos = startPos;
        int oldEndPos = endPos;

        startPos = (int) (start * durationMs);
		leftTimeText.setVisibility(View.VISIBLE);
		leftTimeText.setText(formatTime((int) (start * durationMs), false));
		endPos = (int) (end * durationMs);
		rightTimeText.setVisibility(View.VISIBLE);
		rightTimeText.setText(formatTime((int) (end * durationMs), false));
		centerTimeText.setText(formatTime( (int) ((end - start) * durationMs) , true));

		if (cutListener != null) {
	        if(duringScrolling || (startPos!=oldStartPos || (startPos==oldStartPos && endPos == oldEndPos && dragging) ) ){
	            dragging = true;
				cutListener.onRangeChanged((int)(start*durationMs), (int)(start*durationMs), (int)(end*durationMs));
			} else { // !duringScrolling
				dragging = false;
				cutListener.onRangeChanged((int)(end*durationMs), (int)(start*durationMs), (int)(end*durationMs));
			}
		}
	}

	void highlightOption(int option) {
		uiHandler.post(new VideoCutBar2StateRunnable(this, option));
	}
	
	/**
	 * Each bitmap is recycled only if it is not yet recycled, and is then nulled, so a second call
	 * skips both.
	 */
	public void release() {
		resetPreview();
		if (seekBar != null) {
			seekBar.release();
		}
		if (leftBitmap != null) {
			if (!leftBitmap.isRecycled()) {
				leftBitmap.recycle();
			}
			leftBitmap = null;
		}
		if (rightBitmap != null) {
			if (!rightBitmap.isRecycled()) {
				rightBitmap.recycle();
			}
			rightBitmap = null;
		}
	}
	
	private void resetPreview() {
	}
	
	/**
	 * Formats milliseconds as mm:ss.t with the tenths truncated, prefixed with the video_total
	 * string when text is true. For example, 75300 gives afSecond 75, min 1, ss 15 and tenths 3,
	 * so 01:15.3. Zero or negative input returns 00:00 with no tenths digit. Minutes are not
	 * capped, so 3600000 gives 60:00.0.
	 */
	public String formatTime(int time ,boolean text)
	{
		String desc = "00:00";
		String totalTimeText = context.getResources().getString(R.string.video_total);
		if (time<=0) {
			desc= (text == true ?totalTimeText:"")+desc;
			return desc;
		}
		int afSecond = (int)Math.floor(time/1000.f);
		float afMinute = (int)Math.floor(afSecond/60.f);
		int min = (int)afMinute;
		int sec = (int)Math.floor(((time-afSecond*1000))*1.f/100);

		String preStr = "0";
		if (min>=10) {
			preStr = "";
		}
		desc = preStr + min;

		int ss = (int)Math.floor(afSecond- min*60);
		if (ss>=10) {
			preStr = "";
		}
		else {
			preStr = "0";
		}
		desc += ":"+preStr + ss;
		
		if(sec>=10){
			sec=0;
		}

		desc += "."+ sec;
		return (text == true ?totalTimeText:"")+desc;
	}

    @Override
    public void iwa() {

    }

    @Override
    public void iwb() {

    }

    @Override
    public void iwc() {

    }
}
