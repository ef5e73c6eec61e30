/*
 * Runnable that turns an emoticon download failure code into a toast on the listener's activity,
 * shown offset by the title bar height. Only codes 11000 and 11001 have messages; any other code
 * shows nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.QQToast;

class EmoticonToastTask implements Runnable {
    final int code;
    final EmoticonDownloadListener listener;

    EmoticonToastTask(final EmoticonDownloadListener listener, final int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        if (this.code == 11000) {
            QQToast.makeText(this.listener.activity, this.listener.activity.getString(R.string.emoticon_download_failed_11000), 1).show(this.listener.activity.getTitleBarHeight());
            return;
        }
        if (this.code == 11001) {
            QQToast.makeText(this.listener.activity, this.listener.activity.getString(R.string.emoticon_download_failed_11001), 1).show(this.listener.activity.getTitleBarHeight());
        }
    }
}
