/*
 * Wraps a friend, a recent call, a phone contact or a title as one T9-searchable record, caching
 * the pinyin units of remark and name when it is built. search() clears the previous result and
 * then tries the fields in an order chosen by searchType. The first field that matches sets
 * matchKind, matchSource, matchIndex, searchText and sortKey. sortKey packs several parts into
 * separate decimal bands: the caller priority, the match kind, a field weight, the match position
 * and a pinyin rank. Title records take no branch in search(), so their match fields stay at the
 * reset values.
 */
package com.tencent.mobileqq.t9search;

import android.text.TextUtils;

import com.tencent.mobileqq.app.DiscussionManager;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.QCallRecent;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 可以被T9搜索的数据模型.
 * 这里封装了联系人列表,最近聊天列表,title list等实体
 */
public class T9SearchableData {
	// 数据类型,好友,最近聊天,联系人,标题等.
	public final static int DATA_FRIENDLIST = 1;
	public final static int DATA_RECENTLIST = 2;
	public final static int DATA_PHONECONTACT = 3;
	public final static int DATA_TITLE = 4;

	// 匹配上的地方,名字,昵称,qq号等
	public final static int MATCH_SOURCE_REMARK = 1;
	public final static int MATCH_SOURCE_NAME = 2;
	public final static int MATCH_SOURCE_UIN = 3;
	public final static int MATCH_SOURCE_PHONE = 4;

	// 模糊程度,前匹配,中间匹配,全匹配等.
	public final static int MATCH_KIND_EXACT = 3; // 完全匹配
	public final static int MATCH_KIND_PREFIX = 2; // 前缀匹配
	public final static int MATCH_KIND_EXIST = 1; // 存在匹配,非前匹配

	public String remark; // 对应列表的显示名称
	public String name; // 名称
	public String qqUin; // 对应qq号
	public String phoneNumber; // 对应的手机号
	public String uin;
	public int uinType;
	public int contactId; // 对应的手机通讯录id
	public String extraInfo;

	public int searchType;
	public long sortKey;
	public int matchKind;
	public int matchIndex;
	public int matchSource;
	public boolean exactMatch;

	public String keyword; // 单次搜索的关键字
	public String inputText; // 完整的输入关键字,即当前的完整搜索内容.

	/**
	 * Filled once by the constructors and only read afterwards by matchPinyinUnits. Recent-call
	 * and title records leave both lists empty.
	 */
	private List namePinyinUnits = new ArrayList();
	private List remarkPinyinUnits = new ArrayList();
	/**
	 * Holds the text of the last pinyin match and is reused in place by setSearchText.
	 */
	private StringBuffer searchText = new StringBuffer();

	/**
	 * Match positions at or beyond 10 all get the lowest non-zero weight in getPositionWeight.
	 */
	private final int positionRange = 10;
	public String phoneKey; // 用于号码匹配的号码

	public T9SearchableData(Friends friend) {
		searchType = DATA_FRIENDLIST;
		uin = friend.uin;
		uinType = 0;
		remark = friend.remark;
		name = friend.name;
		qqUin = friend.uin;
		T9Utils.fillPinyinUnits(remark, remarkPinyinUnits);
		T9Utils.fillPinyinUnits(name, namePinyinUnits);
	}

	public T9SearchableData(QCallRecent recent, QQAppInterface app) {
		searchType = DATA_RECENTLIST;
		uin = recent.uin;
		uinType = recent.type;
		// 讨论组使用讨论组名称作为显示名称.
		if (uinType == 3000) {
			// Manager 52 is cast to DiscussionManager. If it or the discussion is missing, remark
			// stays null and the record has no remark to match.
			DiscussionManager discussionManager = (DiscussionManager) app.getManager(52);
			if (discussionManager != null) {
				DiscussionInfo discussInfo = discussionManager.findDiscussionInfo(uin);
				if (discussInfo != null) {
					remark = discussInfo.discussionName;
				}
			}
			extraInfo = recent.pstnInfo;
		} else {
			remark = ContactUtils.getDisplayName(app, recent.uin, false);
		}
		// For these two uinType values the uin itself is the phone number, so it becomes the key
		// that matchPhone compares against.
		if ((uinType == 2016) || (uinType == 56938)) {
			phoneNumber = recent.uin;
		} else {
			phoneNumber = recent.phoneNumber;
		}
		phoneKey = phoneNumber;

		T9Utils.fillPinyinUnits(remark, remarkPinyinUnits);
	}

