package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the incandescent option, then applies "incandescent", the Camera.Parameters white
 * balance value of that name.
 */
class IncandescentClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView)
    {
        this.activity.selectWhiteBalanceView(this.activity.incandescentView);
        this.activity.setWhiteBalance("incandescent");
    }

    IncandescentClickListener(TemplateStickerRecordActivity paramChooseActivity)
    {
        this.activity = paramChooseActivity;
    }
}
