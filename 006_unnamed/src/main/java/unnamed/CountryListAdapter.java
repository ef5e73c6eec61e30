/*
 * Drives CountryActivity's pinned-divider list straight from countryEntries, where entries flagged
 * isHeader are section dividers and the rest are countries. Dividers are inflated from the divider
 * layout and show their displayName; country rows use the activity's item builder and
 * fillItemView. For the pinned divider, bindHeaderView finds the section header for any position
 * through headerIndexMap.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.mobileqq.widget.PinnedDividerListView;

// 国家/地区列表的适配器
public class CountryListAdapter extends PinnedDividerListView.DividerAdapter
{
    final CountryActivity activity;

    public CountryListAdapter(CountryActivity countryActivity, AccessMarker access)
    {
        this(countryActivity);
    }

    private CountryListAdapter(CountryActivity countryActivity)
    {
        this.activity = countryActivity;
    }

    /**
     * Here type 0 is a header and 1 a country, the opposite of the contact list adapter.
     */
    public int getItemViewType(int index)
    {
        if (((CountryEntry)this.activity.countryEntries.get(index)).isHeader)
            return 0;
        return 1;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public int getCount()
    {
        return this.activity.countryEntries.size();
    }

    public Object getItem(int index)
    {
        return this.activity.countryEntries.get(index);
    }

    public long getItemId(int index)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        CountryEntry countryEntry = (CountryEntry)this.activity.countryEntries.get(position);
        View itemView;
        if (getItemViewType(position) == 0)
        {
            itemView = convertView;
            if (convertView == null)
                itemView = this.activity.getLayoutInflater().inflate(getHeaderLayoutId(), null);
            ((TextView)itemView).setText(countryEntry.displayName);
        }
        else
        {
            itemView = convertView;
            if (convertView == null)
                itemView = CountryActivity._access$100(this.activity.getLayoutInflater(), false);
            CountryActivity.fillItemView(itemView, countryEntry);
        }
        // Each returned row is set visible, whatever state a recycled view was in.
        itemView.setVisibility(View.VISIBLE);
        return itemView;
    }

    public int getHeaderLayoutId()
    {
        return R.layout.phone_country_divider;
    }

    public boolean isHeaderPosition(int position)
    {
        return ((CountryEntry)this.activity.countryEntries.get(position)).isHeader;
    }

    /**
     * The displayName of the entry at position is looked up in headerIndexMap to get a header's
     * index, and that header's displayName is shown; every entry's displayName must be a key, or
     * unboxing the null lookup throws.
     */
    public void bindHeaderView(View view, int position)
    {
        ((TextView)view).setText(((CountryEntry)this.activity.countryEntries.get(((Integer)this.activity.headerIndexMap.get(((CountryEntry)this.activity.countryEntries.get(position)).displayName)).intValue())).displayName);
    }
}
