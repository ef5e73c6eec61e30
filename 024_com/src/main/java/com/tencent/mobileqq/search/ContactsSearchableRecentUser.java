/*
 * Wraps a RecentUser as a search candidate whose searchable text is a display name resolved per
 * conversation type. The constructor runs resolveDisplayName, which also stores the RecentUser and
 * the FriendManager. It then turns the result into a non-null lower-case string and derives its
 * full and initial spellings. match(query) scores only that name and its spellings, never the uin,
 * and getDisplayName returns the lower-cased name.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.subaccount.SubAccountAssistantImpl;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

/**
 * 可搜索的最近联系人
 * 
 */
@SuppressWarnings("deprecation")
public class ContactsSearchableRecentUser extends IContactSearchable {

    private Context context;

	private QQAppInterface app;
	private FriendManager friendManager;
	private String fullSpell;
	private String initialsSpell;

	/**
	 * Set inside resolveDisplayName before any early return, so getUin and getRecentUser rely on
	 * the constructor having called it.
	 */
	public RecentUser recentUser;
	/**
	 * Public; once the constructor finishes it is lower-case and never null.
	 */
	public String displayName;

	private long baseScore = 0;

	public ContactsSearchableRecentUser(Context context, QQAppInterface app, RecentUser recentUser, long scoreBonus) {
		// Passes 131072 (bit 17) as baseScore. Char values stay below it, so the OR in match never
		// mixes it with the low bits or the match bits.
		this(context,app,recentUser, 131072/* 2 ** 17 */, scoreBonus);
	}

	@SuppressLint("DefaultLocale")
	public ContactsSearchableRecentUser(Context context, QQAppInterface app, RecentUser recentUser, long baseScore, long scoreBonus) {
        this.context = context;
		this.scoreBonus = scoreBonus;
		this.app = app;
		this.baseScore = baseScore;

		// Seeds the name with the stored value, so types the switch does not handle, or a missing
		// FriendManager, keep it.
		displayName = recentUser.displayName;
		resolveDisplayName(recentUser);

		// Several branches can yield null, such as a friend or troop without a name. The empty
		// string keeps the toLowerCase call below from failing.
		if (displayName == null) {
			displayName = "";
		}
		
        ChnToSpell.initChnToSpellDB(this.app.getAppContext());
		displayName = displayName.toLowerCase();
		// 1: 全拼, 2: 简拼
		fullSpell = ChnToSpell.MakeSpellCode(displayName, 1).toLowerCase();
		initialsSpell = ChnToSpell.MakeSpellCode(displayName, 2).toLowerCase();
	}

	@Override
	public Object getItemData() {
		return getRecentUser();
	}

