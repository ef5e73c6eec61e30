/*
 * Delivers an image-save result to the listener reached through AsynLoadImg._access$000, on the
 * thread of the given looper. An arg1 of 0 passes the message's string, and any other arg1 passes
 * null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.biz.common.util.AsynLoadImg;
import com.tencent.qphone.base.util.QLog;

public class AsynLoadImgHandler extends Handler {

    final AsynLoadImg img;

    /**
     * The looper decides which thread handleMessage runs on.
     */
    public AsynLoadImgHandler(AsynLoadImg img, Looper looper) {
        super(looper);
        this.img = img;
    }

    @Override
    public void handleMessage(Message msg)
    {
        QLog.d("AsynLoadImg", 2, "handleMessage:" + msg.arg1);
        if(msg.arg1 == 0)
            AsynLoadImg._access$000(img).saved(msg.arg1, (String)msg.obj);
        else
            AsynLoadImg._access$000(img).saved(msg.arg1, null);
    }
}
