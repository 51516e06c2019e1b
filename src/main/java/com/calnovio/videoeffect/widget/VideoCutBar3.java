/*
 * Provides a trimming bar that combines a double-thumb seek bar over durationMs milliseconds,
 * three time labels and five mutually exclusive mode images. CutBarValueListener routes thumb
 * changes into updateRange, which recomputes the millisecond positions, refreshes the labels and
 * reports the range to VideoCutBar3Listener. The five mode click listeners and setFitState both go
 * through highlightOption, which posts a FitStateRunnable to redraw the selection. The
 * package-private fields are read directly by those helper classes.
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

public class VideoCutBar3 extends RelativeLayout implements IWidget {
	
	public interface VideoCutBar3Listener {
		/** 裁剪时间回调
		 * @param start 当前时间
		 * @param leftMs 左滑块时间
		 * @param rightMs 右滑块时间
		 */
        void onRangeChanged(int start, int leftMs, int rightMs);

		/**选择项变化回调
		 */
        void onOptionSelected(int option);
	}
	
	/** 组件视图 **/
	DoubleSeekBar2 seekBar;
	/** 左侧选择按钮图片 **/
	private Bitmap leftBitmap;
	/** 右侧选择按钮图片 **/
	private Bitmap rightBitmap;
	/** 交互回调接口 **/
    VideoCutBar3Listener cutListener;
	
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
	 * Bound to the constructing thread's looper; FitStateRunnable tasks posted here run in posting
	 * order after the caller returns.
	 */
	Handler uiHandler = new Handler();

    /**
     * Remembers whether the previous report used the start as current time, so an unchanged settle
     * during a drag keeps doing so.
     */
    boolean dragging = false;
	
	/**
	 * 构造方法
	 */
	public VideoCutBar3(Context context,int startMs,int endMs,int durationMs) {
		super(context);
		this.context = context;
		this.startMs = startMs;
		this.endMs = endMs;
		this.durationMs = durationMs;
		this.startPos = startMs;
		this.endPos = endMs;
		initView(context);
	}
	
	/**
	 * Sets the mode without notifying cutListener, unlike a click: 1 is original, 2 full, 3 fit, 4
	 * shadow, and any other value horizontal shadow.
	 */
	public void setFitState(int option) {
		highlightOption(option);
	}
	
	public void setOnCutClickListener(VideoCutBar3Listener listener) {
		this.cutListener = listener;
	}
	
	private void initView(Context context) {
		this.context = context;
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(infService);
		inflater.inflate(R.layout.view_video_cut_bar3, this, true);
		
		seekBar = (DoubleSeekBar2) findViewById(R.id.seekbar);
		seekBar.setVideoDuration(durationMs);
		seekBar.setSeekBarMax(startMs, endMs);
		seekBar.setActive(true);
		
		if (leftBitmap == null || leftBitmap.isRecycled()) {
			leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cut_left);
		}
		if (rightBitmap == null || rightBitmap.isRecycled()) {
			rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_cut_right);
		}
		
		seekBar.setThumbBitmaps(leftBitmap, rightBitmap);
		seekBar.setOnValueChangedListener(new CutBarValueListener(this));
		
		leftTimeText = ((TextView) findViewById(R.id.leftTimerDesc));
		rightTimeText = ((TextView) findViewById(R.id.rightTimerDesc));
		centerTimeText = ((TextView) findViewById(R.id.centerTimerDesc));
		// Initial length label; for startMs 1000 and endMs 61000 it reads the video_total text
		// followed by 01:00.0.
		centerTimeText.setText(formatTime(endMs - startMs, true));
		
		originalView = (ImageView) findViewById(R.id.img_original);
		fullView = (ImageView) findViewById(R.id.img_full);
		fitView = (ImageView) findViewById(R.id.img_fit);
		shadowView = (ImageView) findViewById(R.id.img_shadow);
		shadowHorizontalView = (ImageView) findViewById(R.id.img_shadow_horizontal);
		
		findViewById(R.id.ly_original).setOnClickListener(new OriginalClickListener(this));
		
		findViewById(R.id.ly_full).setOnClickListener(new FullClickListener(this));
		
		findViewById(R.id.ly_fit).setOnClickListener(new FitClickListener(this));
		
		findViewById(R.id.ly_shadow).setOnClickListener(new ShadowClickListener(this));
		
		findViewById(R.id.ly_shadow_horizontal).setOnClickListener(new ShadowHorizontalClickListener(this));
		
		
		highlightOption(1);
	}
	

	/**
	 * Turns thumb fractions into milliseconds and refreshes the labels; for example, durationMs
	 * 8000 with start 0.25 and end 0.5 gives 2000 and 4000 and a length label of 00:02.0. The new
	 * startPos and endPos are compared with the old values saved first.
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
			// Settle branch: not scrolling, start unchanged, and either the end moved or no drag
			// was active; the end becomes the current time and the drag flag clears. For example,
			// releasing the right thumb at 0.75 of 8000 reports (6000, 2000, 6000).
			if (!duringScrolling && startPos == oldStartPos &&
					(endPos != oldEndPos || !dragging)) {
				dragging = false;
				cutListener.onRangeChanged((int) (end * durationMs), (int) (start * durationMs),  (int) (end * durationMs));
				return;
			}
			// Every other case, including any scroll step or a moved start, reports the start as
			// current time, for example (2000, 2000, 4000).
			dragging = true;
			cutListener.onRangeChanged((int) (start * durationMs), (int) (start * durationMs),  (int) (end * durationMs));
		}
	}

	void highlightOption(int option) {
		uiHandler.post(new FitStateRunnable(this, option));
	}
	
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
	 * Renders milliseconds as two-digit minutes, two-digit seconds and one truncated tenths digit,
	 * with the video_total string in front when text is true. For example, 9950 gives 00:09.9 and
	 * 125000 gives 02:05.0; zero or less gives plain 00:00.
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
