/*
 * Account-search parser for location results: records become LocationResultItem cells, and the
 * group is a LocationResultGroup that also receives the locationShow flag worked out by the base
 * parser; it marks statistic 80 and returns null for the hot-word cell.
 */
package unnamed;

import com.tencent.pb.addcontacts.AccountSearchPb$hotwordrecord;
import com.tencent.pb.addcontacts.AccountSearchPb$record;

import java.util.List;

public class LocationSearchParser extends AbstractSearchParser
{
	
	@Override
	SearchResultItem createHotWordItem(AccountSearchPb$hotwordrecord record, String keyword,
			CharSequence prompt, String moreurl, CharSequence title)
	{return null;}

	@Override
	SearchResultItem createRecordItem(AccountSearchPb$record record, String keyword,
			CharSequence formatted)
	{
		return new LocationResultItem(record, keyword, formatted);
	}

	@Override
	SearchResultGroup createGroup(AccountSearchResult e, List<SearchResultItem> cellList,
			String keyword, boolean locationShow, String url)
	{
		SearchStatistics.mark(80);
		return new LocationResultGroup(e, cellList, keyword, locationShow);
	}

}
