/*
 * Handles a tap on a place row. When the tapped row is the very object the place adapter holds as
 * its selected place, that object's address is first set from the activity's current place, or
 * from its own name when there is no current place. The place is then handed to the activity, and
 * any search keyword is cleared.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneMoodSelectLocation;
import com.syteria.business.datamodel.LbsData;

public class MoodLocationItemClickListener implements AdapterView.OnItemClickListener {
    final QZoneMoodSelectLocation location;

    public MoodLocationItemClickListener(QZoneMoodSelectLocation location) {
        this.location = location;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (adapterView != null) {
            // Uses getItemAtPosition, so the position is counted the way the AdapterView counts
            // it.
            LbsData.QzonePoiInfo qzonePoiInfo = (LbsData.QzonePoiInfo) adapterView.getItemAtPosition(i);
            // Compares by identity, so only the selected object itself matches, not an equal copy.
            if (this.location.listAdapter != null &&
                    ((PoiListAdapter) this.location.listAdapter).selectedPoi != null &&
                    qzonePoiInfo == ((PoiListAdapter) this.location.listAdapter).selectedPoi) {
                if (this.location.currentPoi != null) {
                    qzonePoiInfo.address = this.location.currentPoi.address;
                } else if (((PoiListAdapter) this.location.listAdapter).selectedPoi != null) {
                    qzonePoiInfo.address = ((PoiListAdapter) this.location.listAdapter).selectedPoi.poiName;
                }
            }
            QZoneMoodSelectLocation.access$1600(this.location, qzonePoiInfo);
            if (!TextUtils.isEmpty(this.location.searchKeyword)) {
                // Cleared only after the place is handed over.
                this.location.searchKeyword = "";
            }
        }
    }
}
