/*
 * Shows images in views, checking the ImageCache first and otherwise putting an AsyncImageDrawable
 * that wraps an interim bitmap and an ImageLoadTask on the view. The image is then produced either
 * on the calling thread or on a lazily created single-thread executor. The task found through the
 * view's current drawable, or through viewTasks for custom loaders, lets a repeat request for the
 * same key be skipped and a request for a new key cancel the old task. File decoding scales to
 * reqWidth and reqHeight using a bounds-only pass and a computed sample size. applyDrawable puts
 * the finished drawable in place, optionally with a fade.
 */
package com.tencent.mobileqq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AsyncImageDrawable;
import unnamed.ImageLoadTask;
import unnamed.ImageLoaderEntry;
import unnamed.ImageWorkerTask;
import unnamed.WorkerImageCreator;

public class ImageWorker {
    private static final boolean DEBUG = false;
    private static final int FADE_IN_TIME = 200;
    public static final int NO_DEFAULT_ICON = -1;
    private static final String TAG = "ImageWorker";
    private Context context;
    private boolean fadeEnabled;
    public Handler handler;
    /** While set, loads that finish give no image. */
    public volatile boolean paused;
    private ImageCache imageCache;
    private ExecutorService executor;
    protected int reqHeight;
    protected int reqWidth;
    private BitmapDrawable placeholder;
    private boolean transitionEnabled;
    /**
     * Weak keys let an entry go once its view is no longer reachable elsewhere; it holds the
     * loader entry for views whose drawable is set through a custom ImageLoader.
     */
    public Map<View, ImageLoaderEntry> viewTasks;

    public ImageWorker(Context context) {
        this.fadeEnabled = false;
        this.transitionEnabled = false;
        this.placeholder = new BitmapDrawable();
        this.viewTasks = new WeakHashMap();
        this.context = context;
        // One eighth of the memory class becomes the cache size in megabytes; e.g. 64 gives 8, and
        // ImageCache raises anything under 5 to 5.
        int cachememsize = ReflectionUtil.getMemoryClass(context) / 8;
        this.imageCache = new ImageCache(cachememsize);
    }

    public ImageWorker(Context context, boolean useCache) {
        this.fadeEnabled = false;
        this.transitionEnabled = false;
        this.placeholder = new BitmapDrawable();
        this.viewTasks = new WeakHashMap();
        this.context = context;
        if (useCache) {
            int cachememsize = ReflectionUtil.getMemoryClass(context) / 8;
            this.imageCache = new ImageCache(cachememsize);
            return;
        }
        // With no cache, displayBitmap skips the lookup and always takes the load path.
        this.imageCache = null;
    }

    public void setSize(int width, int height) {
        this.reqWidth = width;
        this.reqHeight = height;
    }

    public ImageCache getImageCache() {
        return this.imageCache;
    }

    /**
     * Every key cached here maps to the same placeholder instance, and getDrawable then returns
     * fresh drawables built from its constant state.
     */
    public void cachePlaceholder(String key) {
        this.imageCache.cacheDrawable(key, this.placeholder);
    }

    public void displayResource(int resid, String key, ImageView imageView) {
        displayResource(resid, key, imageView, null, null);
    }

    public void displayResource(int resid, String key, View view, ImageLoader holder, ImageCreator creator) {
        displayResource(resid, key, view, holder, creator, false);
    }

