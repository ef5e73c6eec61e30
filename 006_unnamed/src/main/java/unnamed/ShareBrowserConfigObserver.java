/*
 * Updates the share browser's views in one of three ways after the app share ID lookup. A
 * successful result no older than one day (86400000 ms) that has a bundle ID, a store link and a
 * small resource URL is stored, and the _access$100 view is shown and enabled. Any other result
 * hides _access$100.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.biz.ShareBrowserActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.data.AppShareID;

public class ShareBrowserConfigObserver extends ConfigObserver {
    final ShareBrowserActivity activity;

    public ShareBrowserConfigObserver(ShareBrowserActivity activity) {
        this.activity = activity;
    }

    protected void onGetAppShareId(boolean success, AppShareID appShareID) {
        if (success && appShareID != null && System.currentTimeMillis() - appShareID.updateTime <= 86400000L) {
            if (appShareID.bundleid != null && appShareID.appstorelink != null && appShareID.strResURL_small != null) {
                // The ID is stored first, and the icon call below then reads strResURL_small back
                // through _access$300.
                ShareBrowserActivity._access$302(activity, appShareID);
                ShareBrowserActivity._access$400(activity).setVisibility(View.GONE);
                ShareBrowserActivity._access$100(activity).setVisibility(View.VISIBLE);
                ShareBrowserActivity._access$100(activity).setEnabled(true);
                ShareBrowserActivity._access$500(activity, activity, ShareBrowserActivity._access$300(activity).strResURL_small, 34, R.drawable.share_browser_app_icon_default);
            } else {
                // Incomplete data and a failed or stale lookup hide different views; INVISIBLE
                // keeps their layout space, unlike GONE.
                ShareBrowserActivity._access$200(activity).setVisibility(View.INVISIBLE);
                ShareBrowserActivity._access$100(activity).setVisibility(View.GONE);
            }
        } else {
            ShareBrowserActivity._access$000(activity).setVisibility(View.INVISIBLE);
            ShareBrowserActivity._access$100(activity).setVisibility(View.GONE);
        }
    }
}
