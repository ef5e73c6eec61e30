/*
 * Feeds the activity's country list into a pinned-divider list view, reading the list and the
 * section index from the activity on every call instead of keeping a copy. Section entries show as
 * a text header inflated from getLayoutResId, and country entries use the activity's item view and
 * fill method. The list view also asks isSectionAt which rows are headers and calls
 * bindSectionView to fill its pinned header.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.mobileqq.widget.PinnedDividerListView;

public class CountryListAdapter extends PinnedDividerListView.DividerAdapter {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_OTHER = 2;
    private static final int TYPE_SECTION = 0;

    final CountryActivity activity;

    private CountryListAdapter(CountryActivity countryActivity) {
        this.activity = countryActivity;
    }

    /**
     * The marker argument is ignored; this constructor only delegates to the private one.
     */
    public CountryListAdapter(CountryActivity countryActivity, AccessMarker marker) {
        this(countryActivity);
    }

    public int getViewTypeCount() {
        return 2;
    }

    public int getItemViewType(int position) {
        // Sections are type 0 and countries type 1, matching the count of 2 above, so a recycled
        // view is only handed back for a row of the same kind.
        return ((CountryEntry) this.activity.countryList.get(position)).isSection ? TYPE_SECTION : TYPE_ITEM;
    }

    public int getCount() {
        return this.activity.countryList.size();
    }

    public Object getItem(int position) {
        return this.activity.countryList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CountryEntry entry = (CountryEntry) this.activity.countryList.get(position);
        View view = convertView;
        if (getItemViewType(position) == TYPE_SECTION) {
            if (view == null) {
                view = this.activity.getLayoutInflater().inflate(getLayoutResId(), null);
            }
            ((TextView) view).setText(entry.section);
        } else {
            if (view == null) {
                view = CountryActivity.accessCreateItemView(this.activity.getLayoutInflater(), false);
            }
            CountryActivity.fillItemView(view, entry);
        }
        view.setVisibility(TYPE_SECTION);
        return view;
    }

    public int getLayoutResId() {
        return R.layout.country_item_section;
    }

    public boolean isSectionAt(int position) {
        return ((CountryEntry) this.activity.countryList.get(position)).isSection;
    }

    public void bindSectionView(View child, int section) {
        // The parameter is reused: the row's section name is looked up in sectionIndex to get a
        // list position, and the section name stored at that position is shown.
        section = ((Integer) this.activity.sectionIndex.get(((CountryEntry) this.activity.countryList.get(section)).section)).intValue();
        ((TextView) child).setText(((CountryEntry) this.activity.countryList.get(section)).section);
    }
}
