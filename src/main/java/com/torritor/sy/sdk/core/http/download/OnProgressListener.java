package com.torritor.sy.sdk.core.http.download;

import java.io.File;

/**
 * Progress of a {@link DownloadRunnable}, called on the download thread.
 */
public interface OnProgressListener {

    /**
     * @param progress 0 to 100
     */
    void downloadProgress(double progress);

    /**
     * This is called only after a successful download, and only after progress has reached 100.
     */
    void downloadFinish(File file, DownloadRunnable runnable);
}
