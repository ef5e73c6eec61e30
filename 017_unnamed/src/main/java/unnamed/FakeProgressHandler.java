/*
 * Simulates download progress for each file key. Every 250 ms it steps the value in
 * preview.albumProgressMap by progressInterval and mirrors it onto the progress bar for the file
 * currently shown. TransferHandler starts the loop by sending the key as message obj. It writes
 * 100 into the same map when the download finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.app.CardHandler;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

public class FakeProgressHandler extends Handler
{

    final PhotoPreview preview;

    public FakeProgressHandler(PhotoPreview photopreview)
    {
        preview = photopreview;
    }

    public void handleMessage(Message message)
    {
        String s = (String)message.obj;
        Integer integer = (Integer)preview.albumProgressMap.get(s);
        // A key seen for the first time starts at 0 and is stored, so later ticks find it.
        if (integer == null)
        {
            preview.albumProgressMap.put(s, Integer.valueOf(0));
            integer = Integer.valueOf(0);
        }
        int i = Math.min(100, preview.progressInterval + integer.intValue());
        // Example: a stored 75 with progressInterval 10 gives 85, which is not below 82, so
        // nothing is stored or rescheduled and the loop ends. The bar is only ever raised. It
        // moves only when the key matches currFileKey and an image is cached under the key
        // followed by the scale.
        if (i < 82)
        {
            preview.albumProgressMap.put(s, Integer.valueOf(i));
            int j = CardHandler.getAlbumBigImgScale(preview);
            if (HexUtil.hexString2String(preview.currFileKey).equals(s) && i > preview.progressBar.getProgress() && preview.app.getImageCache().getImage((new StringBuilder()).append(s).append(j).toString()) != null)
                preview.progressBar.setProgress(i);
            Message message1 = new Message();
            message1.what = 0;
            message1.obj = s;
            sendMessageDelayed(message1, 250L);
        }
        QLog.d("fakeProgressHandler", (new StringBuilder()).append("currProgress:").append(integer).append(", fileKey:").append(s).toString());
    }
}
