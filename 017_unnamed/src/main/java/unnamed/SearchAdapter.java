/*
 * Ranks the activity's country entries against a lowercased search query and shows the matches as
 * list rows. filter stores the query in keyword before scanning, because matchType reads that
 * field, and then replaces items, which getCount and getView read. getView reuses or inflates each
 * row through CountryActivity helpers.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchAdapter extends BaseAdapter {
    private static final int TYPE_CONTAINS = 1;
    private static final int TYPE_EXACT = 3;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_PREFIX = 2;

    final CountryActivity activity;

    /**
     * Starts as the activity's own countryList object, so the full list shows until the first
     * filter call swaps in a new list.
     */
    private ArrayList<CountryEntry> items;

    /**
     * Empty until the first filter, so that call always scans the full list.
     */
    private String keyword;

    SearchAdapter(CountryActivity countryActivity) {
        this.activity = countryActivity;
        this.keyword = "";
        this.items = countryActivity.countryList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is kept and only a missing one is inflated; every row is then refilled
        // from its entry.
        if (view == null) {
            view = CountryActivity.accessCreateItemView(this.activity.getLayoutInflater(), true);
        }
        CountryActivity.fillItemView(view, (CountryEntry) this.items.get(position));
        return view;
    }

    public void filter(String query) {
        // These counts are insertion points that group result as exact, then prefix, then contains
        // matches, each group in scan order. For entries A contains, B prefix, C exact, D prefix,
        // the list grows [A], [B,A], [C,B,A], [C,B,D,A].
        int exact_count = TYPE_NONE;
        int prefix_count = TYPE_NONE;
        query = query.toLowerCase();
        // If the new query extends a non-empty last one, only the current results are rescanned.
        // Otherwise the scan restarts from the full list.
        ArrayList<CountryEntry> entries = (this.keyword.length() > 0 && query.startsWith(this.keyword)) ? this.items : this.activity.countryList;
        this.keyword = query;
        ArrayList<CountryEntry> result = new ArrayList(8);
        Iterator<CountryEntry> iterator = entries.iterator();
        while (iterator.hasNext()) {
            CountryEntry value = (CountryEntry) iterator.next();
            int match = matchType(value);
            if (match == TYPE_EXACT) {
                result.add(exact_count, value);
                exact_count += TYPE_CONTAINS;
            } else if (match == TYPE_PREFIX) {
                result.add(exact_count + prefix_count, value);
                prefix_count += TYPE_CONTAINS;
            } else if (match == TYPE_CONTAINS) {
                result.add(value);
            }
        }
        this.items = result;
        notifyDataSetChanged();
    }

    // Compares the keyword with the country name and its two spell codes.
    private int matchType(CountryEntry country) {
        // Section headers never match, and neither does any entry for an empty keyword, so an
        // empty query leaves items empty instead of listing every country.
        if (country.isSection || this.keyword == null || this.keyword.equals("")) {
            return TYPE_NONE;
        }
        String spellPart1 = country.name;
        String spellPart2 = ChnToSpell.MakeSpellCode(spellPart1, TYPE_CONTAINS);
        String spellPart3 = ChnToSpell.MakeSpellCode(spellPart1, TYPE_PREFIX);
        // Tests run from strictest to loosest, so a string equal to the keyword ranks exact even
        // though it also starts with it.
        if (spellPart1.equals(this.keyword) || spellPart2.equals(this.keyword) || spellPart3.equals(this.keyword)) {
            return TYPE_EXACT;
        }
        if (spellPart1.indexOf(this.keyword) == 0 || spellPart2.indexOf(this.keyword) == 0 || spellPart3.indexOf(this.keyword) == 0) {
            return TYPE_PREFIX;
        }
        if (spellPart1.indexOf(this.keyword) > 0 || spellPart2.indexOf(this.keyword) > 0 || spellPart3.indexOf(this.keyword) > 0) {
            return TYPE_CONTAINS;
        }
        return TYPE_NONE;
    }
}
