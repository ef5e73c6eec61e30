/*
 * Listens for emoticon package downloads and acts only when a package finishes, passing the result
 * code to EmoticonToastTask. Start, progress and per-item callbacks do nothing.
 */
package unnamed;

import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;

public class EmoticonDownloadListener implements EmoticonPackageDownloadListener {
    final ChatActivity activity;

    public EmoticonDownloadListener(final ChatActivity activity) {
        this.activity = activity;
    }

    public void onPackageStart(final EmoticonPackage emoticonPackage) {
    }

    public void onPackageProgress(final EmoticonPackage emoticonPackage, final int n, final int n2) {
    }

    public void onPackageEnd(final EmoticonPackage emoticonPackage, final int n) {
        // runOnUiThread moves the toast onto the UI thread, whichever thread delivers this
        // callback.
        this.activity.runOnUiThread(new EmoticonToastTask(this, n));
    }

    public void onItemEnd(final EmoticonPackage emoticonPackage, final int n) {
    }

    public void onItemProgress(final EmoticonPackage emoticonPackage, final int n, final int n2) {
    }
}