    public void displayResource(int resid, String key, View view, ImageLoader holder, ImageCreator creator, boolean allCut) {
        Bitmap srcBitmap = null;
        // Any exception or OutOfMemoryError leaves srcBitmap null, and displayBitmap still runs
        // with no interim bitmap.
        try {
            srcBitmap = SkinUtils.getDrawableBitmap(this.context.getResources().getDrawable(resid));
        } catch (Exception e) {
        } catch (OutOfMemoryError e2) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "loadImage oom", e2);
            }
        }
        displayBitmap(srcBitmap, key, view, holder, creator, allCut);
    }

    /**
     * srcBitmap is shown inside an AsyncImageDrawable while the real image is produced: on a
     * background executor when allCut is set, otherwise on the calling thread.
     */
    public void displayBitmap(Bitmap srcBitmap, String key, View view, ImageLoader holder, ImageCreator creator, boolean allCut) {
        ImageCreator imageCreator;
        Drawable drawable = null;
        if (this.imageCache != null) {
            drawable = this.imageCache.getDrawable(key);
        }
        // A cache hit is applied at once and no task is made.
        if (drawable != null) {
            if (holder != null) {
                holder.setDrawable(view, drawable);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } else if (shouldReload(key, view)) {
            ImageLoadTask task = new ImageLoadTask(this, view);
            AsyncImageDrawable newAsyncDrawable = new AsyncImageDrawable(this.context.getResources(), srcBitmap, task);
            if (creator == null) {
                imageCreator = new WorkerImageCreator(this, key);
            } else {
                imageCreator = creator;
            }
            if (holder != null) {
                holder.setDrawable(view, newAsyncDrawable);
                // The entry is recorded only for a custom holder, because otherwise getLoadTask
                // finds the AsyncImageDrawable on the view itself.
                this.viewTasks.put(view, new ImageLoaderEntry(imageCreator, holder, newAsyncDrawable));
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(newAsyncDrawable);
            } else {
                view.setBackgroundDrawable(newAsyncDrawable);
            }
            if (allCut) {
                // The executor and handler are created together on the first background load; new
                // Handler() binds to the calling thread's looper, so that first call must come
                // from a thread that has one.
                if (this.executor == null) {
                    this.executor = Executors.newSingleThreadExecutor();
                    this.handler = new Handler();
                }
                this.executor.execute(new ImageWorkerTask(this, task, key, imageCreator));
                return;
            }
            // On the synchronous path a null result leaves the interim drawable in place.
            Drawable result = task.doInBackground(key, imageCreator, Boolean.valueOf(false));
            if (result != null) {
                task.onPostExecute(result);
            }
        }
    }

    public ImageLoadTask getLoadTask(View view) {
        Drawable drawable = null;
        if (view != null) {
            // The viewTasks entry takes precedence over what the view shows, since a custom loader
            // may not put the drawable on the view.
            ImageLoaderEntry holder = this.viewTasks.get(view);
            if (holder != null) {
                drawable = holder.asyncDrawable;
            } else if (view instanceof ImageView) {
                drawable = ((ImageView) view).getDrawable();
            } else {
                drawable = view.getBackground();
            }
            // Only an AsyncImageDrawable carries a task, so a finished image or a null view yields
            // null.
            if (drawable instanceof AsyncImageDrawable) {
                return ((AsyncImageDrawable) drawable).getLoadTask();
            }
        }
        return null;
    }

    public final Drawable decodeDrawable(String pathName) {
        Bitmap bitmap = null;
        // When both sizes are zero or negative the file is decoded at full size; if either is
        // positive it is sampled down.
        if (this.reqWidth <= 0 && this.reqHeight <= 0) {
            bitmap = BitmapManager.decodeFile(pathName);
        } else {
            bitmap = decodeSampledBitmapFromFile(pathName, this.reqWidth, this.reqHeight);
        }
        if (bitmap != null) {
            return new BitmapDrawable(this.context.getResources(), bitmap);
        }
        return null;
    }

    /**
     * The class-level lock means decodes through this method run one at a time across all
     * instances.
     */
    public static synchronized Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // A non-positive requested side falls back to the image's own size, so that side sets no
        // limit.
        options.inSampleSize = calculateInSampleSize(options, reqWidth > 0 ? reqWidth : options.outWidth, reqHeight > 0 ? reqHeight : options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapManager.decodeFile(pathName, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Worked case: a 2000x1000 image for 400x300 starts at round(1000 / 300) = 3 from the
        // shorter side. Since 2000000 / 9 = 222222 is within the cap 400 * 300 * 2 = 240000, 3 is
        // returned. An image already within both limits keeps 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round(((float) height) / reqHeight);
            } else {
                inSampleSize = Math.round(((float) width) / reqWidth);
            }
            float totalPixels = height * width;
            float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Grow the sample size until the decoded pixels fit within twice the requested area
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    public void applyDrawable(boolean fade, View view, Drawable result, ImageLoaderEntry holder) {
        Drawable[] layers;
        // The fade goes from transparent to the result over 200 ms. It is used only when
        // transitions are enabled, a fade was asked for, and the result is non-null and not an
        // AnimationDrawable.
        if (this.transitionEnabled && fade && !(result instanceof AnimationDrawable) && result != null) {
            layers = new Drawable[2];
            layers[0] = new ColorDrawable(android.graphics.Color.TRANSPARENT);
            layers[1] = result;
            TransitionDrawable td = new TransitionDrawable(layers);
            td.startTransition(200);
            result = td;
        }
        ImageLoader processor = null;
        if (holder != null) {
            processor = holder.loader;
        }
        // A loader from the entry takes precedence over setting the view's image or background
        // directly.
        if (processor != null) {
            processor.setDrawable(view, result);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(result);
        } else {
            view.setBackgroundDrawable(result);
        }
    }

    public void cancelLoad(View view) {
        ImageLoadTask oldWork = getLoadTask(view);
        if (oldWork != null) {
            oldWork.cancel(true);
        }
    }

    /**
     * Returns false only when the view's current task has a non-null key equal to data. A task for
     * any other key is cancelled and true is returned, as it also is when the view has no task.
     */
    public boolean shouldReload(Object data, View view) {
        boolean reload = true;
        ImageLoadTask loadTask = getLoadTask(view);
        if (loadTask != null) {
            Object bitmapData = ImageLoadTask.getKey(loadTask);
            if (bitmapData != null && bitmapData.equals(data)) {
                reload = false;
            } else {
                loadTask.cancel(true);
            }
        }
        return reload;
    }
}