	public T9SearchableData(PhoneContact contact, QQAppInterface app) {
		searchType = DATA_PHONECONTACT;
		boolean hasUin = !TextUtils.isEmpty(contact.uin);
		// A uin of "0" skips the friend lookup but still counts as hasUin, so that contact falls
		// into the unifiedCode branch below.
		boolean validUin = hasUin && !contact.uin.equals("0");
		boolean isFriend = false;
		FriendsManager friendManager = (FriendsManager) app.getManager(50);
		Friends friend = null;
		if (validUin && friendManager != null) {
			friend = friendManager.findFriend(contact.uin);
		}
		isFriend = friend == null ? false : friend.isFriend();
		// Only a confirmed friend gets qqUin. For every other contact qqUin stays null and
		// matchUin cannot match.
		if (isFriend) {
			uin = contact.uin;
			uinType = 0;
			qqUin = uin;
		} else if (hasUin) {
			uin = contact.unifiedCode;
			uinType = 1006;
		} else {
			uin = contact.mobileNo;
			uinType = 56938;
		}
		remark = contact.remark;
		name = contact.name;
		phoneNumber = contact.mobileNo;
		contactId = contact.contactID;

		phoneKey = phoneNumber;

		T9Utils.fillPinyinUnits(remark, remarkPinyinUnits);
		T9Utils.fillPinyinUnits(name, namePinyinUnits);
	}

	public T9SearchableData(String title) {
		searchType = DATA_TITLE;
		uin = title;
		uinType = -1;
		remark = title;
	}

	/**
	 * Falls back to the phone number when uin is empty, for example a phone contact with no mobile
	 * number whose uin came from mobileNo.
	 */
	public String getDisplayUin() {
		if (!TextUtils.isEmpty(uin)) {
			return uin;
		}
		return phoneNumber;
	}

	public String getDisplayName() {
		if (TextUtils.isEmpty(remark)) {
			return name;
		}
		return remark;
	}

	/**
	 * Resets every result field first, so a failed search leaves matchIndex at -1 and sortKey at 0
	 * rather than stale values. Only keyword is matched against; inputText is just stored.
	 */
	public void search(String keyword, String inputText) {
		this.keyword = keyword;
		this.inputText = inputText;
		matchIndex = -1;
		sortKey = 0;
		matchKind = 0;
		matchSource = 0;
		exactMatch = false;
		if (searchType == DATA_FRIENDLIST) {
			matchPinyinFirst(keyword);
		} else if (searchType == DATA_RECENTLIST) {
			matchPrefixFirst(keyword);
		} else if (searchType == DATA_PHONECONTACT) {
			matchPhoneFirst(keyword);
		}
	}

	/**
	 * Each matcher returns true on success, so a later field is tried only when the earlier ones
	 * fail. The caller priority 1 puts friends in the lowest top band.
	 */
	private void matchPinyinFirst(String keyword) {
		if (!matchPinyinRemark(keyword, 1)) {
			if (!matchPinyinName(keyword, 1)) {
				matchUin(keyword, 1);
			}
		}
	}

	private void matchPrefixFirst(String inputText) {
		if (!matchPinyinRemark(inputText, 2)) {
			matchPhone(inputText, 2);
		}
	}

	private void matchPhoneFirst(String keyword) {
		if (!matchPinyinRemark(keyword, 4)) {
			if (!matchPinyinName(keyword, 4)) {
				if (!matchPhone(keyword, 4)) {
					matchUin(keyword, 4);
				}
			}
		}
	}

	/**
	 * The bands do not overlap. The pinyin value is at most 24206, and the position weight times
	 * 100000 is at most 1000000. For example, a contact (priority 4) with a prefix match (kind 2),
	 * field weight 4 at index 0 gives 4000000000 + 200000000 + 40000000 + 1000000 + the pinyin
	 * value.
	 */
	private void buildSortKey(int keyStringPriority, int matchKind, int matchSource, int matchIndex, String sortString) {
		// 匹配程度的优先级模块
		int matchKindStringPriority = 0;
		switch (matchKind) {
			case MATCH_KIND_PREFIX:
				matchKindStringPriority = 2;
				break;
			case MATCH_KIND_EXACT:
				matchKindStringPriority = 3;
				break;
			case MATCH_KIND_EXIST:
				matchKindStringPriority = 1;
				break;
			default:
				matchKindStringPriority = 0;
				break;
		}
		// 匹配字段优先级模块,确保备注,名字等匹配的 永远在手机contact/qq号码前面.
		sortKey = 0;
		// The long literal keeps this product from overflowing int, since priority 4 would give
		// 4e9.
		sortKey += 1000000000L * keyStringPriority;
		sortKey += 100000000 * matchKindStringPriority;
		sortKey += 10000000 * matchSource;
		// 关键词出现位置优先模块
		sortKey += 100000 * getPositionWeight(matchIndex);
		// 通讯录自然排序模块
		sortKey += getPinyinSortValue(sortString) * 1;
	}

