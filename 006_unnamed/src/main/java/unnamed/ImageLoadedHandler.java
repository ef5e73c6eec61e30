/*
 * Takes the result posted by the image draw job and passes the file name, or null, to the pending
 * loaded callback once. It then clears the callback, title and summary, and logs the time since
 * ImageUtil.startTime.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.biz.common.util.ImageUtil;
import com.tencent.qphone.base.util.QLog;

public final class ImageLoadedHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Only arg1 0 carries a file name; any other value reports null.
        if (msg.arg1 == 0 && ImageUtil.lloadBack != null) {
            // 生成图片成功
            ImageUtil.lloadBack.loaded((String) msg.obj);
        } else if (ImageUtil.lloadBack != null) {
            // 生成图片失败
            ImageUtil.lloadBack.loaded(null);
        }

        // 释放资源
        ImageUtil.lloadBack = null;
        ImageUtil.sTitle = null;
        ImageUtil.sSummary = null;
        long endTime = System.currentTimeMillis();
        QLog.i(ImageUtil.TAG, 2, "======time:" + (endTime - ImageUtil.startTime) + ", start:" + ImageUtil.startTime + ", endTime:" + endTime);
    }
}
