/*
 * A named transition entry that draws itself: by type, draw picks a cross-fade, sliding bands, or
 * a growing clip of the incoming frame, and applies the motion matrix to the incoming frame. It
 * travels through a Parcel, which copy also uses to give each slide its own instance.
 */
package org.ixvoro.slideshow.trans;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import org.ixvoro.sys.resource.WBRes;

/**
 * A transition between two slides. Type 0 cross-fades; types 1 to 6 are the patterns of
 * com.calnovio.gpu.transition.TransitionShaderFilter.createFilter, drawn here with a Canvas.
 * With motion enabled the incoming image moves from its start to its end scale and offset over
 * the range of the transition.
 */
public class TransRes extends WBRes implements Parcelable {

    public enum ResType { SHADER, MUTIPLE_IMAGES_IN_ONE }

    public enum ResSaveType { ASSETS, SDCARD }

    private int id;
    private int type;
    private int nameResId;
    private int duration = 1000;
    private boolean motionEnabled = false;
    private float startScale = 1f;
    private float endScale = 1f;
    private PointF startOffset = new PointF();
    private PointF endOffset = new PointF();
    private float rangeStart = 0f;
    private float rangeEnd = 1f;
    private ResType resType = ResType.SHADER;
    private ResSaveType saveType = ResSaveType.ASSETS;
    private String resPath;
    private boolean group;
    private String groupName;

    public TransRes(int id, String name, int type) {
        this.id = id;
        this.type = type;
        setName(name);
    }

