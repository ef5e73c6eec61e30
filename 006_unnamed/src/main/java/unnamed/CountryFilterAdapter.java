/*
 * Filters CountryActivity's country entries by the search text for the search result list.
 * applyFilter scores each entry with matchLevel against its spelling, its Chinese name, and that
 * name's full pinyin and pinyin initials from ChnToSpell, then orders hits as exact, prefix and
 * substring matches. Rows reuse the activity's own item builder and fillItemView.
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

    CountryFilterAdapter(CountryActivity countryActivity)
    {
        this.activity = countryActivity;
        // At first the adapter shows the activity's own list object; applyFilter only adds to new
        // lists, so that list is never altered here.
        this.filteredEntries = countryActivity.countryEntries;
    }

    public int getCount()
    {
        return this.filteredEntries.size();
    }

    public Object getItem(int index)
    {
        return null;
    }

    public long getItemId(int index)
    {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = convertView;
        if (itemView == null)
            itemView = CountryActivity._access$100(this.activity.getLayoutInflater(), true);
        CountryActivity.fillItemView(itemView, (CountryEntry)this.filteredEntries.get(position));
        return itemView;
    }

    //执行搜索
    public void applyFilter(String filteredText)
    {
        int prefix = 0;
        int exact = 0;
        filteredText = filteredText.toLowerCase();
        ArrayList filteredList;
        // Text that extends the previous text narrows the previous results; any other text
        // restarts from the activity's full list.
        if (filteredText.startsWith(this.filterText))
            filteredList = this.filteredEntries;
        else
            filteredList = this.activity.countryEntries;
        // Must be set before the loop, because matchLevel reads filterText rather than a
        // parameter.
        filterText = filteredText;
        ArrayList<CountryEntry> filteredResult = new ArrayList<>(8);

        Iterator<CountryEntry> countryEntryIterator = filteredList.iterator();
        while (countryEntryIterator.hasNext())
        {
            CountryEntry entry = (CountryEntry)countryEntryIterator.next();
            int score = matchLevel(entry);
            // exact and prefix mark the ends of the first two blocks, so each tier keeps scan
            // order; e.g. substring A, exact B, prefix C gives [B, C, A].
            if (score == MATCH_EXACT)
            {
                filteredResult.add(exact, entry);
                exact++;
            } else if (score == MATCH_PREFIX)
            {
                filteredResult.add(exact + prefix, entry);
                prefix++;
            } else if (score == MATCH_CONTAINS)
                filteredResult.add(entry);
        }
        this.filteredEntries = filteredResult;
        notifyDataSetChanged();
    }

    private int matchLevel(CountryEntry countryEntry)
    {
        // Header entries and an empty filter score 0, so section headers never appear in results.
        if ((countryEntry.isHeader) || (this.filterText == null) || (this.filterText.equals("")))
            return 0;
        String entrySpelling = countryEntry.spelling;
        String entryName = countryEntry.chineseName;
        String fullPinyin = ChnToSpell.MakeSpellCode(entryName, 1);
        String pinyinInitials = ChnToSpell.MakeSpellCode(entryName, 2);
        if ((entrySpelling.equals(this.filterText)) || (entryName.equals(this.filterText)) || (fullPinyin.equals(this.filterText)) || (pinyinInitials.equals(this.filterText)))
            return 3;
        // indexOf 0 is a prefix hit and above 0 a later substring hit; e.g. spelling "china"
        // scores 2 for "ch" and 1 for "in". Spelling is compared as stored against the lowercased
        // filter.
        if ((entrySpelling.indexOf(this.filterText) != 0) && (entryName.indexOf(this.filterText) != 0) && (fullPinyin.indexOf(this.filterText) != 0) && (pinyinInitials.indexOf(this.filterText) != 0))
        {
            if ((entrySpelling.indexOf(this.filterText) > 0) || (entryName.indexOf(this.filterText) > 0) || (fullPinyin.indexOf(this.filterText) > 0) || (pinyinInitials.indexOf(this.filterText) > 0))
                return 1;
            return 0;
        }
        return 2;
    }
}
