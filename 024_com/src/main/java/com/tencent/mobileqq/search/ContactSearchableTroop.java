/*
 * Wraps one TroopInfo as a search candidate that scores itself against a query by the group name,
 * its full and initial spellings, and the group uin. The constructor builds the lowercase
 * spellings once, and match must run before getDisplayName, since match sets both the score and
 * the field that won. A score is a bit field ORed into baseScore: bit 33 for an exact match, bit
 * 32 for a prefix match, and the first spelling or uin character in the low bits, so exact beats
 * prefix beats substring. scoreBonus is added only when something matched.
 */
package com.tencent.mobileqq.search;

import com.tencent.mobileqq.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

/**
 * 可搜索的群
 * 
 */
@SuppressWarnings("deprecation")
public class ContactSearchableTroop extends IContactSearchable {

	/**
	 * Values kept in matchType, which getDisplayName switches on; an unset matchType is 0, the
	 * same as MATCH_FIELD_TROOP_UIN.
	 */
	private static final int MATCH_FIELD_TROOP_UIN = 0;
	private static final int MATCH_FIELD_TROOP_NAME = 1;

	private String troopLabel;

	/**
	 * High-order part ORed, not added, into every candidate score; the four-argument constructor
	 * passes 0.
	 */
	private long baseScore = 0;

	private TroopInfo troopInfo;
	private QQAppInterface app;

	private String fullSpell;
	private String initialsSpell;

	private int matchType;

	public ContactSearchableTroop(Context context, QQAppInterface app, TroopInfo troopInfo, long scoreBonus) {
		this(context, app, troopInfo, 0, scoreBonus);
	}

	@SuppressLint("DefaultLocale")
	public ContactSearchableTroop(Context context, QQAppInterface app, TroopInfo troopInfo, long baseScore, long scoreBonus) {
		this.app = app;
		this.troopInfo = troopInfo;
		this.scoreBonus = scoreBonus;
		troopLabel = context.getString(R.string.contact_search_troop_label);
		this.baseScore = baseScore;

		// The spelling database is initialised before MakeSpellCode below reads it.
		ChnToSpell.initChnToSpellDB(context);

		// With no name both spellings stay null; match checks them for null, so such a troop can
		// still match by uin.
		if (this.troopInfo.troopname == null || this.troopInfo.troopname.length() == 0) {
			return;
		}

		// 1: 全拼, 2: 简拼
		fullSpell = ChnToSpell.MakeSpellCode(this.troopInfo.troopname, 1).toLowerCase();
		initialsSpell = ChnToSpell.MakeSpellCode(this.troopInfo.troopname, 2).toLowerCase();
	}

	@Override
	public Object getItemData() {
		return getTroopInfo();
	}

	@Override
	public String getLabel() {
		return troopLabel;
	}

	@Override
	public String getSubtitle() {
		return null;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void match(String query) {
		// Only the name is lowercased; the uin is compared to the lowercased query as it is.
		String troopName = (this.troopInfo.troopname != null) ? this.troopInfo.troopname.toLowerCase() : null;
		String troopUin = (this.troopInfo.troopuin != null) ? this.troopInfo.troopuin : null;

		query = query.toLowerCase();
		// Long.MIN_VALUE means no match; each later check replaces the score only when strictly
		// higher, so on a tie the earlier check and its matchType win.
		score = Long.MIN_VALUE;

		// 0x200000000L: 完全匹配, 4294967296L: 前缀匹配
		if (troopName != null && troopName.length() != 0
				&& (troopName.equals(query)
				|| (fullSpell != null && fullSpell.equals(query))
				|| (initialsSpell != null && initialsSpell.equals(query)))) {
			// Example: spelling "abc", query "abc", baseScore 0 gives 0x200000000 | 'a' (97) =
			// 8589934689.
			long matchScore = baseScore
					| 0x200000000L
					| ((fullSpell != null && fullSpell.length() > 0) ? fullSpell.charAt(0) : 0);
			if (matchScore > score) {
				score = matchScore;
				matchType = MATCH_FIELD_TROOP_NAME;
			}
		}

		if (troopUin != null && troopUin.equals(query)) {
			long matchScore = baseScore
					| 0x200000000L | troopUin.charAt(0);
			if (matchScore > score) {
				score = matchScore;
				matchType = MATCH_FIELD_TROOP_UIN;
			}
		}

		if (troopName != null && troopName.length() != 0) {
			// An empty query is found at index 0, so every named troop counts as a prefix match.
			int match_pos_0 = troopName.indexOf(query);
			int match_pos_1 = (fullSpell != null) ? fullSpell.indexOf(query) : -1;
			int match_pos_2 = (initialsSpell != null) ? initialsSpell.indexOf(query) : -1;

			if (match_pos_0 >= 0 || match_pos_1 >= 0 || match_pos_2 >= 0) {
				// Bit 32 (4294967296) is set if any of the three forms starts with the query; a
				// hit inside the text keeps only baseScore and the character, e.g. 97 for spelling
				// "abc" with baseScore 0.
				long matchScore = baseScore
						| ((match_pos_0 == 0 || match_pos_1 == 0 || match_pos_2 == 0) ? 4294967296L : 0)
						| ((fullSpell != null && fullSpell.length() > 0) ? fullSpell.charAt(0) : 0);
				if (matchScore > score) {
					score = matchScore;
					matchType = MATCH_FIELD_TROOP_NAME;
				}
			}
		}

		if (troopUin != null) {
			int match_pos_0 = troopUin.indexOf(query);
			if (match_pos_0 >= 0) {
				long matchScore = baseScore
						| ((match_pos_0 == 0) ? 4294967296L : 0)
						| troopUin.charAt(0);
				if (matchScore > score) {
					score = matchScore;
					matchType = MATCH_FIELD_TROOP_UIN;
				}
			}

		}

		// Unmatched items stay at exactly Long.MIN_VALUE because the bonus is added only to real
		// matches.
		if (score != Long.MIN_VALUE) {
			score += scoreBonus;
		}
	}

	@Override
	public String getDisplayName() {
		String result = null;

		switch (matchType) {
		case MATCH_FIELD_TROOP_NAME:
			result = this.troopInfo.troopname;
			break;

		case MATCH_FIELD_TROOP_UIN:
			// A uin match puts the uin in parentheses after the name; a null name is formatted as
			// the text "null".
			result = String.format("%s(%s)", this.troopInfo.troopname, this.troopInfo.troopuin);
			break;
		}

		return result;
	}

	@Override
	public Drawable getAvatar() {
		return app.getTroopFaceDrawable(troopInfo.troopuin);
	}

	@Override
	public Drawable getBadge() {
		return null;
	}

	@Override
	public int getIconResId() {
		// The state icon is shown only when getTroopState reports 3; 0 means no icon.
		return (app.getTroopState(troopInfo.troopuin) == 3) ? R.drawable.contact_search_troop_state : 0;
	}

	@Override
	public String getUin() {
		return this.troopInfo.troopuin;
	}

	public TroopInfo getTroopInfo() {
		return troopInfo;
	}
}
