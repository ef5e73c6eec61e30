/*
 * Downloads an image with a GET request, decodes and scales it, and hands the bitmap to the
 * handler from _access$600 as a message with what 1001. The caller decides which thread runs it.
 * Whenever run returns normally, exactly one message is sent, carrying either the scaled download
 * or the fallback bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.tencent.biz.ShareBrowserActivity;
import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.common.util.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.IOException;

public class ImageDownloadTask implements Runnable {
    final ShareBrowserActivity activity;
    final Context context;
    final String imageUrl;
    final Bitmap fallbackBitmap;
    final int maxSize;

    public ImageDownloadTask(ShareBrowserActivity activity, Context context, String imageUrl, Bitmap fallbackBitmap, int maxSize) {
        this.activity = activity;
        this.context = context;
        this.imageUrl = imageUrl;
        this.fallbackBitmap = fallbackBitmap;
        this.maxSize = maxSize;
    }

    @Override
    public void run() {
        try {
            Bitmap resultBitmap = null;
            // The response bytes may be null, and then decoding is skipped; decodeByteArray itself
            // returns null for data that is not a bitmap.
            byte[] responseBytes = HttpUtil.openUrlForByte(context, imageUrl, "GET", null, null);
            if (responseBytes != null) {
                resultBitmap = BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.length);
            }
            // Fall back to the default bitmap when nothing could be downloaded or decoded
            if (resultBitmap == null) {
                resultBitmap = fallbackBitmap;
            } else {
                // Only a freshly decoded bitmap is scaled with maxSize, and the fallback is sent
                // unscaled.
                resultBitmap = ImageUtil.scaleBitmap(resultBitmap, maxSize);
            }
            Message msg = ShareBrowserActivity._access$600(activity).obtainMessage(1001);
            msg.obj = resultBitmap;
            ShareBrowserActivity._access$600(activity).sendMessage(msg);
        } catch (IOException e) {
            // On IOException the fallback is delivered as it is.
            QLog.d("kim", 2, e.getMessage());
            Message msg = ShareBrowserActivity._access$600(activity).obtainMessage(1001);
            msg.obj = fallbackBitmap;
            ShareBrowserActivity._access$600(activity).sendMessage(msg);
        }
    }
}
