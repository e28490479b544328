/*
 * Downloads one URL into one file on whatever thread runs it, reporting percent progress and the
 * finished file to a weakly held listener. run() wraps download(): any failure is logged and the
 * file deleted, and onTaskFinish then runs whether the download worked or failed. The entity field
 * lets a caller attach its own data to the task and read it back later.
 */
package com.torritor.sy.sdk.core.http.download;

import android.util.Log;

import com.torritor.sy.sdk.core.http.WebRequestFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams a URL into a file, telling the listener the progress and the finished file. The listener
 * is held weakly, so a closed page does not keep it alive.
 */
public class DownloadRunnable implements Runnable {

    private static final String TAG = "sy-download";

    private final WebRequestFactory http;
    private final String url;
    private final File outFile;
    private Serializable entity;
    /**
     * Starts as an empty reference, so progress reports before a listener is set do nothing.
     */
    private WeakReference<OnProgressListener> onProgressWeakReference = new WeakReference<>(null);
    private Runnable onTaskFinish;

    public DownloadRunnable(WebRequestFactory http, String url, File outFile) {
        this.http = http;
        this.url = url;
        this.outFile = outFile;
    }

    @Override
    public void run() {
        try {
            download();
        } catch (Exception e) {
            Log.e(TAG, "下载失败: " + url, e);
            // The partial file is removed so a later reader never takes a cut-off download as
            // complete.
            outFile.delete();
        } finally {
            if (onTaskFinish != null) {
                onTaskFinish.run();
            }
        }
    }

    private void download() throws IOException {
        File dir = outFile.getParentFile();
        // Missing parent folders are created, and a failure to create them ends the task before
        // any request is sent.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = http.httpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an exception, so run() handles it like
            // any other failure.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("下载失败 code:" + response.code());
            }
            long total = body.contentLength();
            long read = 0;
            progress(0);
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(outFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    read += len;
                    // contentLength is -1 when the server sends no length, and then only 0 and 100
                    // are reported; for example, with 200000 bytes in total, 50000 read gives
                    // 25.0.
                    if (total > 0) {
                        progress(read * 100.0 / total);
                    }
                }
            }
        }
        // 100 and downloadFinish come only after the streams and the response are closed, so the
        // file is complete when the listener sees it.
        progress(100);
        OnProgressListener listener = onProgressWeakReference.get();
        if (listener != null) {
            listener.downloadFinish(outFile, this);
        }
    }

    private void progress(double percent) {
        OnProgressListener listener = onProgressWeakReference.get();
        if (listener != null) {
            listener.downloadProgress(percent);
        }
    }

    public void setOnTaskFinish(Runnable onTaskFinish) {
        this.onTaskFinish = onTaskFinish;
    }

    public Serializable getEntity() {
        return entity;
    }

    public void setEntity(Serializable entity) {
        this.entity = entity;
    }

    public void setOnProgressWeakReference(OnProgressListener listener) {
        this.onProgressWeakReference = new WeakReference<>(listener);
    }
}
