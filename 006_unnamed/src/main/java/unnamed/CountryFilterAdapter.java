/*
 * Filters the activity's country entries for search and ranks the hits: exact matches first, then
 * prefix matches, then substring matches, each group in input order. Until the first filter it
 * shows the activity's full list, headers included. A query that extends the previous one searches
 * only the previous hits.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.phone.CountryActivity;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.ArrayList;
import java.util.Iterator;

// 国家/地区搜索的适配器
public class CountryFilterAdapter extends BaseAdapter
{
    private static final int MATCH_NONE = 0;
    private static final int MATCH_CONTAINS = 1;
    private static final int MATCH_PREFIX = 2;
    private static final int MATCH_EXACT = 3;
    final CountryActivity activity;
    //保存搜索时过滤的国家列表
    private ArrayList<CountryEntry> filteredEntries;
    //保存搜索关键字
    private String filterText = "";

    CountryFilterAdapter(CountryActivity paramCountryActivity)
    {
        this.activity = paramCountryActivity;
        // Starts as the activity's own list object, not a copy; applyFilter later replaces the
        // reference without modifying either list.
        this.filteredEntries = paramCountryActivity.countryEntries;
    }

    public int getCount()
    {
        return this.filteredEntries.size();
    }

    public Object getItem(int paramInt)
    {
        return null;
    }

    public long getItemId(int paramInt)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View localView = convertView;
        if (localView == null)
            localView = CountryActivity._access$100(this.activity.getLayoutInflater(), true);
        CountryActivity.fillItemView(localView, (CountryEntry)this.filteredEntries.get(position));
        return localView;
    }

    //执行搜索
    public void applyFilter(String filteredText)
    {
        int prefix = 0;
        int exact = 0;
        // The query is lowercased here and stored lowercased in filterText, so the narrowing test
        // compares like with like.
        filteredText = filteredText.toLowerCase();
        ArrayList filteredList;
        if (filteredText.startsWith(this.filterText))
            filteredList = this.filteredEntries;
        else
            filteredList = this.activity.countryEntries;
        // Set before the loop because matchLevel reads the query from this field rather than from
        // a parameter.
        filterText = filteredText;
        ArrayList<CountryEntry> filteredResult = new ArrayList<>(8);

        Iterator<CountryEntry> countryEntryIterator = filteredList.iterator();
        while (countryEntryIterator.hasNext())
        {
            CountryEntry localCountryEntry = (CountryEntry)countryEntryIterator.next();
            int score = matchLevel(localCountryEntry);
            if (score == MATCH_EXACT)
            {
                // exact counts exact hits and prefix counts prefix hits, so an exact hit goes to
                // index exact, a prefix hit right after all exact hits, and a substring hit to the
                // end.
                filteredResult.add(exact, localCountryEntry);
                exact++;
            } else if (score == MATCH_PREFIX)
            {
                filteredResult.add(exact + prefix, localCountryEntry);
                prefix++;
            } else if (score == MATCH_CONTAINS)
                filteredResult.add(localCountryEntry);
        }
        this.filteredEntries = filteredResult;
        notifyDataSetChanged();
    }

    private int matchLevel(CountryEntry paramCountryEntry)
    {
        // Headers and an empty query score 0, so filtered results never contain header rows and an
        // empty query leaves no rows.
        if ((paramCountryEntry.isHeader) || (this.filterText == null) || (this.filterText.equals("")))
            return 0;
        String str1 = paramCountryEntry.spelling;
        String str2 = paramCountryEntry.chineseName;
        String provider = ChnToSpell.MakeSpellCode(str2, 1);
        String str4 = ChnToSpell.MakeSpellCode(str2, 2);
        if ((str1.equals(this.filterText)) || (str2.equals(this.filterText)) || (provider.equals(this.filterText)) || (str4.equals(this.filterText)))
            return 3;
        // Scores 2 when any of the four strings starts with the query, else 1 when any contains it
        // past index 0. Example: spelling "china" scores 3 for "china", 2 for "chi" and 1 for
        // "hin", when the other strings lack these.
        if ((str1.indexOf(this.filterText) != 0) && (str2.indexOf(this.filterText) != 0) && (provider.indexOf(this.filterText) != 0) && (str4.indexOf(this.filterText) != 0))
        {
            if ((str1.indexOf(this.filterText) > 0) || (str2.indexOf(this.filterText) > 0) || (provider.indexOf(this.filterText) > 0) || (str4.indexOf(this.filterText) > 0))
                return 1;
            return 0;
        }
        return 2;
    }
}