    protected TransRes(Parcel in) {
        // Java evaluates arguments left to right, so id, name and type are read in the order
        // writeToParcel wrote them; every later read must keep that order too.
        this(in.readInt(), in.readString(), in.readInt());
        duration = in.readInt();
        motionEnabled = in.readInt() == 1;
        startScale = in.readFloat();
        endScale = in.readFloat();
        // New PointF objects, so a copy never shares offsets with its source.
        startOffset = new PointF(in.readFloat(), in.readFloat());
        endOffset = new PointF(in.readFloat(), in.readFloat());
        rangeStart = in.readFloat();
        rangeEnd = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Only these fields travel. nameResId, the icon, resType, saveType, resPath and the group
        // fields are not written, so a recreated entry holds their defaults.
        dest.writeString(getName());
        dest.writeInt(type);
        dest.writeInt(duration);
        dest.writeInt(motionEnabled ? 1 : 0);
        dest.writeFloat(startScale);
        dest.writeFloat(endScale);
        dest.writeFloat(startOffset.x);
        dest.writeFloat(startOffset.y);
        dest.writeFloat(endOffset.x);
        dest.writeFloat(endOffset.y);
        dest.writeFloat(rangeStart);
        dest.writeFloat(rangeEnd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TransRes> CREATOR = new Creator<TransRes>() {
        @Override
        public TransRes createFromParcel(Parcel in) {
            return new TransRes(in);
        }

        @Override
        public TransRes[] newArray(int size) {
            return new TransRes[size];
        }
    };

    /** A copy that a slide may change (duration, motion) without touching the shared entry. */
    public TransRes copy() {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Rewinds so the constructor reads from the start of what was just written.
        parcel.setDataPosition(0);
        TransRes dup = new TransRes(parcel);
        parcel.recycle();
        // Fields the parcel does not carry are set by hand.
        dup.nameResId = nameResId;
        dup.setIconFileName(getIconFileName());
        dup.setIconType(getIconType());
        return dup;
    }

    /**
     * Draws the transition at progress 0..1 from the outgoing frame to the incoming one; both are
     * the size of the canvas.
     */
    public void draw(Canvas canvas, Bitmap from, Bitmap to, float progress, Paint paint) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Matrix toMatrix = new Matrix();
        if (motionEnabled) {
            // Maps the progress into the range and clamps it: a range of 0.2 to 0.6 and progress
            // 0.4 give t = 0.5; an empty or reversed range holds the end pose throughout.
            float t = rangeEnd > rangeStart ? Math.max(0f, Math.min(1f, (progress - rangeStart) / (rangeEnd - rangeStart))) : 1f;
            float s = startScale + (endScale - startScale) * t;
            toMatrix.setScale(s, s, w / 2f, h / 2f);
            // Scaling is about the canvas centre, and offsets are fractions of the canvas, so an
            // endOffset.x of 0.1 on a 1000-pixel width moves 100 pixels.
            toMatrix.postTranslate((startOffset.x + (endOffset.x - startOffset.x) * t) * w,
                    (startOffset.y + (endOffset.y - startOffset.y) * t) * h);
        }
        if (type == 0) {
            canvas.drawBitmap(from, 0, 0, paint);
            int alpha = paint.getAlpha();
            // Incoming alpha follows progress, so 0.5 gives 127; the caller's alpha is restored
            // afterwards so the shared paint is left as it was.
            paint.setAlpha((int) (255 * progress));
            canvas.drawBitmap(to, toMatrix, paint);
            paint.setAlpha(alpha);
            return;
        }
        if (type == 5 || type == 6) {
            // Eight bands slide in alternating directions, eased to slow near the end.
            float s = 1f - (1f - progress) * (1f - progress);
            boolean rows = type == 5;
            float band = (rows ? h : w) / 8f;
            for (int k = 0; k < 8; k++) {
                // Even bands move forward and odd bands move back, by one full canvas width for
                // rows or height for columns.
                float shift = (k % 2 == 0 ? 1 : -1) * (rows ? w : h);
                canvas.save();
                if (rows) {
                    canvas.clipRect(0, k * band, w, (k + 1) * band);
                    canvas.translate(s * shift, 0);
                } else {
                    canvas.clipRect(k * band, 0, (k + 1) * band, h);
                    canvas.translate(0, s * shift);
                }
                canvas.drawBitmap(from, 0, 0, paint);
                if (rows) {
                    // The outgoing frame sits at s times the shift and the incoming one a full
                    // shift behind it, so the incoming band starts one canvas away and arrives at
                    // 0 as s reaches 1.
                    canvas.translate(-shift, 0);
                } else {
                    canvas.translate(0, -shift);
                }
                canvas.drawBitmap(to, toMatrix, paint);
                canvas.restore();
            }
            return;
        }
        // The outgoing frame fills the canvas, then the incoming frame shows through the union of
        // the eight growing pieces.
        canvas.drawBitmap(from, 0, 0, paint);
        Path path = new Path();
        for (int k = 0; k < 8; k++) {
            if (type == 2) {
                // columns, each filling from its far edge back to its start
                path.addRect(w * (k + 1 - progress) / 8f, 0, w * (k + 1) / 8f, h, Path.Direction.CW);
            } else if (type == 3 || type == 4) {
                // diagonal steps 0.25 wide in x+y (type 3) or in 1+y-x (type 4)
                float a = 0.25f * k;
                // Step k covers a quarter-unit band from 0.25k; steps 0 to 7 span 0 to 2 in x + y,
                // the whole canvas at progress 1. Type 4 shifts by -1 because y - x runs from -1
                // to 1.
                float b = 0.25f * (k + progress);
                if (type == 3) {
                    diagonal(path, w, h, a, b, false);
                } else {
                    diagonal(path, w, h, a - 1f, b - 1f, true);
                }
            } else {
                // Type 1 and any type not handled above: eight horizontal strips, each growing up
                // from its bottom edge; at progress 0.5, strip k spans h(k + 0.5) / 8 to h(k + 1)
                // / 8.
                path.addRect(0, h * (k + 1 - progress) / 8f, w, h * (k + 1) / 8f, Path.Direction.CW);
            }
        }
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(to, toMatrix, paint);
        canvas.restore();
    }

    // The band a <= x+y < b (or a <= y-x < b when anti), in unit coordinates scaled to w x h.
    private static void diagonal(Path path, int w, int h, float a, float b, boolean anti) {
        if (anti) {
            // Corners lie on y - x = a and y - x = b, for example (a - 2) - (-2) = a, and run from
            // x = -2 to x = 3 so the band crosses the whole canvas.
            path.moveTo(-2 * w, (a - 2) * h);
            path.lineTo(3 * w, (a + 3) * h);
            path.lineTo(3 * w, (b + 3) * h);
            path.lineTo(-2 * w, (b - 2) * h);
        } else {
            // Corners lie on x + y = a and x + y = b, for example (a + 2) + (-2) = a, and reach
            // well past the canvas edges so the band crosses it fully.
            path.moveTo((a + 2) * w, -2 * h);
            path.lineTo((b + 2) * w, -2 * h);
            path.lineTo(-2 * w, (b + 2) * h);
            path.lineTo(-2 * w, (a + 2) * h);
        }
        path.close();
    }

    public int getId() {
        return id;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMotionEnabled(boolean motionEnabled) {
        this.motionEnabled = motionEnabled;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    /**
     * Stores the given PointF itself, so later changes to that point move this entry's motion.
     */
    public void setStartOffset(PointF startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(PointF endOffset) {
        this.endOffset = endOffset;
    }

    public void setRange(float start, float end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    public ResType getResType() {
        return resType;
    }

    public ResSaveType getSaveType() {
        return saveType;
    }

    public String getResPath() {
        return resPath;
    }

    public boolean isGroup() {
        return group;
    }

    public String getGroupName() {
        return groupName;
    }
}
