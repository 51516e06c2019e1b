package camera.best.libfacestickercamera.activity;

import android.view.View;

/**
 * Highlights the fluorescent option, then applies "fluorescent", the Camera.Parameters white
 * balance value of that name.
 */
class FluorescentClickListener implements View.OnClickListener {
    final TemplateStickerRecordActivity activity;

    @Override
    public void onClick(View paramView) {
        this.activity.selectWhiteBalanceView(this.activity.fluorescentView);
        this.activity.setWhiteBalance("fluorescent");
    }

    FluorescentClickListener(TemplateStickerRecordActivity paramChooseActivity) {
        this.activity = paramChooseActivity;
    }
}
