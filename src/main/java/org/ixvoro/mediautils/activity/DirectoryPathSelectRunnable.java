/*
 * Writes a picked file path into the activity's path field and clicks its OK button. It does
 * nothing until onCreate has assigned okButton.
 */
package org.ixvoro.mediautils.activity;

class DirectoryPathSelectRunnable implements Runnable {
    final DirectoryItemClickListener owner;
    final String path;

    DirectoryPathSelectRunnable(final DirectoryItemClickListener owner, final String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        final DirectorySelectActivity activity = owner.activity;
        if (null != activity.okButton) {
            activity.pathText.setText(path);
            owner.activity.okButton.performClick();
        }
    }
}
