/*
 * Worker that decodes the image at url as ARGB_8888 through BitmapManager and resizes it to width
 * by height with ImageUtil. It then posts a BitmapCallbackTask to the main looper, where the cache
 * update and the callback run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qlink.data.QlinkBitmaps;
import com.tencent.qlink.data.QlinkBitmaps.getHeadBitmapResultCallback;

public class BitmapLoadTask implements Runnable {

    final QlinkBitmaps bitmaps;

    final String url;

    /**
     * BitmapCallbackTask uses this key to remove the entry from the loading keys and to store it
     * in the image cache.
     */
    final String cacheKey;

    final int width;

    final int height;

    /**
     * May be null, in which case BitmapCallbackTask only updates the cache.
     */
    final QlinkBitmaps.getHeadBitmapResultCallback callback;

    public BitmapLoadTask(QlinkBitmaps parent, String url,int width,int height,String cacheKey,
    		QlinkBitmaps.getHeadBitmapResultCallback cb) {
        this.bitmaps = parent;
        this.url = url;
        this.width = width;
        this.height = height;
        this.cacheKey = cacheKey;
        callback = cb;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap test;
        BitmapManager.BitmapDecodeResult result = new BitmapManager.BitmapDecodeResult();

        BitmapManager.decodeBitmap(url, options, result);

        // result.bitmap may be null when decoding fails. Whatever resizeBitmap returns is passed
        // on, and a null result makes BitmapCallbackTask skip both the cache put and the callback.
        test = ImageUtil.resizeBitmap(result.bitmap, width, height);
        
        // 回调线程调度
        new Handler(Looper.getMainLooper()).post(new BitmapCallbackTask(this, test));
    }
}
