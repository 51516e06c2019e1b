/*
 * Turns a user drag on the exposure seek bar into a 0 to 1 fraction for setExposure. It then shows
 * the compensation value the camera now reports and slides that label so it sits centred over the
 * thumb.
 */
package camera.best.libfacestickercamera.activity;

import android.widget.SeekBar;

/**
 * The exposure bar: the middle is the camera's default, the ends its lowest and highest
 * compensation; the value is shown above the thumb.
 */
class ExposureSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TemplateStickerRecordActivity activity;
    final int propsHeight;

    ExposureSeekBarListener(TemplateStickerRecordActivity activity, int propsHeight) {
        this.activity = activity;
        this.propsHeight = propsHeight;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made in code are ignored, so setting the bar programmatically never
        // changes the exposure.
        if (!fromUser || activity.cameraController == null || activity.cameraController.camera == null) {
            return;
        }
        activity.setExposure(progress / (float) seekBar.getMax());
        activity.exposureText.setText("" + activity.cameraController.camera.getParameters().getExposureCompensation());
        // Example: with left 0, padding 10 on each side, width 220 and progress 50 of 100, the
        // thumb sits at 10 + 200 * 0.5 = 110, and the label is shifted left by half its width.
        float thumbX = seekBar.getLeft() + seekBar.getPaddingLeft()
                + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * progress / (float) seekBar.getMax();
        activity.exposureText.setTranslationX(thumbX - activity.exposureTextHalfWidth);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
