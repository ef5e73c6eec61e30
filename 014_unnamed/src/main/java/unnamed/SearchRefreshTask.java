/*
 * Runnable that calls cancelText on the search activity when run, so that call can be posted to a
 * handler.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;

public class SearchRefreshTask implements Runnable {

    final QlinkSearchActivity activity;
    public SearchRefreshTask(QlinkSearchActivity _this) {
        this.activity = _this;
    }

    @Override
    public void run() {
        QlinkSearchActivity.cancelText(activity);
    }
}
