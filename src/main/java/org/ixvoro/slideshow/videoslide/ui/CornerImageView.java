package org.ixvoro.slideshow.videoslide.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.introtemplates.intromusic.intromaker.videomaker.videomaker.R;

/**
 * The Class CornerImageView.
 */
public class CornerImageView extends AppCompatImageView {

	/** The bg paint. */
	private Paint paint = new Paint();

	/** The fill color. */
	private int   fillColor;

	/** The corner radius. */
	private int   cornerRadius;

	/**
	 * Instantiates a new corner image view.
	 *
	 * @param context
	 *        the context
	 */
	public CornerImageView(Context context) {
		super(context);
		loadAttributes(context, null);
	}

	/**
	 * Instantiates a new corner image view.
	 *
	 * @param context
	 *        the context
	 * @param attrs
	 *        the attrs
	 */
	public CornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	/**
	 * Load attributes.
	 *
	 * @param context
	 *        the context
	 * @param attrs
	 *        the attrs
	 */
	private void loadAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
		// Attribute indices 1 and 0 are read directly. The defaults are a fully transparent color
		// and a radius of 0.
		fillColor = typedArray.getColor(1, 0x00000000);
		cornerRadius = (int) typedArray.getDimension(0, 0);
		typedArray.recycle();

		paint.setColor(fillColor);
		paint.setDither(true);
		paint.setAntiAlias(true);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// Offscreen layer sized to the view. A zero width or height makes createBitmap throw,
			// and the catch below then leaves the image undrawn over.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas drawCanvas = new Canvas(bitmap);
			drawCanvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);
			// DST_IN with an alpha-0 color clears the fill wherever the round rect covers it. This
			// leaves fill color only in the four corners outside it.
			paint.setColor(0x00000000);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			drawCanvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
			drawCanvas.setBitmap(null);
			// The paint is reused on every draw, so its color and mode must be restored here.
			paint.setColor(fillColor);
			paint.setXfermode(null);
			if(bitmap != null && !bitmap.isRecycled()) {
				canvas.drawBitmap(bitmap, 0, 0, null);
				// A new bitmap is allocated and recycled on every draw.
				bitmap.recycle();
			}
		} catch (Exception e) {
		}
	}
}
