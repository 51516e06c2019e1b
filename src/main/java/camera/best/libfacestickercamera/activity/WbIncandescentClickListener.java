/*
 * A click handler that the record activity builds with itself. Each click first marks the option
 * through the activity's static selector, then passes the value to the activity's setWhiteBalance.
 */
package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the incandescent option, then applies "incandescent", the Camera.Parameters white
 * balance value of that name.
 */
class WbIncandescentClickListener implements View.OnClickListener {
    /**
     * The owning activity, whose view and white-balance method every click uses; it is set once in
     * the constructor.
     */
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView)
    {
        TemplateStickerRecordActivity.selectWbViewOf(this.activity, this.activity.wbIncandescentView);
        this.activity.setWhiteBalance("incandescent");
    }

    WbIncandescentClickListener(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
