/*
 * Turns a payment callback into a call to TenpayActivity._access$100. A resultCode of -1 maps to 0
 * with the text "{ret: -1}". Any other code maps to -1 with the bundle's retmsg added, e.g. code 2
 * gives "{ret: 2, data:  " followed by retmsg and "}".
 */
package unnamed;

import android.os.Bundle;

import com.tencent.biz.TenpayActivity;
import com.gardatec.android.qqplugin.util.TenpayCallback;

public class TenpayResultCallback implements TenpayCallback {

    final TenpayActivity activity;
    public TenpayResultCallback(TenpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTenpayCallBack(int resultCode, Bundle callbackBundle) {
        if (resultCode == -1) {
            TenpayActivity._access$100(activity, 0, 0, "", "{ret: " + resultCode + "}");
        } else {
            TenpayActivity._access$100(activity, -1, 0, "",
                    "{ret: " + resultCode + ", data:  " + callbackBundle.getString("retmsg") + "}");
        }
    }
}
