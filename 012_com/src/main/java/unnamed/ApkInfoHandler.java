/*
 * Routes messages arriving on the given Looper to a GetApkInfoService that is held only weakly, so
 * the handler does not keep the service alive. Code 1 answers msg.replyTo with a greeting bundle
 * and echoes arg1. Code 2 hands the message to scanDirs, code 3 hands it to handleApkInfoRequest,
 * and other codes go to the default Handler handling.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.huanji.localres.loadapkservice.GetApkInfoService;

import java.lang.ref.WeakReference;

public class ApkInfoHandler extends Handler {

    public WeakReference serviceRef;

    public ApkInfoHandler(Looper looper, GetApkInfoService service) {
        super(looper);
        serviceRef = new WeakReference(service);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the service has been collected, every message is dropped without reaching super,
        // including messages with unknown codes.
        if (serviceRef.get() != null) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = new Bundle();
                    bundle.putString("s", "Hello!");
                    ((GetApkInfoService) serviceRef.get()).sendMessage(msg.replyTo, 1, msg.arg1, bundle);
                    return;
                case 2:
                    ((GetApkInfoService) serviceRef.get()).scanDirs(msg);
                    return;
                case 3:
                    ((GetApkInfoService) serviceRef.get()).handleApkInfoRequest(msg);
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    }
}