	@Override
	public String getLabel() {
		return null;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@Override
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * Overwrites displayName according to recentUser.type. Unknown types and failed lookups leave
	 * the constructor's value, and type 1006 can set it to "".
	 */
	private void resolveDisplayName(RecentUser recentUser) {
		this.recentUser = recentUser;
		String uin = recentUser.uin;
		// Manager id 4 is cast to FriendManager; when it is null the method stops after storing
		// recentUser.
		friendManager = (FriendManager) app.getManager(4);
		if (friendManager == null) {
			return;
		}
		
		// The first group of types shares one chain. Special system uins get fixed strings, and
		// type 1000 gets a troop member name. Any other type uses the friend remark, then the
		// friend name, then the stored name. The last fallback is app.getUinDisplayName, used when
		// the name is empty or just repeats the uin.
		switch (recentUser.type) {
		case 0:
		case 1000:
		case 1001:
		case 1003:
		case 1004:
		case 1005:
		case 1009:
		case 1020:
			Friends friend = friendManager.getFriend(uin);

			if (String.valueOf(AppConstants.SYSTEM_MSG_UIN).equals(uin)) {
				displayName = BaseApplicationImpl.getContext().getString(2131495894);
			} else if (String.valueOf(AppConstants.QQBROADCAST_MSG_UIN).equals(uin)) {
				displayName = context.getResources().getString(2131495892);
			} else if (String.valueOf(AppConstants.LBS_HELLO_UIN).equals(uin)) {
				displayName = context.getString(2131495179);
			} else if (String.valueOf(AppConstants.SAME_STATE_BOX_UIN).equals(uin)) {
				displayName = context.getResources().getString(2131495187);
			} else if (AppConstants.VOTE_MSG_UIN.equals(uin)) {
				displayName = context.getResources().getString(2131495933);
			} else if (recentUser.type == 1000) {
				// Type 1000 resolves the member name inside recentUser.troopUin rather than as a
				// friend.
				String headurl = friendManager.getHeadUrl(recentUser.troopUin);
				displayName = app.getTroopMemberName(uin, headurl, recentUser.troopUin, true);
			} else {
				if (friend != null) {
					displayName = !TextUtils.isEmpty(friend.remark) ? friend.remark : friend.name;
				} else {
					displayName = recentUser.displayName;
				}

				// 如果displayName为空或者等于uin
				if (TextUtils.isEmpty(displayName) || displayName.equals(uin)) {
					displayName = app.getUinDisplayName(uin, true);
				}
			}
			break;

		case 4000:
			// Only the one recommend uin gets a fixed label; other 4000 entries keep the stored
			// name.
			if (String.valueOf(AppConstants.RECOMMEND_CONTACT_UIN).equals(uin)) {
				displayName = context.getResources().getString(2131496133);
			}
			break;

		case 6000:
			displayName = context.getString(2131492912);
			break;

		case 5000:
			displayName = context.getResources().getString(2131496104);
			break;
		case 1006:
			// The phone-contact name wins first. Next comes the display name of the uin mapped
			// from the phone number, and otherwise the empty string.
			String tmp = ContactUtils.getUinByPhoneNum(app, uin);
			PhoneContactManager pcMng = (PhoneContactManager) app.getManager(6);
			PhoneContact pc = pcMng.getPhoneContact(uin);
			if (pc != null) {
				displayName = pc.name;
			} else if (tmp != null) {
				displayName = app.getUinDisplayName(tmp, true);
			} else {
				displayName = "";
			}
			break;
		case 3000:
			DiscussionInfo discussionInfo = friendManager.getDiscussionInfo(uin);
			displayName = app.getDiscussionName(uin);
			// Falls back to a name that ContactUtils builds from the discussion info when the app
			// returns none.
			if (displayName == null || displayName.equals("")) {
				displayName = ContactUtils.getDiscussionName(context, discussionInfo);
			}
			break;
		case 1008:
			PublicAccountInfo info = friendManager.getPublicAccountInfo(uin);
			if (info != null) {
				displayName = info.name;
			}
			break;
		case 1:
			TroopInfo troop = friendManager.getTroopInfo(uin);
			if (troop != null) {
				displayName = troop.troopname;
			}
			break;
		case 7000:
            // The sub-account's name is the friend remark, else the friend name, or the raw
            // realUin when no friend exists. An empty name or one equal to realUin goes through
            // getUinDisplayName, with realUin as the last resort.
            if (String.valueOf(AppConstants.SUBACCOUNT_ASSISTANT_UIN).equals(uin)) {
                displayName = context.getResources().getString(2131496105);
                
                SubAccountAssistantImpl subAccountAssistant = SubAccountAssistantImpl.getSubAccountAssistantImpl();

                String realUin = subAccountAssistant.getSubAccountUin(app);
                if (!TextUtils.isEmpty(realUin)) {
                    Friends f = friendManager.getFriend(realUin);
                    String realname = (f != null) ? (TextUtils.isEmpty(f.remark) ? f.name : f.remark) : realUin;
                    if (TextUtils.isEmpty(realname) || realname.equals(realUin)) {
                    	realname = app.getUinDisplayName(realUin, app.displayNameFlag);
                    	if (realname == null || realname.length() <= 0) {
                    		realname = realUin;
                    	}
                    }

                    // Appends the resolved name, giving for example "label ( name ) ".
                    displayName += " ( " + realname + " ) ";
                }
            }
			break;
		}
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void match(String query) {
		query = query.toLowerCase();
		// Uses the same bit layout as the other candidates. For example, with fullSpell "abc" and
		// query "ab", the prefix bit plus baseScore 131072 plus 'a' 97 gives 4295098465 before the
		// bonus.
		score = Long.MIN_VALUE;

		// 0x200000000L: 完全匹配, 4294967296L: 前缀匹配
		if (displayName != null && displayName.length() != 0
				&& (displayName.equals(query) || (fullSpell != null && fullSpell.equals(query))
				|| (initialsSpell != null && initialsSpell.equals(query)))) {
			long matchScore = baseScore
					| 0x200000000L
					| ((fullSpell != null && fullSpell.length() > 0) ? fullSpell.charAt(0) : 0);
			if (matchScore > score) {
				score = matchScore;
			}
		}
		if (displayName != null && displayName.length() != 0) {
			// displayName is already lower-case, so only the query needed lowering.
			int match_pos_0 = displayName.indexOf(query);
			int match_pos_1 = (fullSpell != null) ? fullSpell.indexOf(query) : -1;
			int match_pos_2 = (initialsSpell != null) ? initialsSpell.indexOf(query) : -1;

			if (match_pos_0 >= 0 || match_pos_1 >= 0 || match_pos_2 >= 0) {
				long matchScore = baseScore
						| ((match_pos_0 == 0 || match_pos_1 == 0 || match_pos_2 == 0) ? 4294967296L : 0)
						| ((fullSpell != null && fullSpell.length() > 0) ? fullSpell.charAt(0) : 0);
				if (matchScore > score) {
					score = matchScore;
				}
			}
		}
		// The bonus applies only to a real match, leaving Long.MIN_VALUE as the no-match marker.
		if (score != Long.MIN_VALUE) {
			score += scoreBonus;
		}
	}

	@Override
	public Drawable getAvatar() {
		return null;
	}

	@Override
	public int getIconResId() {
		return 0;
	}

	@Override
	public Drawable getBadge() {
		return null;
	}

	@Override
	public String getUin() {
		// Reads the RecentUser stored by resolveDisplayName.
		return recentUser.uin;
	}

	public RecentUser getRecentUser() {
		return recentUser;
	}
}
