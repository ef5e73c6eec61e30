/*
 * Passes each push result string, unchanged, to LocInfo._access$000 on the LocInfo given at
 * construction.
 */
package unnamed;

import com.tencent.zebra.logic.servermanager.PushReqCallback;
import com.tencent.zebra.util.LocInfo;

public class LocInfoPushCallback implements PushReqCallback {
    final LocInfo locInfo;

    public LocInfoPushCallback(LocInfo locInfo) {
        this.locInfo = locInfo;
    }

    @Override
    public void onPushResult(String result) {
        LocInfo._access$000(locInfo, result);
    }
}
