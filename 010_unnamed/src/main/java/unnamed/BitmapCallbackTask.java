/*
 * Runnable that finishes one bitmap load on the main looper. It clears the key from the loading
 * keys, refreshes the image cache entry, then passes the bitmap to the callback.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.qlink.data.QlinkBitmaps;
import com.tencent.qlink.util.QlinkAppUtil;

class BitmapCallbackTask implements Runnable {

    final BitmapLoadTask loader;

    final Bitmap bitmap;

    BitmapCallbackTask(BitmapLoadTask v, Bitmap bmp) {
        loader = v;
        bitmap = bmp;
    }

    @Override
    public void run() {
        try {
            // The key is removed first, whatever the outcome, so it no longer counts as loading
            // even when decoding gave null.
            QlinkBitmaps.getLoadingKeys(loader.bitmaps).remove(loader.cacheKey);
            
            // The old entry is always dropped before the put, so a null bitmap leaves the key
            // absent from the cache.
            if(QlinkBitmaps.getImageCache(loader.bitmaps) != null){
                QlinkBitmaps.getImageCache(loader.bitmaps).remove(loader.cacheKey);
                if(bitmap != null){
                    QlinkBitmaps.getImageCache(loader.bitmaps).put(loader.cacheKey, bitmap);
                }
            }

            if (bitmap != null && loader.callback != null) {
                loader.callback.onResult(loader.url, loader.height, loader.width, bitmap);
            }
        } catch (IncompatibleClassChangeError ex) {
        	QlinkAppUtil.Log.error("QlinkBitmaps", QlinkAppUtil.Log.LEVEL_NORMAL, "cb failed");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
