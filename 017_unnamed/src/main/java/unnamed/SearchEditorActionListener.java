/*
 * On the search, done, go or unspecified editor action (ids 3, 6, 2 and 0), it calls _access$200
 * with false and starts the refreshing state. It then requests a POI list for the trimmed search
 * text and calls setUserSearch(true).
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.ui.location.LocationActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final LocationActivity activity;

    public SearchEditorActionListener(LocationActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        QLog.d(LocationActivity._access$100(), "onCreate ActionId:" + actionId);
        if ((actionId == 3) || (actionId == 6) || (actionId == 2) || (actionId == 0)) {
            LocationActivity._access$200(activity, false);
            LocationActivity._access$000(activity).setRefreshing();
            DataManager.getInstance().requestPoiList(LocationActivity._access$300(activity).getText().toString().trim());
            DataManager.getInstance().setUserSearch(true);
            // Both paths return false, so the editor's default action handling still runs.
            return false;
        }
        return false;
    }
}
