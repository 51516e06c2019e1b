/*
 * Drives a GPU transition shader on a test screen. Two images from fixed media-store URIs are
 * decoded with a size argument of 960 and handed to EditBitmapCallback, while a
 * TransitionShaderFilter is shown in a GPUImageView. Buttons and a seek bar are wired to listener
 * classes that read and write this activity's fields. FilterAnimRunnable plays a one-second
 * progress curve on the main handler. toggleThread either starts a render thread or, if one is
 * marked running, only clears the rendering flag.
 */
package org.ixvoro.slideshow.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.introtemplates.intromusic.intromaker.videomaker.R;
import com.calnovio.gpu.transition.effect.filter.GpuHolder;
import com.calnovio.gpu.transition.TransitionShaderFilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import org.ixvoro.slideshow.useless.IActivity;
import org.ixvoro.sys.bitmap.BitmapUtil;
import org.ixvoro.sys.filter.gpu.GPUImageView;

public class EditActivity extends Activity implements IActivity  {

	Bitmap originalBitmap = null;
	Bitmap thumbBitmap = null;
	Bitmap resultBitmap = null;
	
	ImageView previewImage = null;
	GPUImageView gpuView = null;
	TransitionShaderFilter filter = null;
	/**
	 * Flipped by toggleThread; true from the moment a render thread is started until the next
	 * toggle.
	 */
	boolean rendering = false;
	Handler handler = new Handler();
	
	float animTime = 0.0F;
	GpuHolder gpuHolder = new GpuHolder();

	/**
	 * Milliseconds into the current animation; FilterAnimRunnable advances it in steps of 33.
	 */
	int elapsed = 0;
	float duration = 1000;
	/**
	 * Makes 1.6 - decayFactor * t * t / 2 reach 0 exactly at t = duration, since 3.2 / 1000000 *
	 * 1000 * 1000 / 2 = 1.6. It is computed once from the initial duration, so later changes to
	 * duration do not update it.
	 */
	float decayFactor = (1.6f*2.0f) / (duration * duration);

	boolean playing = false;
	Object lock = new Object();
	int mode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		
		// The native GPU image library is initialised before the GPU view gets its filter.
		GPUImageNativeLibrary.initGpuNativeLibrary(EditActivity.this);
		gpuView = (GPUImageView)findViewById(R.id.gpuImageView);
		filter = new TransitionShaderFilter();
		gpuView.setFilter(filter);

		findViewById(R.id.vTopBack).setOnClickListener(new BackClickListener(this));
		// themebtn
		findViewById(R.id.ThemeBtn).setOnClickListener(new PlayClickListener(this));
		// Edit
		findViewById(R.id.EditBtn).setOnClickListener(new EditClickListener(this));

		SeekBar seekBar =  ((SeekBar)findViewById(R.id.seekBar));
		seekBar.setOnSeekBarChangeListener(new EditSeekBarListener(this));
		
		previewImage = (ImageView)findViewById(R.id.imgView);
		previewImage.setVisibility(View.INVISIBLE);
		
		loadSampleImages();

		findViewById(R.id.flower).setOnClickListener(new EditDelayClickListener(this));

		findViewById(R.id.move_down).setOnClickListener(new EditFirstClickListener(this));
		findViewById(R.id.move_up).setOnClickListener(new EditSecondClickListener(this));
		findViewById(R.id.move_left_to_right).setOnClickListener(new EditThirdClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Only the original bitmap is recycled here; the thumb and result bitmaps are not touched.
		if(originalBitmap != null) {
			if(!originalBitmap.isRecycled())
				originalBitmap.recycle();
			originalBitmap = null;
		}
	}

	private void loadSampleImages() {
		Uri[] uris = new Uri[2];
		uris[0] = Uri.parse("content://media/external/images/media/516294");
		uris[1] = Uri.parse("content://media/external/images/media/516261");
		List<Uri> uriList = new ArrayList<Uri>();
		uriList.add(	uris[0]	);
		uriList.add(	uris[1]	);
		
		// The decoded bitmaps are passed to EditBitmapCallback, which holds this activity.
		BitmapUtil.loadBitmaps(getApplicationContext(), uriList, 960, new EditBitmapCallback(this));
	}

	/**
	 * Each run adds 33 to elapsed, sets the filter progress to 1.6 - decayFactor * elapsed *
	 * elapsed / 2, renders, and posts a new instance after 33 ms. For example, at elapsed 495 the
	 * progress is 1.6 - 0.0000032 * 245025 / 2, which is about 1.21.
	 */
	class FilterAnimRunnable implements Runnable {

		 @Override
		 public void run() {
	            // elapsed runs 33, 66, ... 990, 1023, so the last curve frame uses 1023 and a
	            // value just below zero (about -0.07). The next run then sets the progress to
	            // exactly 0.
	            if(EditActivity.this.elapsed < EditActivity.this.duration) {
	            	EditActivity.this.elapsed += 33;
	            	float value = 1.6F - EditActivity.this.decayFactor * EditActivity.this.elapsed * EditActivity.this.elapsed * 0.5F;
	            	EditActivity.this.filter.setProgress(value);
	            	EditActivity.this.gpuView.requestRender();
	            	EditActivity.this.handler.postDelayed(EditActivity.this.new FilterAnimRunnable(), 33L);
	          } else 
	          {
	        	  EditActivity.this.filter.setProgress(0.0F);
	        	  EditActivity.this.gpuView.requestRender();
	          }
		}        	 
		 
	}
	
	/**
	 * A call while rendering is true only clears the flag and starts nothing. The next call starts
	 * a fresh FilterRenderRunnable with paramInt.
	 */
	final void toggleThread(int paramInt) {
	    if (this.rendering) {
	        this.rendering = false;
	      return;
	    }

	    this.rendering = true;
	    new Thread(new FilterRenderRunnable(this, paramInt)).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void notWork() {
		
	}

	@Override
	public void useless() {
		
	}
}
