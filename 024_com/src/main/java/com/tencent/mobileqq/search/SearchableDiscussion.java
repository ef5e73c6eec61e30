/*
 * Wraps a discussion record as a searchable result item. The constructor copies the source
 * record's fields and, when a context is given, the screen density. getMatchState compares a
 * keyword with the discussion name and with two spelled codes built from it, returning 1 for an
 * equal match, 2 when the keyword is contained and 0 otherwise. The name serves as the result
 * title, and the icon is fetched from a DiscussionHandler for this uin.
 */
package com.tencent.mobileqq.search;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.DiscussionHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

/**
 * 
 * 可检索的讨论组：将一个普通的讨论组对象转换为加入检索的讨论组对象
 */
public class SearchableDiscussion extends DiscussionInfo implements Searchable {
	private float mDensity;

	private QQAppInterface app;

	public SearchableDiscussion(Context context, QQAppInterface app,
			DiscussionInfo discussionInfo) {
		this.app = app;
		this.uin = discussionInfo.uin;
		this.infoSeq = discussionInfo.infoSeq;
		this.ownerUin = discussionInfo.ownerUin;
		this.discussionName = discussionInfo.discussionName;
		this.createTime = discussionInfo.createTime;
		this.timeSec = discussionInfo.timeSec;
		this.faceUinSet = discussionInfo.faceUinSet;

		if (context != null) {
			// With a null context, mDensity stays 0.
			this.mDensity = context.getResources().getDisplayMetrics().density;
		}
	}

	/**
	 * 获取输入字符串的匹配结果：0 不匹配，1 完全匹配，2 部分匹配
	 */
	public int getMatchState(String keyword) {
		if ((keyword == null) || (keyword.equals(""))) {
			return 0;
		}
		String chineseName = null;
		String pinyin = null;
		String fullPinyin = null;

		if (this.discussionName != null) {
			chineseName = this.discussionName;
		}
		// 1:首字符  2:全拼
		if (chineseName != null) {
			pinyin = ChnToSpell.MakeSpellCode(chineseName, 1);
			fullPinyin = ChnToSpell.MakeSpellCode(chineseName, 2);
		}

		// All three equality checks ignore case, so a keyword equal to either spelled code in any
		// letter case returns 1.
		if (((this.discussionName != null) && (this.discussionName
				.equalsIgnoreCase(keyword)))
				|| ((pinyin != null) && (pinyin.equalsIgnoreCase(keyword)))
				|| ((fullPinyin != null) && (fullPinyin
						.equalsIgnoreCase(keyword))))
			return 1;
		// Containment in the name is case-sensitive, while for the two codes the keyword is
		// lowercased first, so it matches only lowercase text in them.
		if (((this.discussionName != null) && (this.discussionName
				.indexOf(keyword) >= 0))
				|| ((pinyin != null) && (pinyin.indexOf(keyword
						.toLowerCase()) >= 0))
				|| ((fullPinyin != null) && (fullPinyin.indexOf(keyword
						.toLowerCase()) >= 0))) {
			return 2;
		}
		return 0;
	}

	/**
	 * 结果列表的标题
	 */
	public String getResultTitle() {
		return this.discussionName;
	}

	public String getResultDescription() {
		// No second line, so the adapter sets the description text to null.
		return null;
	}

	/**
	 * 讨论组的头像图标
	 */
	public Drawable getResultIcon() {

		return ((DiscussionHandler) this.app.getBusinessHandler(6)).getDiscussionFaceDrawable(
				this.uin, true);
	}

}
