/*
 * PictureCropHandler runs this on a new thread when it gets message 4099. It loads a bitmap with
 * PixDpUtil.getBitmap, stores it with _access$102, and reports back through the handler that
 * _access$200 returns. A null bitmap or a thrown error queues a 4100 toast message and finishes
 * the activity. Success sends message 0.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.tencent.watermark.PixDpUtil;
import com.tencent.zebra.ui.crop.PictureCropActivity;

class BitmapLoadRunnable implements Runnable {
    final PictureCropHandler handler;

    BitmapLoadRunnable(PictureCropHandler pictureCropHandler) {
        this.handler = pictureCropHandler;
    }

    @Override
    public void run() {
        try {
            PictureCropActivity._access$102(handler.activity, PixDpUtil.getBitmap(handler.activity, PictureCropActivity._access$600(handler.activity)));
            if (PictureCropActivity._access$100(handler.activity) == null) {
                Message message = PictureCropActivity._access$200(handler.activity).obtainMessage(4100);
                message.arg1 = 2131495610;
                message.sendToTarget();
                PictureCropActivity._access$200(handler.activity).removeMessages(0);
                handler.activity.finish();
                return;
            }
            PictureCropActivity._access$200(handler.activity).sendEmptyMessage(0);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Each
            // failure path puts a different string resource id in arg1.
            PictureCropActivity._access$200(handler.activity).obtainMessage(4100, 2131495611, 0).sendToTarget();
            handler.activity.finish();
            Log.e("zebra", "OOM error.", e);
        } catch (Exception e) {
            PictureCropActivity._access$200(handler.activity).obtainMessage(4100, 2131495608, 0).sendToTarget();
            handler.activity.finish();
            Log.e("zebra", "error.", e);
        }
    }
}
