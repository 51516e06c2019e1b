/*
 * Shows a horizontal list of special effects inside a frame, filled with every entry of a
 * SpecialEffectList. The plain constructors use a default effect list with
 * GatedEffectItemClickListener. The NativeAd constructor builds the list from the ad and uses
 * EffectItemClickListener. Both click listeners are constructed with this view, whose listener and
 * effects fields are package-private. EffectSelectListener is also the base of RecordEffectView's
 * listener. release detaches the adapter from the list and releases the adapter's holders.
 */
package com.calnovio.videoeffect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bookface.ads.NativeAd;
import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.videoeffect.useless.IWidget;

import org.ixvoro.slideshow.filter.effect.SpecialEffectAdapter;
import org.ixvoro.slideshow.filter.effect.SpecialEffectList;
import org.ixvoro.slideshow.filter.effect.SpecialEffectRes;
import org.ixvoro.sys.util.ScreenUtil;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class VideoEffectView extends FrameLayout implements IWidget {

	/** 特效列表**/
	private WBHorizontalListView effectListView;
	/**特效选择监听接口**/
	EffectSelectListener listener;
		
	/**特效列表列表**/
	SpecialEffectList effects;

	/**特效列表的适配器**/
	protected SpecialEffectAdapter effectAdapter;
	
	/** 上下文 **/
	Context context;
	/** 列表项大小 **/
	private int itemSize = 100;
	/** 列表总宽度 **/
	private int listWidth = 100;
	
	/**
	 * 构造方法
	 */
	public VideoEffectView(Context context) {
		super(context);
		// context is stored before initView because initList reads it to measure the screen width.
		this.context = context;
		initView(context);
	}
	
	/**
	 * 构造方法
	 */
	public VideoEffectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	/**
	 * 构造方法，特效列表中带原生广告
	 */
	public VideoEffectView(Context context, NativeAd nativeAd) {
		// This constructor skips initView: initNativeView repeats the inflation and list setup
		// with ad-based effect data.
		super(context);
		this.context = context;
		initNativeView(context, nativeAd);
	}

	public void setSpecialEffectViewListener(EffectSelectListener listener) {
		this.listener = listener;
	}
	
	private void initView(Context context) {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(infService);
		inflater.inflate(R.layout.video_effect_view, this,true);
		initList();
	}

	/**
	 * 列表初始化
	 */
	private void initList() {
		//测量列表可见宽度
		this.listWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context,130);

		effectListView = (WBHorizontalListView) this.findViewById(R.id.hrzFilter);
		//填充特效数据
		this.effects = new SpecialEffectList();
		//为控件绑定监听事件以及适配器
		effectListView.setOnItemClickListener(new GatedEffectItemClickListener(this));
		// The adapter array copies getRes(i) for every index, keeping adapter positions aligned
		// with effect indices.
		SpecialEffectRes[] list = new SpecialEffectRes[effects.getCount()];
		for (int i = 0; i < list.length; i++) {
			list[i] = effects.getRes(i);
		}
		this.effectAdapter = new SpecialEffectAdapter(this.getContext(),list);
		effectListView.setAdapter(effectAdapter);
	}
	

	private void initNativeView(Context context,NativeAd nativeAd) {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(infService);
		inflater.inflate(R.layout.video_effect_view, this,true);
		
		
		//测量列表可见宽度
		this.listWidth = ScreenUtil.getScreenWidth(this.context) - ScreenUtil.dip2px(this.context,130);
		
		effectListView = (WBHorizontalListView) this.findViewById(R.id.hrzFilter);
		//填充特效数据
		effects = new SpecialEffectList(nativeAd);
		
		//为控件绑定监听事件以及适配器
		effectListView.setOnItemClickListener(new EffectItemClickListener(this));
		SpecialEffectRes[] list = new SpecialEffectRes[effects.getCount()];
		for (int i = 0; i < list.length; i++) {
			list[i] = effects.getRes(i);
		}
		this.effectAdapter = new SpecialEffectAdapter(this.getContext(),list);
		effectListView.setAdapter(effectAdapter);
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

    /**
     * RecordEffectView calls onEffectChanged with a real effect on long press and with 0 and null
     * on touch end, and calls onConfirm and onCancel from its done and cancel buttons.
     */
    public interface EffectSelectListener {
		
			void onEffectPreviewReady(int itemIndex, SpecialEffectRes effect, SpecialEffectAdapter adapter);
			
			void onEffectChanged(int itemIndex, SpecialEffectRes effect);
			
			void onConfirm();
			
			void onCancel();
	}
	
	/**
	 * Clears the list's adapter before releasing the adapter's holders, and nulls both fields so
	 * that a repeated call does nothing.
	 */
	public void release() {
		if (effectListView != null) {
			effectListView.setAdapter(null);
			effectListView = null;
		}
		if (effectAdapter != null) {
			effectAdapter.releaseHolders();
			effectAdapter = null;
		}
	}

}
