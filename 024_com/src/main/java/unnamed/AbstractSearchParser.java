/*
 * Turns an account-search reply into a header plus one result group. parse decodes the protobuf
 * bytes into an AccountSearchResult, builds an optional hot-word cell and one cell per record,
 * then hands them to the subclass. Subclasses supply only createHotWordItem, createRecordItem and
 * createGroup, so decoding, highlighting and cell order stay in this class. The service code read
 * from the comm header decides the extra work: signature parsing for 80000000, the location-group
 * state for 80000001, and which name highlighter is used for 80000003.
 */
package unnamed;

import com.tencent.mobileqq.activity.contact.addcontact.SearchBaseFragment;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.pb.addcontacts.AccountSearchPb$hotwordrecord;
import com.tencent.pb.addcontacts.AccountSearchPb$record;
import com.tencent.pb.addcontacts.AccountSearchPb$search;
import com.tencent.pb.profilecard.SummaryCardBusiEntry$comm;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果解析
 *
 */
public abstract class AbstractSearchParser implements ResultParser<SearchResultGroup>
{
	/**
	 *  账号搜索结果的解析。
	 */
	@Override
	public List<SearchResultGroup> parse(Object... obj)
	{
		// Arguments are positional: comm header, raw reply bytes, then the keyword; a null array
		// or fewer than three entries yields null.
		if (obj == null || obj.length < 3)
		{
			return null;
		}

		SummaryCardBusiEntry$comm comm = obj[0] instanceof SummaryCardBusiEntry$comm ? (SummaryCardBusiEntry$comm) obj[0] : null;
		byte[] buffer = obj[1] instanceof byte[] ? (byte[]) obj[1] : null;
		// A non-String keyword becomes null but does not stop parsing; only a missing header or
		// buffer does.
		String keyword = obj[2] instanceof String ? (String) obj[2] : null;
		if (comm == null || buffer == null)
		{
			return null;
		}

		AccountSearchResult e = new AccountSearchResult();

		AccountSearchPb$search search = new AccountSearchPb$search();
		try
		{
			// Decoding has to come first, since every field read below comes from the merged
			// message.
			search.mergeFrom(buffer);
			e.service = comm.service.get();
			e.start = search.start.get();
			e.isEnd = search.end.get() == 1;
			e.recordList = search.list.get();
			e.hotwordRecord = search.hotword_record.get();
			e.highlightList = search.highlight.get();
			e.articleMoreUrl = search.article_more_url.get(); 
			e.keywordSuicide = search.bool_keyword_suicide.get();

			if (e.recordList != null && e.recordList.size() > 0)
			{
				// 解析个性签名
				if (e.service == 80000000)
				{
					List<AccountSearchPb$record> recordList = e.recordList;
					for (AccountSearchPb$record data : recordList)
					{
						// Each record that has a sign field gets its RichStatus decoded from the
						// raw bytes and stored on the record itself.
						if (data.sign.get() != null)
							data.richStatus = RichStatus.parseStatus(data.sign.get().toByteArray());

					}
				} else if (e.service == 80000001)
				{
					if (search.bool_location_group.has())
					{
						// Flag true gives state 1 and false gives 2; if the flag is absent, the
						// state keeps whatever value AccountSearchResult starts with.
						e.locationGroupState = search.bool_location_group.get() ? 1
								: 2;
					}
				}
			}
		} catch (InvalidProtocolBufferMicroException e1)
		{
			// A decode failure is only printed; fields assigned before it stay set, and the record
			// check below decides whether anything is returned.
			e1.printStackTrace();
		}

		if (e.recordList != null && e.recordList.size() != 0)
		{
			if (QLog.isColorLevel())
			{
				QLog.d("search", 2, "recordList size " + e.recordList.size());
			}
			List<AccountSearchResult> groupInfoList = new ArrayList<AccountSearchResult>();
			groupInfoList.add(e);

			List<SearchResultItem> cellList = new ArrayList<SearchResultItem>(3);

			int num = e.recordList.size();

			String moreUrl = e.articleMoreUrl;

			// 解析热词数据
			AccountSearchPb$hotwordrecord hotWordRecord = e.hotwordRecord.get();
			if (hotWordRecord != null)
			{
				if (hotWordRecord.hotword.has())
				{
					String hotWordStr = hotWordRecord.hotword.get();

					CharSequence hotWordFormatStr = SearchTextUtil.highlight(hotWordStr, (ArrayList) e.highlightList,
							255);
					String hotWordTitleStr = hotWordRecord.hotword_title.get();
					CharSequence hotWordTitleFormatStr = SearchTextUtil.highlight(hotWordTitleStr,
							(ArrayList) e.highlightList, 255);
					cellList.add(createHotWordItem(hotWordRecord, keyword,
							hotWordFormatStr, moreUrl, hotWordTitleFormatStr));
				}
			}

			for (int i = 0; i < num; i++)
			{
				AccountSearchPb$record record = e.recordList.get(i);

				CharSequence nameStr;
				// Service 80000003 uses SearchTextUtil.highlight, as the hot word does; every
				// other service uses SearchBaseFragment.highlightName.
				if (e.service == 80000003)
				{
					nameStr = SearchTextUtil.highlight(record.name.get(),
							(ArrayList) e.highlightList, 255);
				}
				else
				{
					nameStr = SearchBaseFragment.highlightName(record.name.get(),
							e.highlightList);
				}
				cellList.add(createRecordItem(record, keyword, nameStr));
			}

			boolean locationShowed = false;
			if (e.service == 80000001)
			{
				// locationShowed is true only when the server sent the flag as false, which was
				// stored as state 2.
				locationShowed = (e.locationGroupState == 2);
			}

			List<SearchResultGroup> ret = new ArrayList<SearchResultGroup>(3);

			SearchResultGroup cellgroup = createGroup(e, cellList, keyword, locationShowed, moreUrl);
			// The header wraps the same group object and is added first, so callers get exactly
			// two entries: the header, then the group.
			ret.add(new SearchResultGroupHeader(cellgroup));
			ret.add(cellgroup);

			return ret;
		}

		// Null also covers an empty or absent record list, even if a hot word was sent.
		return null;
	}
	
	/**
	 * Builds the group from the finished cells; locationShow and url are passed for subclasses
	 * that need them.
	 */
	abstract SearchResultGroup createGroup(AccountSearchResult e, List<SearchResultItem> cellList, String keyword, boolean locationShow, String url);
	
	abstract SearchResultItem createHotWordItem(AccountSearchPb$hotwordrecord record, String keyword, CharSequence prompt, String moreurl, CharSequence title);
	
	abstract SearchResultItem createRecordItem(AccountSearchPb$record record, String keyword, CharSequence formatted);
}
