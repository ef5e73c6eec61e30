/*
 * Background job that composes a share image from static fields on ImageUtil. It picks a draw type
 * from the image URL, title and summary, and reads the source bitmap when a URL is set. It draws
 * and saves the image, recycles both bitmaps, and posts the file name or a failure flag to
 * updateBarHandler. Those static fields must be filled before the job runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.biz.common.util.ImageUtil;
import com.tencent.qphone.base.util.QLog;

public final class ImageDrawTask implements Runnable {

    @Override
    public void run() {
        int type = ImageUtil.getDrawType(ImageUtil.sImgUrl, ImageUtil.sTitle, ImageUtil.sSummary);
        QLog.i(ImageUtil.TAG, 2, "type:" + type);
        Bitmap bDest = null;

        // Without a URL, bSrc keeps whatever value it already held; drawType3 is the only branch
        // that does not read it.
        if (!TextUtils.isEmpty(ImageUtil.sImgUrl)) {
            ImageUtil.bSrc = ImageUtil.readImg(ImageUtil.sImgUrl);
        }
        // A type other than 1, 2 or 3 leaves bDest null, which ends as a failure message.
        switch (type) {

            case 1: {

                bDest = ImageUtil.drawType1(ImageUtil.bSrc);
            }
            break;

            case 2: {

                bDest = ImageUtil.drawType2(ImageUtil.bSrc);
            }
            break;

            case 3: {

                bDest = ImageUtil.drawType3();
            }
            break;
        }

        String fileName = "";
        if (bDest != null) {
            fileName = ImageUtil.saveFile(bDest);
            // The drawn bitmap is recycled right after saving; only the file name travels onward.
            bDest.recycle();
        }

        if (ImageUtil.bSrc != null) {
            ImageUtil.bSrc.recycle();
            ImageUtil.bSrc = null;
        }

        // 通知UI线程绘制
        Message msg =  ImageUtil.updateBarHandler.obtainMessage();

        // arg1 0 with the file name in obj means success, while arg1 1 means no file name came
        // back from drawing or saving.
        if (!TextUtils.isEmpty(fileName)) {
            msg.arg1 = 0;
            msg.obj = fileName;
        } else {
            msg.arg1 = 1;
        }

        ImageUtil.updateBarHandler.sendMessage(msg);
        ImageUtil.updateBarHandler.removeCallbacks(ImageUtil.updateThread);
    }
}
