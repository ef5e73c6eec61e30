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

    public CountryListAdapter(CountryActivity paramCountryActivity, AccessMarker paramAccess)
    {
        this(paramCountryActivity);
    }

    private CountryListAdapter(CountryActivity paramCountryActivity)
    {
        this.activity = paramCountryActivity;
    }

    /**
     * Header rows are type 0 and countries type 1, the reverse of ContactListAdapter.
     */
    public int getItemViewType(int paramInt)
    {
        if (((CountryEntry)this.activity.countryEntries.get(paramInt)).isHeader)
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

    public Object getItem(int paramInt)
    {
        return this.activity.countryEntries.get(paramInt);
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        CountryEntry countryEntry = (CountryEntry)this.activity.countryEntries.get(position);
        View localView;
        if (getItemViewType(position) == 0)
        {
            localView = convertView;
            if (convertView == null)
                localView = this.activity.getLayoutInflater().inflate(getHeaderLayoutId(), null);
            ((TextView)localView).setText(countryEntry.displayName);
        }
        else
        {
            localView = convertView;
            if (convertView == null)
                localView = CountryActivity._access$100(this.activity.getLayoutInflater(), false);
            CountryActivity.fillItemView(localView, countryEntry);
        }
        // A reused view is always set visible again, whatever state it was left in.
        localView.setVisibility(View.VISIBLE);
        return localView;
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
     * The row's displayName is looked up in headerIndexMap, and that index's displayName is shown.
     * Every row's displayName must be a key there, or the unboxing throws.
     */
    public void bindHeaderView(View view, int position)
    {
        ((TextView)view).setText(((CountryEntry)this.activity.countryEntries.get(((Integer)this.activity.headerIndexMap.get(((CountryEntry)this.activity.countryEntries.get(position)).displayName)).intValue())).displayName);
    }
}