	public StringBuffer getSearchText() {
		return searchText;
	}

	public void setSearchText(String text) {
		// Clears and refills the same buffer, so references already taken through getSearchText
		// see the new text.
		searchText.delete(0, searchText.length());
		searchText.append(text);
	}

	private int matchLevel(String displayString, String searchString) {
		// Returns 0 for empty input, and also when the pinyin-matched text does not occur
		// literally in the display string.
		if (TextUtils.isEmpty(displayString) || TextUtils.isEmpty(searchString)) {
			return 0;
		}
		if (displayString.equals(searchString)) {
			return MATCH_KIND_EXACT;
		} else if (displayString.startsWith(searchString)) {
			return MATCH_KIND_PREFIX;
		} else if (displayString.contains(searchString)) {
			return MATCH_KIND_EXIST;
		}
		return 0;
	}

	private boolean matchPinyinRemark(String keyword, int matchKeyPriority) {
		if (!TextUtils.isEmpty(remark)) {
			// 优先通过缓存的t9units来进行匹配
			StringBuffer pinyinBuffer = new StringBuffer();
			// pinyinBuffer receives the part of the remark that matched, and that text becomes
			// searchText.
			boolean isMatch = T9MatchPinyinUnits.matchPinyinUnits(remarkPinyinUnits, remark, keyword, pinyinBuffer);
			if (isMatch) {
				setSearchText(pinyinBuffer.toString());
				pinyinBuffer.delete(0, pinyinBuffer.length());
				matchSource = MATCH_SOURCE_REMARK;
				// Can be -1 when the matched text is not a literal substring of remark;
				// getPositionWeight then gives 0.
				matchIndex = remark.indexOf(getSearchText().toString());
				matchKind = matchLevel(remark, getSearchText().toString());
				// Field weight 4, the same value that name matches pass, so remark and name rank
				// above phone (3) and uin (2).
				buildSortKey(matchKeyPriority, matchKind, 4, matchIndex, remark);
				return true;
			}
			return false;
		}
		return false;
	}

	private boolean matchPinyinName(String keyword, int matchKeyPriority) {
		if (!TextUtils.isEmpty(name)) {
			// 优先通过缓存的t9units来进行匹配
			StringBuffer pinyinBuffer = new StringBuffer();
			boolean isMatch = T9MatchPinyinUnits.matchPinyinUnits(namePinyinUnits, name, keyword, pinyinBuffer);
			if (isMatch) {
				setSearchText(pinyinBuffer.toString());
				pinyinBuffer.delete(0, pinyinBuffer.length());
				matchSource = MATCH_SOURCE_NAME;
				matchIndex = name.indexOf(getSearchText().toString());
				matchKind = matchLevel(name, getSearchText().toString());

				// MATCH_SOURCE_NAME * 2 evaluates to 4.
				buildSortKey(matchKeyPriority, matchKind, MATCH_SOURCE_NAME * 2, matchIndex, name);
				return true;
			}
		}
		return false;
	}

	private boolean matchPhone(String keyword, int priority) {
		if (!TextUtils.isEmpty(phoneKey)) {
			// The checks run from strictest to loosest. An empty keyword is not equal to a
			// non-empty phoneKey but passes startsWith, so it counts as a prefix match.
			if (phoneKey.equals(keyword)) {
				matchKind = MATCH_KIND_EXACT;
				matchSource = MATCH_SOURCE_PHONE;
				matchIndex = 0;
				// Only an exact phone match sets exactMatch; no other matcher changes it.
				exactMatch = true;
				buildSortKey(priority, MATCH_KIND_EXACT, MATCH_KIND_EXACT, matchIndex, getDisplayName());
				return true;
			}
			if (phoneKey.startsWith(keyword)) {
				matchKind = MATCH_KIND_PREFIX;
				matchSource = MATCH_SOURCE_PHONE;
				matchIndex = 0;
				buildSortKey(priority, MATCH_KIND_PREFIX, 3, matchIndex, getDisplayName());
				return true;
			}
			if (phoneKey.contains(keyword)) {
				matchKind = MATCH_KIND_EXIST;
				matchSource = MATCH_SOURCE_PHONE;
				matchIndex = phoneKey.indexOf(keyword);
				buildSortKey(priority, MATCH_KIND_EXIST, 3, matchIndex, getDisplayName());
				return true;
			}
		}
		return false;
	}

