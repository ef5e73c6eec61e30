/*
 * Narrows the location list from the adapter to the entries that match typed text. Android's
 * Filter calls performFiltering on a worker thread. It builds a list whose first entry is a
 * special item for the typed text itself, labelled with a string resource and carrying the current
 * coordinates when they are known. The matches chosen by the adapter's mode value follow it.
 * publishResults then gives that list back to the adapter through _access$302 and asks the adapter
 * to redraw.
 */
package unnamed;

import android.widget.Filter;

import com.tencent.zebra.ui.location.adapter.LocationAdapter;
import com.tencent.zebra.util.data.database.LocNameAndType;
import com.tencent.zebra.util.data.database.LocationInfoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationFilter extends Filter {
    final LocationAdapter adapter;

    private LocationFilter(LocationAdapter adapter) {
        this.adapter = adapter;
    }

    public LocationFilter(LocationAdapter adapter, LocationFilterAccess access) {
        this(adapter);
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        String tempStr = constraint.toString();
        // Empty input gives an empty result, without even the typed-text entry, so the shown list
        // is cleared.
        if (tempStr == null || tempStr.length() == 0) {
            List<LocNameAndType> filterList = new ArrayList();
            results.values = filterList;
            results.count = filterList.size();
        } else {
            List<LocNameAndType> filterList = new ArrayList();
            List<LocNameAndType> allList = LocationAdapter._access$100(adapter).getPoiList();
            // the typed text itself is always offered as the first entry
            LocationAdapter.SpecialLocNameAndType sslTemp = adapter.new SpecialLocNameAndType(tempStr,
                    LocationAdapter._access$100(adapter).getResources().getString(2131495598));
            // The special entry's coordinates stay unset when no current location is known.
            LocationInfoItem locInfo = LocationAdapter._access$100(adapter).getCurrentLocation();
            if (locInfo != null) {
                sslTemp.latitude = locInfo.getLatitude();
                sslTemp.longitude = locInfo.getLongitude();
            }
            filterList.add(sslTemp);
            tempStr = tempStr.toLowerCase(Locale.CHINA);
            if (allList != null && allList.size() > 0) {
                for(int i = 0; i < allList.size(); i++) {
                    LocNameAndType locTemp = (LocNameAndType)allList.get(i);
                    // Names and input are both lowercased, so matching ignores case.
                    String sTemp = locTemp.name.toLowerCase(Locale.CHINA);
                    // The mode value picks the match rule. For "park" against "parkside", "central
                    // park" and "old parkway", 0 keeps only "parkside", 1 keeps only "central
                    // park", and 2 keeps all three. -1 tries prefix, then suffix, then substring,
                    // and adds each name at most once, so it keeps the same names as 2. Any other
                    // value adds no matches, leaving just the typed entry.
                    switch(LocationAdapter._access$200(adapter)) {
                        case -1:
                            if (sTemp.startsWith(tempStr))
                                filterList.add(locTemp);
                            else if (sTemp.endsWith(tempStr))
                                filterList.add(locTemp);
                            else if (sTemp.indexOf(tempStr) != -1) {
                                filterList.add(locTemp);
                            }
                            break;
                        case 0:
                            if (sTemp.startsWith(tempStr)) {
                                filterList.add(locTemp);
                            }
                            break;
                        case 1:
                            if(sTemp.endsWith(tempStr))
                                filterList.add(locTemp);
                            break;
                        case 2:
                            if (sTemp.indexOf(tempStr) != -1) {
                                filterList.add(locTemp);
                            }
                            break;
                    }
                }
            }
            // The count includes the typed-text entry, so a non-empty query always reports at
            // least 1.
            results.values = filterList;
            results.count = filterList.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Filter calls this on the UI thread. The adapter's list is replaced before
        // notifyDataSetChanged, so the redraw reads the new entries.
        LocationAdapter._access$302(adapter, (List<LocNameAndType>)results.values);
        adapter.notifyDataSetChanged();
    }
}
