/*
 * Converts a dynamic-search server response into display groups. parse takes a keyword, a list of
 * protobuf result groups and a source type, and walks each group's items with their nested
 * sub-items flattened in after them. Each item becomes a layout cell when it carries a layout id,
 * and otherwise an extension cell or a plain network result cell, chosen by its mask. A group is
 * emitted as a NetSearchResultGroup only while its running item count stays above zero. Nothing is
 * stored between calls.
 */
package unnamed;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import pb.unite.search.DynamicSearch$ResultItem;
import pb.unite.search.DynamicSearch$ResultItemGroup;

/**
 * 动态搜索结果解析
 */
public class DynamicSearchParser implements ResultParser<SearchResultGroup>
{
	@Override
	public List<SearchResultGroup> parse(Object... obj)
	{
		// Fewer than three arguments yield null rather than an empty list, so callers must check
		// for null; arguments of the wrong type fall back to defaults instead.
		if (obj == null || obj.length < 3)
		{
			return null;
		}

		// A non-String keyword becomes "", a non-List second argument an empty list (so the result
		// is an empty list), and a non-Integer type becomes -1.
		String keyword = obj[0] instanceof String ? (String) obj[0] : "";// 关键词
		List<DynamicSearch$ResultItemGroup> lstItemGroup = obj[1] instanceof List ? (List<DynamicSearch$ResultItemGroup>) obj[1] : new ArrayList<DynamicSearch$ResultItemGroup>();// 中间包含的所有group
		int type = obj[2] instanceof Integer ? (Integer)obj[2] : -1;
		// Each group adds at most one entry, so the group count is an upper bound on the size.
		List<SearchResultGroup> ret = new ArrayList<SearchResultGroup>(lstItemGroup.size());

		for(DynamicSearch$ResultItemGroup objItemGroup : lstItemGroup)
		{
			// The group mask is the fallback for items that carry no mask of their own, and it is
			// what every layout cell and the group itself receive.
			long lGroupMask = objItemGroup.group_mask.get();// group类型
			String strGroupName = objItemGroup.group_name.get().toStringUtf8();// group标题
			// Highlight words are decoded once per group, and the same list is shared by all of
			// that group's cells and the group.
			List<ByteStringMicro> lstKeyWords = objItemGroup.rpt_highlight_words.get();// 关键词列表
			List<String> lstKeyWordsStr = new ArrayList<String>(lstKeyWords.size());
			for(ByteStringMicro objBSM : lstKeyWords)
			{
				lstKeyWordsStr.add(objBSM.toStringUtf8());
			}
			List<DynamicSearch$ResultItem> lstResultItems = objItemGroup.result_items.get();// item列表
			List<SearchResultItem> lstCellList = new ArrayList<SearchResultItem>(lstResultItems.size());
			boolean bHideTitle = objItemGroup.hide_title.get() == 1;// 是否隐藏分组title
			String strFooterName = objItemGroup.group_footer_name.get().toStringUtf8();// footer名
			String strFooterUrl = objItemGroup.group_footer_jump_url.get().toStringUtf8();// footer跳转地址

			// Counts the top-level items and their sub-items and is decremented once for each
			// layout item that fails.
			long lItemCount = lstResultItems.size();
			for(int i=0; i<lstResultItems.size(); i++)
			{
				DynamicSearch$ResultItem objItem = lstResultItems.get(i);
				List<DynamicSearch$ResultItem> lstItem = objItem.sub_result_items.get();// 子分组
				// The parent is handled first, then its children: an item with 2 sub-items gives
				// nLoop 3 and adds 2 to lItemCount.
				int nLoop = lstItem.size() + 1;
				lItemCount += lstItem.size();
				List<DynamicSearch$ResultItem> lstItems = new ArrayList<DynamicSearch$ResultItem>(nLoop);
				lstItems.add(objItem);
				lstItems.addAll(lstItem);

				for(int j=0; j<nLoop; j++)
				{
					DynamicSearch$ResultItem objParam = lstItems.get(j);
					String strResult_id = objParam.result_id.get().toStringUtf8();
					boolean hasLayoutId = objParam.layout_id.has();// 返回布局
					String strName = objParam.name.get().toStringUtf8();// 标题
					// An item's own mask wins only when it is present; this mask drives only the
					// branches without a layout id.
					long lMask = objParam.group_mask.has() ? objParam.group_mask.get() : lGroupMask;
					String strPicUrl = objParam.pic_url.get().toStringUtf8();// 图片地址
					String strJmpUrl = objParam.jmp_url.get().toStringUtf8();// 点击后地址
					String strExtension = objParam.extension.get().toStringUtf8();// 服务端扩展域

					if(hasLayoutId)
					{
						LayoutResultItem cell = null;
						// Layout ids not listed here, such as 1, 5 or 10, leave cell null and are
						// counted as failures.
						switch (objParam.layout_id.get())
						{
							case 2:
							{
								cell = new Layout2ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 3:
							{
								cell = new Layout3ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 4:
							{
								cell = new Layout4ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 6:
							{
								cell = new Layout6ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 7:
							{
								cell = new Layout7ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 8:
							{
								cell = new Layout8ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 9:
							{
								cell = new Layout9ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 11:
							{
								cell = new Layout11ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 12:
							{
								cell = new Layout12ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 13:
							{
								cell = new Layout13ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 14:
							{
								cell = new Layout14ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 15:
							{
								cell = new Layout15ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
							case 16:
							{
								cell = new Layout16ResultItem(keyword, lGroupMask, lstKeyWordsStr, objParam, type);
								break;
							}
						}
						// isValid lets a cell reject data it cannot show; rejected cells and
						// unknown layouts are dropped and lower the count.
						if (cell != null && cell.isValid())
						{
							cell.separatorType = objParam.seporator_type.get();
							cell.hideTitle = bHideTitle;
							lstCellList.add(cell);
						}
						else
						{
							// 处理失败的任务
							lItemCount--;
						}
					}
					else if (!SearchTextUtil.isValidGroupMask(lMask))// 没有返回布局，且是无效的item type
					{
						// Items with no layout and an invalid mask are logged and skipped without
						// lowering lItemCount, so they still count toward keeping the group.
						QLog.e("Q.uniteSearch.NetBaseParser", 1
								, "itemGroupMask is not valid. mask="
										+ lMask);
					}
					else
					{
						// This one mask value becomes an extension cell built only from the
						// extension field and picture URL, with the fixed type -4.
						if(lMask == 2073745984L)
						{
							ExtensionResultItem objReCent = new ExtensionResultItem(keyword, strExtension, -4, strPicUrl);
							objReCent.separatorType = objParam.seporator_type.get();
							lstCellList.add(objReCent);
						}
						else
						{
							NetSearchResultItem objItem2 = new NetSearchResultItem(keyword, strResult_id
									, strName, strPicUrl, strJmpUrl
									, strExtension, lMask, lstKeyWordsStr, type);

							if(objItem2 != null)
							{
								objItem2.separatorType = objParam.seporator_type.get();
								objItem2.hideGroupTitle = bHideTitle;
								// Both positions are the top-level index i, so each sub-item
								// shares its parent's index.
								objItem2.position = i;
								objItem2.reportPosition = i;
								objItem2.sourceType = type;
								lstCellList.add(objItem2);
							}
						}
					}
				}
			}
			// Example: a group holding one item with layout id 5 starts at 1 and drops to 0, so it
			// is omitted; a single item with an invalid mask keeps the count at 1, so the group is
			// kept with an empty cell list.
			if(lItemCount > 0)
			{
				long lTotalCount = objItemGroup.total_result_count.get();
				String strMoreUrl = objItemGroup.more_url.get().toStringUtf8();
				String strMoreName = objItemGroup.more_name.get().toStringUtf8();
				boolean bHighlightTitleKeyword = objItemGroup.highlight_title_keyword.get() == 1 ? true : false;
				boolean bHideTitleBlankView = objItemGroup.hide_title_blank_view.get() == 1 ? true : false;

				// The group receives the group-level mask and the title flag; the total count, the
				// more link and the footer come from the server unchanged.
				NetSearchResultGroup objBaseCell = new NetSearchResultGroup(keyword,
						lGroupMask, strGroupName,
						lstCellList, lTotalCount,
						strMoreUrl, strMoreName,
						lstKeyWordsStr, bHideTitle,
						bHighlightTitleKeyword,
						bHideTitleBlankView,
						strFooterName, strFooterUrl);
				ret.add(objBaseCell);
			}
		}
		// This can hold fewer groups than were given, because groups whose count reached zero are
		// dropped.
		return ret;
	}
}
