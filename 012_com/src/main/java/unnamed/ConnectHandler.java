/*
 * Handler on the constructing thread's looper that handles no message codes itself. Every message
 * falls through to Handler.handleMessage, whose default does nothing, so posted messages are
 * consumed without effect.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ConnectHandler extends Handler {
    final ConnectActivity activity;

    public ConnectHandler(ConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGZEm9JJ/auPnH56dcEVWlp0Pcf1QLBwCMwAvgxtMQEV2eK8D8/jFUvQ==");
        switch (msg.what) {
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
