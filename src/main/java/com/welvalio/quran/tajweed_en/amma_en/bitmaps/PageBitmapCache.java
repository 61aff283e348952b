/*
 * Keeps decoded page images in a process-wide LRU memory cache and loads missing ones off the main
 * thread. loadPage answers a hit at once. A miss starts a LoadPageTask, which decodes through
 * PageBitmapLoader, retries under another source name if that yields nothing, then wraps, stores
 * and delivers the bitmap on the main thread. The singleton's activity field is shared by every
 * task and decides which activity pages are decoded for.
 */
package com.welvalio.quran.tajweed_en.amma_en.bitmaps;

import android.support.v4.util.LruCache;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;

import com.welvalio.quran.tajweed_en.amma_en.customui.RecyclingBitmapDrawable;

import java.lang.ref.WeakReference;

public class PageBitmapCache {

    private static PageBitmapCache instance;

    /**
     * The first caller's activity sets resources and context for good. Each later activity replaces
     * the one pages are decoded for, so a destroyed one is not kept. If the first activity is null,
     * cache stays null and nothing is ever cached.
     */
    public static synchronized PageBitmapCache getInstance(Activity activity) {
        if (instance == null) {
            instance = new PageBitmapCache(activity);
        } else if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    private Resources resources;
    private LruCache<String, BitmapDrawable> cache = null;

    private PageBitmapCache(Activity activity) {

        if(activity == null) return;

        context = activity.getApplicationContext();
        this.activity = activity;
        resources = activity.getResources();

        // The memory class is the app's heap limit in megabytes, so a class of 64 gives 1024 *
        // 1024 * 64 / 8 = 8,388,608 bytes of cache.
        int memClass = ((ActivityManager) activity.getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = 1024 * 1024 * memClass / 8;

        this.cache = new LruCache<String, BitmapDrawable>(cacheSize) {

            // Size of an entry in bytes
            @Override
            protected int sizeOf(String key, BitmapDrawable drawable) {
                // This makes the limit count pixel bytes, not entries: a bitmap of 2000 rows at
                // 4000 bytes per row weighs 8,000,000.
                Bitmap b = drawable.getBitmap();

                return b.getRowBytes() * b.getHeight();

            }

            // An entry left the cache, so its drawable is no longer marked as cached
            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
                    ((RecyclingBitmapDrawable)oldValue).setCached(false);
                }

            }
        };
    }
    /**
     * Each task reads this when it decodes, so a task started before a later getInstance call may
     * decode for the newer activity.
     */
    Activity activity;
    private Context context;


    private BitmapDrawable getCached(String key) {
        if(cache != null) return cache.get(key);
        return null;
    }


    private void putCached(String key, BitmapDrawable value) {
        if (value != null) {
            BitmapDrawable cached = getCached(key);

            // An entry already under the key is kept, and the new drawable is dropped without
            // being marked cached.
            if (cached == null) {
                if (RecyclingBitmapDrawable.class.isInstance(value)) {
                    ((RecyclingBitmapDrawable) value).setCached(true);
                }

                if (cache != null) {
                    cache.put(key, value);
                }

            }
        }
    }


    public void loadPage(String prefix, int pageNumber, PageImageCallback callback) {
        // The int and the prefix are concatenated, so page 12 with prefix "hd" gives "12hd", the
        // same form onPostExecute stores under.
        String pageKey = pageNumber+prefix;
        BitmapDrawable drawable = this.getCached(pageKey);

        if (drawable != null) {
            // A hit calls back synchronously, with a result carrying only the page number and no
            // bitmap or size.
            callback.onImageLoaded(drawable, PageResult.forPage(pageNumber));
        } else {
            LoadPageTask task = new LoadPageTask(prefix, callback);
            task.execute(pageNumber);
        }
    }

    private class LoadPageTask extends AsyncTask<Integer, Void, PageResult> {
        /**
         * Held weakly so a pending task does not keep the callback reachable; if it is collected,
         * the page is still cached but no one is told.
         */
        private final WeakReference<PageImageCallback> callback;
        private int pageNumber = 0;
        private String prefix;

        public LoadPageTask(String prefix, PageImageCallback callback) {
            this.prefix = prefix;
            this.callback = new WeakReference<PageImageCallback>(callback);
        }

        /**
         * An OutOfMemoryError from the first decode is held back so the retry can still succeed.
         * It is rethrown only if no bitmap came out in the end.
         */
        @Override
        protected PageResult doInBackground(Integer... params) {

            PageResult result = null;
            pageNumber = params[0];
            OutOfMemoryError error = null;

            try {

                result = PageBitmapLoader.load(
                        activity,
                        prefix,
                        pageNumber);

            } catch (OutOfMemoryError o) {
                error = o;
            }

            // The retry runs when the first try gave no result, or gave one without a bitmap whose
            // height is not 1, and only while the data source reports itself available.
            if ((result == null || (result.getBitmap() == null && result.getHeight() != 1)) && PageDataSource.getInstance().isAvailable(context)) {

                String src = PageDataSource.getInstance().getCurrentName();

                if (src.equals(prefix)) {
                    src = PageDataSource.getInstance().getFallbackName();
                }

                result = PageBitmapLoader.load(
                        activity,
                        src,
                        pageNumber);
            }
            if ((result == null || result.getBitmap() == null) && error != null) {

                throw error;

            }
            if (result != null) {
                result.setPage(pageNumber);
            }

            return result;
        }

        /**
         * Runs on the main thread. Only a result with a bitmap becomes a drawable and is cached;
         * otherwise the callback gets a null drawable.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(PageResult result) {

            Bitmap bitmap;
            PageImageCallback cb = callback.get();
            BitmapDrawable drawable = null;

            if(result !=null && (bitmap = result.getBitmap()) != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    drawable = new BitmapDrawable(resources, bitmap);
                } else {

                    drawable = new RecyclingBitmapDrawable(resources, bitmap);
                }

                PageBitmapCache.this.putCached(pageNumber+prefix, drawable);
            }

            if (cb != null) {
                // The copy keeps width, height and page but never the bitmap, which reaches the
                // callback only inside the drawable.
                cb.onImageLoaded(drawable, PageResult.copy(result));
            }

            cancel(true);

        }
    }
}
