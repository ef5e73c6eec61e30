/*
 * Listens to emoticon package downloads for the package management activity and reacts only to
 * state changes.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;

public class EmosmDownloadListener implements EmoticonPackageDownloadListener {
    final EmosmActivity activity;

    public EmosmDownloadListener(EmosmActivity a) { this.activity = a; }

    public void onDownloadStart(EmoticonPackage ep) {
    }

    public void onDownloadProgress(EmoticonPackage ep, int total, int progress) {
    }

    @Override
    public void onDownloadCancel(EmoticonPackage ep, int code) {

    }

    public void onDownloadFail(EmoticonPackage ep, int errCode) {
    }

    /**
     * Reloads the package list on the UI thread only when the event carries a package, the state
     * is 2 with result 0, and the activity already holds a package list. For example, state 2 with
     * result 1 does nothing.
     */
    public void onDownloadStateChanged(EmoticonPackage ep, int currentState, int result) {
        if (ep == null) {
            return;
        }
        if (currentState == 2) {
            if (result == 0) {
                if (activity.packages != null) {
                    activity.runOnUiThread(activity.reloadTask);
                }
            }
        }
    }
}
