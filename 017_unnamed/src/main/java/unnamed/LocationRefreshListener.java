/*
 * Pull-to-refresh listener. Method a asks DataManager for a new POI list according to the
 * activity's LocationState; method b does nothing.
 */
package unnamed;

import android.widget.ListView;

import com.tencent.zebra.foundation.widget.PullToRefreshBase;
import com.tencent.zebra.logic.datamgr.DataManager;
import com.tencent.zebra.ui.location.LocationActivity;

public class LocationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final LocationActivity activity;

    public LocationRefreshListener(LocationActivity activity) {
        this.activity = activity;
    }

    public void a(PullToRefreshBase<ListView> refreshView) {
        // Search mode requests POIs for the trimmed search text. The all-locations mode passes
        // null instead of a keyword.
        switch (LocationActivity._access$400(activity)) {
            case STATE_SEARCH_LOCATION:
                DataManager.getInstance().requestPoiList(LocationActivity._access$300(activity).getText().toString().trim());
                break;
            case STATE_ALL_LOCATION:
                DataManager.getInstance().requestPoiList(null);
                break;
        }

    }

    public void b(PullToRefreshBase<ListView> refreshView) {
    }
}
