/*
 * Account-search parser that builds NumberResultItem cells and a NumberResultGroup, marking
 * statistic 90 when grouping; it ignores the locationShow and url arguments and returns null for
 * the hot-word cell.
 */
package unnamed;

import com.tencent.pb.addcontacts.AccountSearchPb$hotwordrecord;
import com.tencent.pb.addcontacts.AccountSearchPb$record;

import java.util.List;

public class NumberSearchParser extends AbstractSearchParser
{
	@Override
	SearchResultItem createHotWordItem(AccountSearchPb$hotwordrecord record, String keyword,
			CharSequence prompt, String moreurl, CharSequence title)
	{return null;}

	@Override
	SearchResultItem createRecordItem(AccountSearchPb$record record, String keyword,
			CharSequence formatted)
	{
		return new NumberResultItem(record, keyword, formatted);
	}

	@Override
	SearchResultGroup createGroup(AccountSearchResult e, List<SearchResultItem> cellList,
			String keyword, boolean locationShow, String url)
	{
		SearchStatistics.mark(90);
		return new NumberResultGroup(e, cellList, keyword);
	}

}
