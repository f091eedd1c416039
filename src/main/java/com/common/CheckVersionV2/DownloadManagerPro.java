/*
 * Keeps the system DownloadManager handed to its constructor in a private field.
 */
package com.common.CheckVersionV2;

import android.app.DownloadManager;

/**
 * 包装系统下载器
 */
public class DownloadManagerPro {

    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }
}
