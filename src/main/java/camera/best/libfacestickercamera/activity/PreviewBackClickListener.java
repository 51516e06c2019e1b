/*
 * Back-button handler for the preview screen that either returns to the home activity or, when
 * nothing has been shared yet, first closes an open popup or asks through the exit dialog.
 */
package camera.best.libfacestickercamera.activity;

import android.content.Intent;
import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {
    final TemplateStickerPreviewActivity activity;

    PreviewBackClickListener(TemplateStickerPreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A picture chosen by Uri skips the shared check and goes home at once.
        if(this.activity.selectPictureUri != null){
            this.activity.previewImage.setImageBitmap(null);
            Intent intent = new Intent(this.activity, this.activity.getHomeActivityClass());
            intent.setFlags(65536);
            this.activity.startActivity(intent);
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
            return;
        }
        // Unshared result: one press closes a showing popup and clears the field, and the next
        // press, with no popup left, shows the exit dialog.
        if(!this.activity.hasShared){
            if(this.activity.popupWindow != null && this.activity.popupWindow.isShowing()){
                this.activity.popupWindow.dismiss();
                this.activity.popupWindow = null;
            }else{
                this.activity.showExitDialog();
            }
        }else{
            this.activity.previewImage.setImageBitmap(null);
            Intent intent = new Intent(this.activity, this.activity.getHomeActivityClass());
            // Same exit path as above: the home activity starts with flag 65536, this one
            // finishes, and overridePendingTransition(0, 0) runs after finish so no transition
            // animation plays.
            intent.setFlags(65536);
            this.activity.startActivity(intent);
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