	/**
	 * Same three-level test as matchPhone, but with field weight 2 and without setting exactMatch.
	 */
	private boolean matchUin(String keyword, int matchKeyPriority) {
		if (!TextUtils.isEmpty(qqUin)) {
			if (qqUin.equals(keyword)) {
				matchKind = MATCH_KIND_EXACT;
				matchSource = MATCH_SOURCE_UIN;
				matchIndex = 0;
				buildSortKey(matchKeyPriority, MATCH_KIND_EXACT, 2, matchIndex, getDisplayName());
				return true;
			}
			if (qqUin.startsWith(keyword)) {
				matchKind = MATCH_KIND_PREFIX;
				matchSource = MATCH_SOURCE_UIN;
				matchIndex = 0;
				buildSortKey(matchKeyPriority, MATCH_KIND_PREFIX, 2, matchIndex, getDisplayName());
				return true;
			}
			if (qqUin.contains(keyword)) {
				matchKind = MATCH_KIND_EXIST;
				matchSource = MATCH_SOURCE_UIN;
				matchIndex = qqUin.indexOf(keyword);
				buildSortKey(matchKeyPriority, MATCH_KIND_EXIST, 2, matchIndex, getDisplayName());
				return true;
			}
		}
		return false;
	}

	// 用来计算匹配关键字出现位置的权重的函数，出现的越靠前，越需要优先处理,不超过10
	public int getPositionWeight(int index) {
		// Index 0 gives 10, index 3 gives 7, any index of 10 or more gives 1, and -1 gives 0.
		if (index < 0) {
			return 0;
		} else {
			return index < positionRange ? positionRange - index : 1;
		}
	}

	// 根据名称拼音的前三个字母计算排序值
	// 有限的a-z这里用等列数目的方式计算，所以
	// 支持的拼音，容量大概（支持的拼音概率不一致）：900*26 + 30*26+26 = 24206种，远大于通讯录所需要的容量
	public int getPinyinSortValue(String sortString) {
		int result = 0;
		if (!TextUtils.isEmpty(sortString)) {
			// Only the first three letters of the spelled form count. They combine as base-30
			// digits weighted 900, 30 and 1.
			String pinyin = ChnToSpell.toSpell(sortString, 2);
			if (pinyin.length() >= 3) {
				// Example: "abc" gives 26*900 + 25*30 + 24 = 24174.
				result += getLetterRank(pinyin.charAt(0)) * 900 + getLetterRank(pinyin.charAt(1)) * 30
						+ getLetterRank(pinyin.charAt(2));
			} else if (pinyin.length() == 2) {
				// A missing third letter scores 27, which is above any letter rank, so a shorter
				// spelling ranks above longer ones with the same start.
				result += getLetterRank(pinyin.charAt(0)) * 900 + getLetterRank(pinyin.charAt(1)) * 30 + 27;
			} else if (pinyin.length() == 1) {
				// 810 is 27*30, so the missing second and third letters each score 27 in their own
				// positions.
				result += getLetterRank(pinyin.charAt(0)) * 900 + 810 + 27;
			}
		}
		return result;

	}

	// 计算字母的排名
	private int getLetterRank(char c) {
		// Reversed alphabet: 'a' or 'A' gives 26 and 'z' or 'Z' gives 1, so earlier letters
		// produce larger sort values. Any non-letter scores 0.
		if (c >= 'a' && c <= 'z') {
			return 'z' - c + 1;
		} else if (c >= 'A' && c <= 'Z') {
			return 'Z' - c + 1;
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[T9SearchData:");
		builder.append("uin=").append(uin);
		builder.append(" uinType=").append(uinType);
		builder.append(" type=").append(searchType);
		builder.append(" remark=").append(remark);
		builder.append(" name=").append(name);
		builder.append(" phone=").append(phoneNumber);
		builder.append("]");
		return builder.toString();
	}
}
