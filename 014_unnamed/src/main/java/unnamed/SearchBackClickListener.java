/*
 * On a back click, calls pendingSsid and then hintText on the search activity. It then finishes
 * the activity when its source value is 6, and otherwise calls filePath instead.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkSearchActivity;

public class SearchBackClickListener implements View.OnClickListener {

    final QlinkSearchActivity activity;
    public SearchBackClickListener(QlinkSearchActivity _this) {
        this.activity = _this;
    }

    @Override
    public void onClick(View v) {
        QlinkSearchActivity.pendingSsid(activity);
        QlinkSearchActivity.hintText(activity);
        if (6 == QlinkSearchActivity.fromSource(activity)) {
            activity.finish();
        } else {
            QlinkSearchActivity.filePath(activity);
        }
    }
}
