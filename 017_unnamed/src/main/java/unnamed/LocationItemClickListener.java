/*
 * When a row is tapped, it reads the item from the adapter of the ListView returned by
 * _access$000(activity).a(). A SpecialLocNameAndType gets the type "creat by me". The item then
 * goes to saveLocation and selectLocation in that order, and -1 is passed to _access$500.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.ui.location.LocationActivity;
import com.tencent.zebra.ui.location.adapter.LocationAdapter;
import com.tencent.zebra.util.data.database.LocNameAndType;

public class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final LocationActivity activity;

    public LocationItemClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocNameAndType locItem = (LocNameAndType)((ListView)LocationActivity._access$000(activity).a()).getAdapter().getItem(position);
        // A null item is skipped: no save, no select and no _access$500 call.
        if (locItem != null) {
            if ((locItem instanceof LocationAdapter.SpecialLocNameAndType))
                locItem.type = "creat by me";

            QLog.d(LocationActivity._access$100(), "poi list onItemClick, item id" + locItem.id + "|name:" + locItem.name);
            LocationActivity._access$1000(activity).saveLocation(locItem);
            LocationActivity._access$1000(activity).selectLocation(locItem);
            LocationActivity._access$500(activity, -1);
        }
    }
}
