/*
 * Renders one effect per frame, chosen from the effect's class-name suffix and variant, both fixed
 * at construction. Particle, snow and orbit effects draw straight onto the canvas and ignore the
 * frame. The other effects need a frame, take a copy of it and draw it transformed. Motion comes
 * only from timeMs, so the same time always gives the same picture.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Draws a special effect, chosen by its filter class name and variant, onto a frame: particles
 * of its drawable that fall or rise, snow, dots circling the middle, a pulsing zoom, grey turning
 * to colour, mirrored halves or quarters, and inverted colours or an upside-down picture.
 */
public class SpecialEffectFilter extends GPUImageFilter {
    /**
     * Each particle index has its own fixed column, speed and size.
     */
    static final int PARTICLES = 14;

    private final String kind;
    private final int variant;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Bitmap sprite;

    public SpecialEffectFilter(Context context, SpecialEffectRes res) {
        String name = res.getFilterClassName();
        // An empty kind instead of null lets every endsWith check below run and simply fail.
        kind = name != null ? name : "";
        variant = res.getVariant();
        // Without a drawable resource, sprite stays null and particles are drawn as white circles.
        if (res.getResourceId() != 0) {
            sprite = BitmapFactory.decodeResource(context.getResources(), res.getResourceId());
        }
    }

    @Override
    public void draw(Canvas canvas, Bitmap frame, int timeMs) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float t = timeMs / 1000f;
        if (kind.endsWith("ParticleSystemFilter") || kind.endsWith("SnowSystemFilter")) {
            // Snow always falls; particle effects rise on even variants.
            boolean rise = kind.endsWith("ParticleSystemFilter") && variant % 2 == 0;
            for (int i = 0; i < PARTICLES; i++) {
                // The column is fixed per index: i = 1 gives (0.37 + 0.11) % 1 = 0.48 of the
                // width.
                float x = (i * 0.37f + 0.11f * (i % 3)) % 1f * w;
                float speed = 0.08f + (i % 5) * 0.03f;
                // Speed is in screen heights per second, and % 1 wraps the particle back to the
                // top; at speed 0.08, i = 0 crosses once every 12.5 seconds.
                float y = ((i * 0.61f + t * speed) % 1f) * h;
                if (rise) {
                    y = h - y;
                }
                // The side is w/32, w/16 or 3w/32 as i % 3 is 0, 1 or 2.
                float size = w / 16f * (1 + i % 3) / 2f;
                if (sprite != null) {
                    canvas.drawBitmap(sprite, null, new RectF(x, y, x + size, y + size), paint);
                } else {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, size / 4, paint);
                }
            }
        } else if (kind.endsWith("SolarSystemFilter")) {
            paint.setColor(Color.YELLOW);
            for (int i = 0; i < 6; i++) {
                // Each dot's angle grows at 0.5 to 1.5 radians per second and is offset by i so
                // the dots start apart; the radius runs from 0.15 to 0.40 of the shorter side.
                double a = t * (0.5 + i * 0.2) + i;
                float r = Math.min(w, h) * (0.15f + i * 0.05f);
                canvas.drawCircle(w / 2f + (float) Math.cos(a) * r, h / 2f + (float) Math.sin(a) * r, w / 60f, paint);
            }
        } else if (frame != null) {
            Bitmap src = frame.copy(Bitmap.Config.ARGB_8888, false);
            Matrix m = new Matrix();
            Paint p = new Paint(paint);
            if (kind.endsWith("ZoomFilter")) {
                // The scale swings between 1 and 1.08 about the centre; |sin| repeats every
                // 1/(variant + 1) seconds, so variant 0 pulses once a second.
                float s = 1f + 0.08f * (float) Math.abs(Math.sin(t * Math.PI * (variant + 1)));
                m.setScale(s, s, w / 2f, h / 2f);
                canvas.drawBitmap(src, m, p);
            } else if (kind.endsWith("GrayToColorFilter")) {
                // c ramps from 0 to 1 over the first two seconds and then holds; variant 0 raises
                // saturation from grey, while other variants lower it.
                float c = Math.min(1f, t / 2f);
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(variant == 0 ? c : 1f - c);
                p.setColorFilter(new ColorMatrixColorFilter(cm));
                canvas.drawBitmap(src, 0, 0, p);
            } else if (kind.endsWith("Mirror2Filter")) {
                // The right half is drawn from the flipped left; then the bottom half is drawn
                // from the flipped top of a fresh copy, which covers the lower right quarter
                // again.
                mirror(canvas, src, true, w, h);
                mirror(canvas, frame.copy(Bitmap.Config.ARGB_8888, false), false, w, h);
            } else if (kind.endsWith("MirrorFilter")) {
                // Variant 3 mirrors top to bottom; every other variant mirrors left to right.
                mirror(canvas, src, variant != 3, w, h);
            } else if (kind.endsWith("ReverseFilter")) {
                if (variant == 0) {
                    // Variant 0 makes each colour channel 255 minus itself and keeps alpha; other
                    // variants flip the picture upside down about the centre.
                    p.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                            -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
                    canvas.drawBitmap(src, 0, 0, p);
                } else {
                    m.setScale(1, -1, w / 2f, h / 2f);
                    canvas.drawBitmap(src, m, p);
                }
            }
        }
    }

    // The left (or top) half drawn again, flipped, over the other half.
    private void mirror(Canvas canvas, Bitmap src, boolean leftRight, int w, int h) {
        // Save and restore keep the clip set below confined to this call.
        canvas.save();
        Matrix m = new Matrix();
        if (leftRight) {
            canvas.clipRect(w / 2f, 0, w, h);
            // Scale -1 about x = w/2 sends x to w - x, so 0.1w of the source lands at 0.9w; only
            // the clipped half is painted, and the rest keeps what the canvas already held.
            m.setScale(-1, 1, w / 2f, 0);
        } else {
            canvas.clipRect(0, h / 2f, w, h);
            m.setScale(1, -1, 0, h / 2f);
        }
        canvas.drawBitmap(src, m, paint);
        canvas.restore();
    }
}
