/*
 * Handler for ShareBrowserActivity that takes what 1001 messages carrying a Bitmap and sets that
 * bitmap on the view returned by _access$100. Other codes and non-bitmap payloads are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.biz.ShareBrowserActivity;

public class ShareImageHandler extends Handler {
    final ShareBrowserActivity activity;

    public ShareImageHandler(ShareBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001: {
                Object payload = msg.obj;
                if (payload != null && payload instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) payload;
                    // A null view makes the message a no-op.
                    if (ShareBrowserActivity._access$100(activity) != null) {
                        ShareBrowserActivity._access$100(activity).setImageBitmap(bitmap);
                    }
                }
                break;
            }
        }
    }
}
