/*
 * Shows a short "download failed, retry" toast on the service held by the handler it is given,
 * when run.
 */
package com.weldelix.musiclibrary.services;

import android.widget.Toast;

import com.calnovio.common.util.ToastUtils;

class DownloadRetryTask implements Runnable {

    final DownloadService.DownloadServiceHandler owner;

    DownloadRetryTask(DownloadService.DownloadServiceHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        ToastUtils.show(owner.service, "download failed, retry", Toast.LENGTH_SHORT);
    }
}
