/*
 * Handles the reply to a set-function-flag request. On success it parses the "data" bytes as a
 * SetFunctionFlagResponse and logs a message when the return code is 0. Failed requests, missing
 * data and parse errors are all dropped silently, and nothing else is updated.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.mp.mobileqq_mp;
import com.tencent.qphone.base.util.QLog;

import mqq.observer.BusinessObserver;

public class FunctionFlagObserver implements BusinessObserver {
    final ChatActivity activity;

    public FunctionFlagObserver(final ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    public void onReceive(final int n, final boolean b, final Bundle bundle) {
        if (b) {
            try {
                // The bundle must be non-null when b is true; a null bundle throws here, and the
                // catch below swallows it.
                final byte[] byteArray = bundle.getByteArray("data");
                if (byteArray != null && mobileqq_mp.SetFunctionFlagResponse.parseFrom(byteArray).getRetInfo().getRetCode() == 0) {
                    QLog.d("ChatActivity", "状态切换成功");
                }
            }
            catch (Exception e) {
                // malformed responses are ignored
            }
        }
    }
}
