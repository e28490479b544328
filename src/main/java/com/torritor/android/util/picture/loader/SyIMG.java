/*
 * Loads images by URL for views or for direct callers through one shared instance. Both paths use
 * the same two-thread pool and the same lookup: the in-memory LRU first, then a file under the
 * cache folder named by WebResCache.fileName, downloading that file first when it is absent. A
 * Request collects the URL, placeholder and scaling, and into() starts the load. The decoded
 * bitmap is posted to the main thread and set only if the view has not been asked for another URL
 * since. getBitmap blocks its caller on the same pool.
 */
package com.torritor.android.util.picture.loader;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.torritor.android.util.lib.web.cache.WebResCache;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL, keeping them in memory and in a file cache under the app's cache folder.
 */
public class SyIMG {
    public static final String TAG = "sy-img";

    private static final SyIMG INSTANCE = new SyIMG();

    /**
     * With two workers, at most two loads run at once, and further requests wait in the pool's
     * queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The budget is in bytes, one sixteenth of the VM's maximum heap; for example, 256 MB gives 16
     * MB. sizeOf returns each bitmap's byte count, so eviction follows memory use, not entry
     * count.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * The URL last asked for each view; touched on the main thread only.
     */
    private final Map<ImageView, String> targets = new WeakHashMap<>();
    /**
     * Created on the first into() call, which runs on the main thread, and posts results back to
     * it.
     */
    private Handler ui;
    /**
     * Volatile, so pool threads see a folder set by init on another thread.
     */
    private volatile File dir;

    public static SyIMG get() {
        return INSTANCE;
    }

    public void init(Application application) {
        init((Context) application);
    }

    private void init(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), "sy-img");
        file.mkdirs();
        dir = file;
    }

    public Request with(Context context) {
        // Only the first call that finds no folder sets it; contexts passed to later calls are not
        // used for this.
        if (dir == null) {
            init(context);
        }
        return new Request();
    }

    /**
     * Loads on the loader's own threads and waits for the result.
     */
    public Bitmap getBitmap(String url) throws ExecutionException, InterruptedException, IOException {
        // An IOException from load arrives wrapped in ExecutionException; only a file that will
        // not decode is reported as IOException here.
        Bitmap bitmap = executor.submit(() -> load(url)).get();
        if (bitmap == null) {
            throw new IOException("图片无法解码: " + url);
        }
        return bitmap;
    }

    private Bitmap load(String url) throws IOException {
        Bitmap bitmap = memory.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        if (dir == null) {
            throw new IOException("SyIMG 未初始化");
        }
        File file = new File(dir, WebResCache.fileName(url));
        // An existing file counts as complete, because download writes to a temporary file and
        // renames it only on success.
        if (!file.exists()) {
            WebResCache.download(url, file);
        }
        // decodeFile returns null for undecodable data; that result is not cached, so a later call
        // reads the file again.
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            memory.put(url, bitmap);
        }
        return bitmap;
    }

    public class Request {
        private String url;
        private int defaultRes;
        private boolean centerCrop;

        public Request load(String url) {
            this.url = url;
            return this;
        }

        /**
         * Shown at once, and kept when the image cannot be loaded.
         */
        public Request defaultRes(int defaultRes) {
            this.defaultRes = defaultRes;
            return this;
        }

        public Request centerCrop() {
            this.centerCrop = true;
            return this;
        }

        /**
         * Call on the main thread. A view asked for another URL meanwhile keeps that one.
         */
        public void into(ImageView view) {
            if (defaultRes != 0) {
                view.setImageResource(defaultRes);
            }
            if (centerCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final String url = this.url;
            // The URL is recorded before the empty check, so an empty URL still cancels a pending
            // load for this view: its URL no longer matches when that load finishes. Weak keys let
            // collected views drop out.
            targets.put(view, url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (ui == null) {
                ui = new Handler(Looper.getMainLooper());
            }
            final Handler handler = ui;
            executor.execute(() -> {
                try {
                    Bitmap bitmap = SyIMG.this.load(url);
                    if (bitmap != null) {
                        handler.post(() -> {
                            // The check runs on the main thread, so it sees the latest into() call
                            // for this view.
                            if (url.equals(targets.get(view))) {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    // Failure is only logged, and the view keeps its placeholder, if it has one.
                    Log.w(TAG, "加载图片失败: " + url, e);
                }
            });
        }
    }
}
