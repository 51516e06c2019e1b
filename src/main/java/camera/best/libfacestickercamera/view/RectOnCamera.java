/*
 * onTouchEvent sorts events into a pinch, while two fingers are down, or a tap, which is a lift
 * with no pinch under way, and reports them to the IAutoFocus owner; with no owner set, touches
 * are not consumed. lastDistance is -1 between gestures and holds the last finger distance during
 * a pinch. focusX is -1 while no square shows, and onDraw reads both focus fields.
 */
package camera.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch layer over the camera preview: a tap asks to focus there (and shows a square until
 * the focus ends), a two-finger pinch zooms by the change of the fingers' distance.
 */
public class RectOnCamera extends View {

    public interface IAutoFocus {
        void autoFocus(MotionEvent event);

        void onFocusFinished();

        void onZoom(double delta);
    }

    private IAutoFocus autoFocus;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX = -1;
    private float focusY = -1;
    private double lastDistance = -1;

    public RectOnCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF00E676);
    }

    public void setIAutoFocus(IAutoFocus autoFocus) {
        this.autoFocus = autoFocus;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (autoFocus == null) {
            return false;
        }
        if (event.getPointerCount() == 2) {
            double distance = Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            // The first two-finger event only records the distance, so zoom gets the change
            // between moves; fingers going from 200 px to 260 px apart report +60.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastDistance > 0) {
                autoFocus.onZoom(distance - lastDistance);
            }
            lastDistance = distance;
            return true;
        }
        // A lift that ends a pinch isn't a tap, because lastDistance stays set until this same
        // lift resets it below.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && lastDistance < 0) {
            focusX = event.getX();
            focusY = event.getY();
            invalidate();
            autoFocus.autoFocus(event);
            // The square goes after one second, whatever the camera's focus does.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusX = -1;
                    invalidate();
                    if (autoFocus != null) {
                        autoFocus.onFocusFinished();
                    }
                }
            }, 1000);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            lastDistance = -1;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusX >= 0) {
            // The square's side is 60 dp; at density 3 that is 180 px, so it reaches 90 px each
            // way from the tap.
            float half = 60 * getResources().getDisplayMetrics().density / 2;
            canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
        }
    }
}
