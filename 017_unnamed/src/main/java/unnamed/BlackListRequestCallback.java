/*
 * Connects a JceRequestCallback to a BlackList: the response bytes go to BlackList._access$000 and
 * a failure code goes to _access$100, both with the stored instance.
 */
package unnamed;

import com.tencent.zebra.util.BlackList;
import com.tencent.zebra.util.network.JceRequestCallback;

public class BlackListRequestCallback implements JceRequestCallback {
    final BlackList blackList;

    public BlackListRequestCallback(BlackList blackList) {
        this.blackList = blackList;
    }

    @Override
    public void onSuccess(byte[] result) {
        BlackList._access$000(blackList, result);
    }

    @Override
    public void onFailure(int code) {
        BlackList._access$100(blackList, code);
    }
}
