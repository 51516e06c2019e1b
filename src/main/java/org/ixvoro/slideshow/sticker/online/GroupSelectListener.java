/*
 * Handles a tap on a store group. A group already on the device ends the store with its name as
 * the result. Any other group opens its download preview with request code 10100, which
 * LibStickersActivity.onActivityResult passes back as the store's own result.
 */
package org.ixvoro.slideshow.sticker.online;

import android.app.Activity;
import android.content.Intent;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;

/**
 * A group tapped in the store: one on the device goes back to the screen that opened the store;
 * another opens its preview, where it can be downloaded.
 */
class GroupSelectListener implements LibStickersAdapter.OnGroupClickListener {
    final LibStickersFragment fragment;

    GroupSelectListener(LibStickersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupClick(int index) {
        GroupRes group = fragment.groups.get(index);
        Activity activity = fragment.getActivity();
        // Status 2 is what StickerData gives to asset groups and to downloaded groups.
        if (group.getOnline_status() == 2) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("group_name", group.getGroup_name()));
            activity.finish();
        } else {
            Intent intent = new Intent(activity, OnlineDownloadView.class);
            intent.putExtra("resUniqid", group.getUniqid());
            // Started with a result, so a completed download can close the store as well.
            activity.startActivityForResult(intent, 10100);
        }
    }
}
