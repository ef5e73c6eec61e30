/*
 * Wraps one friend record as a searchable contact. The constructor precomputes lowercase spellings
 * of the remark and name. match scores a search key against remark, name, alias and uin, and
 * records which field won. getDisplayName then builds the title and subtitle from that field. Call
 * them in the order match, getDisplayName, getSubtitle, because matchField and subtitle are
 * written by the earlier call and read by the later one.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

public class ContactSearchableFriend extends IContactSearchable {

	private String remarkSpellFull;
	private String remarkSpellInitials;
	private String nameSpellFull;
	private String nameSpellInitials;
	private QQAppInterface app;
	private Friends friend;
	/**
	 * Set by match and read by getDisplayName. It holds 0 (uin) until match records a field.
	 */
	private int matchField;
	private String title;
	private String subtitle;
	private static final int MATCH_FIELD_BUDDY_UIN = 0;
	private static final int MATCH_FIELD_BUDDY_NICKNAME = 1;
	private static final int MATCH_FIELD_BUDDY_REMARK = 2;
	private static final int MATCH_FIELD_BUDDY_SHOW_NAME = 3;
	/**
	 * The low bits of every score; the match-kind bits and the first-character bits are OR-ed on
	 * top of it.
	 */
	private long baseScore;

	@Override
	public Object getInfo() {

		return getFriend();
	}

	public ContactSearchableFriend(Context context, QQAppInterface mApp,
			Friends friend, String title, long u) {
		// The default base 0x20000 lies above the 16 bits a char can fill, so OR-ing a first
		// character into the score never disturbs it.
		this(context, mApp, friend, title, 0x20000L, u);
	}

	@SuppressLint("DefaultLocale")
	public ContactSearchableFriend(Context context, QQAppInterface mApp,
			Friends friend, String title, long baseScore, long u) {

		this.friend = friend;
		this.scoreOffset = u;
		this.title = title;
		this.baseScore = baseScore;
		this.app = mApp;
		// The spell database is initialised before MakeSpellCode is called for the remark and
		// name.
		ChnToSpell.initChnToSpellDB(context);
		// The spellings stay null when the remark or name is null or empty, and match tests for
		// that null.
		if (this.friend.remark != null && this.friend.remark.length() != 0) {
			remarkSpellFull = ChnToSpell.MakeSpellCode(this.friend.remark, 1)
					.toLowerCase();
			remarkSpellInitials = ChnToSpell.MakeSpellCode(
					this.friend.remark, 2).toLowerCase();
		}
		if (this.friend.name != null && this.friend.name.length() != 0) {
			nameSpellFull = ChnToSpell.MakeSpellCode(this.friend.name, 1)
					.toLowerCase();
			nameSpellInitials = ChnToSpell.MakeSpellCode(
					this.friend.name, 2).toLowerCase();
		}

	}

	@Override
	public String getTitle() {

		return title;
	}

	@Override
	public String getSubtitle() {

		// subtitle is filled only by getDisplayName, so a call before it returns null. A subtitle
		// abc comes back as (abc).
		return subtitle != null ? String.format("(%s)", subtitle) : null;
	}

	// Bit 0x200000000 marks an exact match, bit 0x100000000 a match at the start
	@Override
	@SuppressLint("DefaultLocale")
	public void match(String key) {
		String remark = friend.remark != null ? friend.remark.toLowerCase()
				: null;
		String name = friend.name != null ? friend.name.toLowerCase() : null;
		String uin = friend.uin != null ? friend.uin : null;
		String alias = friend.alias != null ? friend.alias.toLowerCase() : null;
		String remarkSpellFull = this.remarkSpellFull;
		String remarkSpellInitials = this.remarkSpellInitials;
		String nameSpellFull = this.nameSpellFull;
		String nameSpellInitials = this.nameSpellInitials;

		// key must not be null. Remark, name, alias and the spellings are lowercased too, so these
		// comparisons ignore case.
		key = key.toLowerCase();
		// Long.MIN_VALUE means no match. Any candidate below replaces it.
		score = Long.MIN_VALUE;

		if (remark != null
				&& remark.length() != 0
				&& (remark.equals(key) || remarkSpellFull != null
						&& remarkSpellFull.equals(key) || remarkSpellInitials != null
						&& remarkSpellInitials.equals(key))) {

			// With the default base and a remark spelled zhang, an exact hit gives 0x20000 |
			// 0x200000000 | 'z' (0x7A) = 0x20002007A.
			long u = baseScore;
			u |= 0x200000000L;
			u |= remarkSpellFull != null && remarkSpellFull.length() > 0 ? remarkSpellFull
					.charAt(0) : (char) 0;

			// The strict comparison lets the earlier check keep ties. Among exact hits the order
			// is remark, name, alias, uin.
			if (u > score) {
				score = u;
				matchField = MATCH_FIELD_BUDDY_REMARK;
			}
		}

		if (name != null
				&& name.length() != 0
				&& (name.equals(key) || nameSpellFull != null
						&& nameSpellFull.equals(key) || nameSpellInitials != null
						&& nameSpellInitials.equals(key))) {
			long u = baseScore;
			u |= 0x200000000L;
			u |= nameSpellFull != null && nameSpellFull.length() > 0 ? nameSpellFull
					.charAt(0) : (char) 0;

			if (u > score) {
				score = u;
				matchField = MATCH_FIELD_BUDDY_NICKNAME;
			}
		}

		// The alias is lowercased like the key; the uin is compared as it is.
		if (alias != null && alias.length() != 0 && alias.equals(key)) {
			long u = baseScore;
			u |= 0x200000000L;
			u |= alias.charAt(0);

			if (u > score) {
				score = u;
				matchField = MATCH_FIELD_BUDDY_SHOW_NAME;
			}
		}

		// When cSpecialFlag is 1, the uin never matches, exactly or as a substring.
		if (1 != friend.cSpecialFlag && uin != null && uin.equals(key)) {
			long u = baseScore;
			u |= 0x200000000L;
			u |= uin.charAt(0);

			if (u > score) {
				score = u;
				matchField = MATCH_FIELD_BUDDY_UIN;
			}
		}

		// The substring phase follows. Its top bit is at most 0x100000000, so with the same base
		// it can never outscore an exact hit. Among substring hits, the prefix bit and then the
		// first character decide.
		if (remark != null && remark.length() != 0) {

			// An empty key gives indexOf 0, so every non-empty remark counts as a prefix match.
			int remarkPos = remark.indexOf(key);
			int remarkSpellFullPos = remarkSpellFull != null ? remarkSpellFull
					.indexOf(key) : -1;
			int remarkSpellInitialsPos = remarkSpellInitials != null ? remarkSpellInitials
					.indexOf(key) : -1;
			if (remarkPos >= 0 || remarkSpellFullPos >= 0
					|| remarkSpellInitialsPos >= 0) {
				long u = baseScore;
				u |= remarkPos == 0 || remarkSpellFullPos == 0
						|| remarkSpellInitialsPos == 0 ? 0x100000000L
						: 0;
				u |= remarkSpellFull != null && remarkSpellFull.length() > 0 ? remarkSpellFull
						.charAt(0) : (char) 0;

				if (u > score) {
					score = u;
					matchField = MATCH_FIELD_BUDDY_REMARK;
				}
			}
		}

		if (name != null && name.length() != 0) {
			int namePos = name.indexOf(key);
			int nameSpellFullPos = nameSpellFull != null ? nameSpellFull
					.indexOf(key) : -1;
			int nameSpellInitialsPos = nameSpellInitials != null ? nameSpellInitials
					.indexOf(key) : -1;
			if (namePos >= 0 || nameSpellFullPos >= 0
					|| nameSpellInitialsPos >= 0) {
				long u = baseScore;
				u |= namePos == 0 || nameSpellFullPos == 0
						|| nameSpellInitialsPos == 0 ? 0x100000000L : 0;
				u |= nameSpellFull != null && nameSpellFull.length() > 0 ? nameSpellFull
						.charAt(0) : (char) 0;

				if (u > score) {
					score = u;
					matchField = MATCH_FIELD_BUDDY_NICKNAME;
				}
			}
		}

		// An alias substring gets neither bit and ranks only by base and first character.
		if (alias != null && alias.length() != 0 && alias.indexOf(key) >= 0) {
			long u = baseScore;
			u |= 0;
			u |= alias.charAt(0);

			if (u > score) {
				score = u;
				matchField = MATCH_FIELD_BUDDY_SHOW_NAME;
			}
		}

		if (1 != friend.cSpecialFlag && uin != null) {
			int uinPos = uin.indexOf(key);
			if (uinPos >= 0) {
				long u = baseScore;
				u |= uinPos == 0 ? 0x100000000L : 0;
				u |= uin.charAt(0);

				if (u > score) {
					score = u;
					matchField = MATCH_FIELD_BUDDY_UIN;
				}
			}
		}

		// The offset is added only on a match, so a miss keeps the Long.MIN_VALUE sentinel.
		if (score != Long.MIN_VALUE) {
			score += scoreOffset;
		}
	}

	@Override
	public String getDisplayName() {
		String remarkName = friend.remark;
		String showName = friend.name;
		String InnerName = friend.alias;
		String uin = friend.uin;
		String result = null;

		// The matched field becomes the subtitle, and the remark or name becomes the title. A
		// contact with neither shows the matched field alone.
		switch (matchField) {
		case MATCH_FIELD_BUDDY_UIN:
			if ((showName != null && showName.length() != 0)
					|| (remarkName != null && remarkName.length() != 0)) {
				result = String.format("%s", !TextUtils
						.isEmpty(remarkName) ? remarkName : showName);
				// Side effect: getSubtitle reads this value later.
				subtitle = getAliasOrUin();
			} else {
				result = uin;
			}
			break;
		case MATCH_FIELD_BUDDY_NICKNAME:
			if (remarkName != null && remarkName.length() != 0) {
				result = String.format("%s", remarkName);
				subtitle = showName;
			} else {
				result = String.format("%s", showName);
				subtitle = getAliasOrUin();
			}
			break;
		case MATCH_FIELD_BUDDY_REMARK:
			if (showName != null && showName.length() != 0) {
				result = String.format("%s", remarkName);
				subtitle = showName;
			} else {
				result = remarkName;
			}
			break;
		case MATCH_FIELD_BUDDY_SHOW_NAME:
			if ((showName != null && showName.length() != 0)
					|| (remarkName != null && remarkName.length() != 0)) {
				// The title comes from ContactUtils.getFriendName, and the alias goes to the
				// subtitle.
				result = String.format("%s", ContactUtils.getFriendName(friend));
				subtitle = InnerName;
			} else {
				result = InnerName;
			}
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * An empty or null alias falls back to the uin.
	 */
	private String getAliasOrUin() {
		if (!TextUtils.isEmpty(friend.alias)) {
			return friend.alias;
		}
		return friend.uin;
	}

	@Override
	public Drawable getAvatar() {
		return FaceDrawable.getFaceDrawable(app, 1, friend.uin);
	}

	@Override
	public int getType() {

		return 0;
	}

	public Friends getFriend() {

		return this.friend;
	}

	@Override
	public Drawable getBadge() {

		return null;
	}

	@Override
	public String getUin() {
		return friend.uin;
	}

}
