/*
 * Tints the title bar background and the right button icon of a ReadInJoyWebViewActivity on the
 * handler's looper. A message with what 2 carries the tint in arg1 and a retry count in arg2.
 * While either drawable still has empty bounds, the handler reposts the same message 50 ms later
 * with the count raised, up to 20 times. It then applies ImageUtil.a with the tint to each
 * drawable that exists, and on the first pass it also hands the untinted drawables to the activity
 * through flag-guarded setters.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.biz.common.util.ImageUtil;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.widget.ReadInJoyWebViewActivity;

public class ImageLoadHandler extends Handler {

    final ReadInJoyWebViewActivity activity;

    public ImageLoadHandler(ReadInJoyWebViewActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+chvEdRg6QWs3yyNasDRAzlADJVq8P7MaiB0lMBUOMctaOQVF/rCuxiRMfizVRm5ino8qRw9E42h2llJ0OdwdLlP96xmVdDNyd");
        switch (msg.what) {
            case 2:
                // Once the activity is destroyed, pending retries stop here, so no view of a
                // torn-down activity is touched.
                if (this.activity.destroyed) {
                    return;
                }
                int tint = msg.arg1;
                // Starts at whatever the sender put in arg2, and each repost carries it forward.
                int retryCount = msg.arg2;
                Drawable titleBg = ReadInJoyWebViewActivity.getTitleTextView(this.activity).getBackground();
                if (titleBg != null) {
                    Rect rect = titleBg.getBounds();
                    // retry until the drawable has been laid out, at most 20 times
                    if ((rect.width() <= 0 || rect.height() <= 0) && retryCount < 20) {
                    	retryCount++;
                        sendMessageDelayed(obtainMessage(2, tint, retryCount), 50);
                        return;
                    }
                }
                Drawable rightBtnIcon = ReadInJoyWebViewActivity.getRightButtonIcon(this.activity).getDrawable();
                if (rightBtnIcon != null) {
                    Rect rid = rightBtnIcon.getBounds();
                    // Same retry rule as for the title background, sharing one counter, so there
                    // are at most 20 reposts in total (about one second at 50 ms each) before
                    // tinting proceeds whatever the bounds are.
                    if ((rid.width() <= 0 || rid.height() <= 0) && retryCount < 20) {
                    	retryCount++;
                        sendMessageDelayed(obtainMessage(2, tint, retryCount), 50);
                        return;
                    }
                }
                if (titleBg != null) {
                    // The untinted background goes to the activity only once, guarded by the flag
                    // set right after, so repeated messages do not overwrite it.
                    if (!ReadInJoyWebViewActivity.isRightButtonShown(this.activity)) {
                        ReadInJoyWebViewActivity.setTitleBarBackground(this.activity, titleBg);
                        ReadInJoyWebViewActivity.setRightButtonShown(this.activity, true);
                    }
                    // A null result from ImageUtil.a leaves the current background in place.
                    Drawable drawable = ImageUtil.a(titleBg, tint);
                    if (drawable != null) {
                        ReadInJoyWebViewActivity.getTitleView(this.activity).setBackgroundDrawable(drawable);
                    }
                }
                if (rightBtnIcon != null) {
                    // Same once-only guard for the icon, using the navigation-hidden flag as its
                    // marker.
                    if (!ReadInJoyWebViewActivity.isNavigationHidden(this.activity)) {
                        ReadInJoyWebViewActivity.setDefaultRightIcon(this.activity, rightBtnIcon);
                        ReadInJoyWebViewActivity.setNavigationHidden(this.activity, true);
                    }
                    Drawable drawable = ImageUtil.a(rightBtnIcon, tint);
                    if (drawable != null) {
                        ReadInJoyWebViewActivity.getRightButtonIconView(this.activity).setImageDrawable(drawable);
                    }
                }
            default:
                break;
        }
    }
}
