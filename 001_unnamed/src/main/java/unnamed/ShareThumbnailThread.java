/*
 * Background thread that prepares share data. It requests short forms of the page URL and the
 * thumbnail URL in one HttpUtil.getShortUrls call, each only when its flag asks for it, and picks
 * a title. It either downloads and shrinks the thumbnail or uses the given bitmap. It then hands
 * the results and mode to ShareUiUpdateTask on the share activity's UI thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.webviewplugin.Share;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ShareThumbnailThread extends Thread {
    final Share share;
    final boolean useUrl;
    final String url;
    final boolean needThumb;
    final boolean fetchBitmap;
    final Bitmap bitmap;
    final int mode;

    public ShareThumbnailThread(Share share, boolean useUrl, String url, boolean needThumb, boolean fetchBitmap, Bitmap bitmap, int mode) {
        this.share = share;
        this.useUrl = useUrl;
        this.url = url;
        this.needThumb = needThumb;
        this.fetchBitmap = fetchBitmap;
        this.bitmap = bitmap;
        this.mode = mode;
    }

    @Override
    public void run() {
        Bitmap thumbBmp = null;

        HashMap<String, String> httpReqParam = new HashMap<String, String>();
        if (useUrl) {
            httpReqParam.put("url", url);
        }

        if (needThumb) {
            httpReqParam.put("thumb", share.thumbUrl);
        }

        // The map is replaced by the result, and the shortened values are read back under the same
        // "url" and "thumb" keys.
        httpReqParam = HttpUtil.getShortUrls(httpReqParam);

        String shortUrl = null;

        if (useUrl) {
            shortUrl = httpReqParam.get("url");
        } else {
            shortUrl = url;
        }

        final String finalUrl = shortUrl;

        // An empty share title falls back to the shortened or given URL.
        String title1 = TextUtils.isEmpty(share.title) ? shortUrl : share.title;
        final String title = title1;

        String thumb = needThumb ? (String) httpReqParam.get("thumb") : share.thumbUrl;

        // IOException or OutOfMemoryError is swallowed. This leaves thumbBmp null if the download
        // failed, or unscaled if scaling ran out of memory.
        if (fetchBitmap) {
            try {
                // The bitmap is always fetched from the share's original thumbUrl, not from the
                // shortened one.
                byte[] data = HttpUtil.requestBytes(BaseApplication.getContext(), share.thumbUrl, "GET", null, null);
                thumbBmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                int maxPixelCount = 8000;
                if (thumbBmp != null) {
                    int width = thumbBmp.getWidth();
                    int height = thumbBmp.getHeight();
                    int pixelCount = width * height;
                    // Scale the thumbnail down to at most maxPixelCount pixels
                    if (pixelCount > maxPixelCount) {
                        // Scaling both sides by the square root keeps the aspect ratio and brings
                        // the area near maxPixelCount. For example, 200 by 100 is 20000 pixels, so
                        // the scale is sqrt(0.4) ≈ 0.632, giving 126 by 63, which is 7938 pixels.
                        double scale = Math.sqrt((double) maxPixelCount / (double) pixelCount);
                        Bitmap scaledBmp = Bitmap.createScaledBitmap(thumbBmp, (int) (width * scale), (int) (height * scale), true);
                        thumbBmp.recycle();
                        thumbBmp = scaledBmp;
                    }
                    // The share keeps only a weak reference, so the bitmap can be collected once
                    // the UI drops it.
                    share.thumbnailRef = new WeakReference<Bitmap>(thumbBmp);
                }
            } catch (IOException e) {
            } catch (OutOfMemoryError e) {
            }
        } else {
            thumbBmp = bitmap;
        }

        final String thumb2 = thumb;
        final Bitmap finalBitmap = thumbBmp;
        share.activity.runOnUiThread(new ShareUiUpdateTask(this, title, finalUrl, thumb2, finalBitmap));
    }
}
