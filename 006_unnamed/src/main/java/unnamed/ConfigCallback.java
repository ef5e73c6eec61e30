/*
 * Config observer that stores a fetched AppShareID in the share activity's clearButton field.
 * Failed or null results are ignored, so any earlier value is kept.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

public class ConfigCallback extends ConfigObserver {
    final ShareActivity activity;

    public ConfigCallback(ShareActivity activity) {
        this.activity = activity;
    }

    protected void onGetAppShareId(boolean success, AppShareID appShareID) {
        if (success && appShareID != null) {
            activity.clearButton = appShareID;
        }
    }
}
