/*
 * Reloads the package list on the UI thread whenever a package changes, and ignores state changes
 * and deletions. runOnUiThread lets this callback arrive on any thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.EmosmActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageChangedListener;

public class EmosmPackageChangeListener implements EmoticonPackageChangedListener {
    final EmosmActivity activity;

    public EmosmPackageChangeListener(EmosmActivity a) {this.activity = a;}

    public void onStateChanged(EmoticonPackage ep, int currentState, int result) {
    }

    public void onPackageDeleted(EmoticonPackage ep) {
    }

    public void onPackageChanged(EmoticonPackage ep) {
        activity.runOnUiThread(activity.reloadTask);
    }
}
