/*
 * Request callback for a LocInfo: the response bytes go to LocInfo._access$100. A failure code
 * reaches onLocationFailed with first argument 2, but only when _access$200 returns non-null.
 */
package unnamed;

import com.tencent.zebra.util.LocInfo;
import com.tencent.zebra.util.network.JceRequestCallback;

public class LocInfoRequestCallback implements JceRequestCallback {
    final LocInfo locInfo;

    public LocInfoRequestCallback(LocInfo locInfo) {
        this.locInfo = locInfo;
    }

    @Override
    public void onSuccess(byte[] result) {
        LocInfo._access$100(locInfo, result);
    }

    @Override
    public void onFailure(int code) {
        if (LocInfo._access$200(locInfo) != null)
            LocInfo._access$200(locInfo).onLocationFailed(2, code);
    }
}
