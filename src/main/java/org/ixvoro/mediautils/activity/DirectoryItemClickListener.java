/*
 * Handles a tap on a listing row, using its position to index the activity's parallel name and
 * path lists. The "goparent" and "goroot" markers, and any writable directory, reload the listing
 * at that row's path. A directory that cannot be written is only logged. A tap on a file hands its
 * absolute path to DirectoryPathSelectRunnable on the UI thread.
 */
package org.ixvoro.mediautils.activity;

import android.util.Log;
import android.view.View;

import java.io.File;

class DirectoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final DirectorySelectActivity activity;

    DirectoryItemClickListener(final DirectorySelectActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final android.widget.AdapterView<?> parent
            , final View view
            , final int position
            , final long id) {
        if (("goparent".equals(((String) activity.fileNames.get(position)).toString()))) {
            activity.listDirectory((String) activity.filePaths.get(position));
        } else if (("goroot".equals(((String) activity.fileNames.get(position)).toString()))) {
            activity.listDirectory((String) activity.filePaths.get(position));
        } else {
            final File checker = new File((String) activity.filePaths.get(position));
            if (checker.isDirectory()) {
                if (checker.canWrite()) {
                    activity.listDirectory((String) activity.filePaths.get(position));
                } else {
                    Log.e("DirectorySelectActivity", "Have no right to write!!!");
                }
            } else {
                String pickedPath = checker.getAbsolutePath();
                activity.runOnUiThread(new DirectoryPathSelectRunnable(this, pickedPath));
            }
        }
    }
}
