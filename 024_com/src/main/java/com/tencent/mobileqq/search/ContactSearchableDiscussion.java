/*
 * Represents one discussion group as a contact-search candidate. The constructor precomputes two
 * lowercase spell codes of the discussion name and loads the member list through the manager taken
 * from the app. Each match call scores the key against the name, then against every member's name
 * and inteRemark. The best result is kept in the inherited score, and matchField records which
 * kind of field produced it. getTitle and getDisplayName read matchField, so they follow the last
 * match call. A score of Long.MIN_VALUE means nothing matched.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.mobileqq.utils.ContactUtils;

import java.util.ArrayList;

public class ContactSearchableDiscussion extends IContactSearchable {
	private Context context;
	private DiscussionInfo discussionInfo;
	private FriendManager friendManager;
	private ArrayList<DiscussionMemberInfo> members;
	/**
	 * Occupies the bits above the 16-bit character slot and defaults to 65536 (0x10000), so the
	 * first spell-code character OR-ed in below it never overlaps it.
	 */
	private long baseScore;
	private String memberCountText;
	/**
	 * Both spell codes stay null when the discussion name is null or empty, and match then skips
	 * name matching.
	 */
	private String spellInitials;
	private String spellFull;
	private static final int MATCH_FIELD_DISCUSSION_NONE = 0;
	private static final int MATCH_FIELD_DISCUSSION_NAME = 1;
	private static final int MATCH_FIELD_DISCUSSION_MEMBER = 2;
	private int matchField = MATCH_FIELD_DISCUSSION_NONE;
	private String title;
	/**
	 * Member name or inteRemark that won the member scan; getDisplayName appends it.
	 */
	private String matchedText;
	private QQAppInterface app;

	@Override
	public Object getInfo() {

		return getDiscussionInfo();
	}

	@SuppressLint("DefaultLocale")
	public ContactSearchableDiscussion(Context context, QQAppInterface mApp,
			DiscussionInfo discussionInfo, int memberCount, long baseScore,
			long u) {
		this.context = context;
		this.scoreOffset = u;
		this.app = mApp;
		this.discussionInfo = discussionInfo;
		this.title = context
				.getString(R.string.contactswithqqgroup_friendListFrame_title);
		// Example: 12 members give "(12)", which getSubtitle returns unchanged.
		this.memberCountText = String.format("(%d)", memberCount);
		this.baseScore = baseScore;
		// Initialised before MakeSpellCode is used here; matchMembers initialises it again before
		// its own spell codes.
		ChnToSpell.initChnToSpellDB(context);
		if (discussionInfo.discussionName != null
				&& discussionInfo.discussionName.length() != 0) {

			spellInitials = ChnToSpell.MakeSpellCode(
					discussionInfo.discussionName, 1).toLowerCase();
			spellFull = ChnToSpell.MakeSpellCode(discussionInfo.discussionName,
					2).toLowerCase();
		}
		// The member list is loaded once here and scanned on every match call; a null list
		// disables member matching.
		friendManager = (FriendManager) this.app
				.getManager(4);
		this.members = friendManager
				.getDiscussionMembers(this.discussionInfo.uin);
	}

	public ContactSearchableDiscussion(Context context, QQAppInterface mApp,
			DiscussionInfo discussionInfo, int memberCount, long u) {
		// The default base 65536 is below the 0x20000 used by friend and public-account
		// candidates. With equal flag bits, a discussion therefore ranks lower before scoreOffset
		// is added, because 0x10000 plus at most 0xFFFF stays under 0x20000.
		this(context, mApp, discussionInfo, memberCount, 65536L, u);
	}

	@Override
	public String getTitle() {
		// A member hit replaces the group title with the name-card-match string.
		if (matchField == MATCH_FIELD_DISCUSSION_MEMBER) {
			return context
					.getString(R.string.contactswithdiscussion_nameCardMatch);
		}

		return title;
	}

	@Override
	public String getSubtitle() {
		return memberCountText;
	}

	// Bit 0x200000000 marks an exact match, bit 0x100000000 a match at the start
	@Override
	@SuppressLint("DefaultLocale")
	public void match(String s) {
		// The lowercased key is also what matchMembers receives.
		s = s.toLowerCase();
		String name = discussionInfo.discussionName != null ? discussionInfo.discussionName
				.toLowerCase() : null;
		
		String spellInitials = this.spellInitials;
		String spellFull = this.spellFull;

		if (name != null && name.length() != 0) {
			// Exact hit example: base 0x10000 with a spell code starting with 'a' (0x61) gives
			// 0x200010061.
			if (name.equals(s) || spellInitials != null
					&& spellInitials.equals(s) || spellFull != null
					&& spellFull.equals(s)) {
				score = baseScore;
				score |= 0x200000000L;
				score |= (spellInitials != null && spellInitials.length() > 0 ? spellInitials
						.charAt(0) : (char) 0);
				matchField = MATCH_FIELD_DISCUSSION_NAME;
			}

			else {
				// Any substring position counts. The start bit is set only if one of the three
				// positions is 0, so a prefix hit outranks a mid-string hit whatever the
				// character.
				int nameContactPos = name.indexOf(s);
				int spellInitialsPos = spellInitials != null ? spellInitials
						.indexOf(s) : -1;
				int spellFullPos = spellFull != null ? spellFull.indexOf(s) : -1;

				if (nameContactPos >= 0 || spellInitialsPos >= 0
						|| spellFullPos >= 0) {
					score = baseScore;
					score |= nameContactPos == 0 || spellInitialsPos == 0
							|| spellFullPos == 0 ? 0x100000000L : 0;
					score |= spellInitials != null && spellInitials.length() > 0 ? spellInitials
							.charAt(0) : (char) 0;
					matchField = MATCH_FIELD_DISCUSSION_NAME;
				} else
					score = Long.MIN_VALUE;
			}
		} else
			score = Long.MIN_VALUE;

		// The member scan runs even after a name match and replaces it only with a strictly higher
		// score. For example, an exact name hit of 0x200010061 loses to an exact member hit whose
		// spell code starts with 'b', which scores 0x200010062.
		matchMembers(s);
		// scoreOffset is added only when the discussion name itself won, so a member win carries
		// no offset.
		if (score != Long.MIN_VALUE && MATCH_FIELD_DISCUSSION_NAME == matchField) {

			score += scoreOffset;
		}
	}

	@SuppressLint("DefaultLocale")
	private void matchMembers(String key) {
		DiscussionMemberInfo member = null;
		String name;
		String remark;
		String spellInitials;
		String spellFull;

		// For each member, the name is tried first and then inteRemark. Each candidate u must
		// strictly exceed the running score, so an earlier hit keeps a tie.
		if (members != null) {
			ChnToSpell.initChnToSpellDB(context);
			for (int i = 0; i < members.size(); ++i) {
				member = members.get(i);
				name = member.memberName;
				spellInitials = ChnToSpell.MakeSpellCode(name, 1)
						.toLowerCase();
				spellFull = ChnToSpell.MakeSpellCode(name, 2)
						.toLowerCase();
				// u stays Long.MIN_VALUE unless a field of this member matches.
				long u = Long.MIN_VALUE;

				if (name != null && name.length() != 0) {
					if (name.equals(key)
							|| spellInitials != null
							&& spellInitials.equals(key)
							|| spellFull != null
							&& spellFull.equals(key)) {

						u = baseScore;
						u |= 0x200000000L;
						u |= (spellInitials != null && spellInitials.length() > 0 ? spellInitials
								.charAt(0) : (char) 0);

						if (u > score) {
							score = u;
							matchField = MATCH_FIELD_DISCUSSION_MEMBER;
							matchedText = name;
						}
					}

					else {
						int namePos = name.indexOf(key);
						int spellInitialsPos = spellInitials != null ? spellInitials
								.indexOf(key) : -1;
						int spellFullPos = spellFull != null ? spellFull
								.indexOf(key) : -1;

						if (namePos >= 0 || spellInitialsPos >= 0
								|| spellFullPos >= 0) {

							u = baseScore;
							u |= namePos == 0 || spellInitialsPos == 0
									|| spellFullPos == 0 ? 0x100000000L
									: 0;
							u |= spellInitials != null
									&& spellInitials.length() > 0 ? spellInitials
									.charAt(0) : (char) 0;

							if (u > score) {

								score = u;
								matchField = MATCH_FIELD_DISCUSSION_MEMBER;
								matchedText = name;
							}
						}
					}
				}

				// The remark is still tried when the name is empty, because the name checks do not
				// skip to the next member.
				remark = member.inteRemark;
				spellInitials = ChnToSpell.MakeSpellCode(remark, 1)
						.toLowerCase();
				spellFull = ChnToSpell.MakeSpellCode(remark, 2)
						.toLowerCase();

				// Members with no remark stop here; the continue is the last step of the iteration
				// anyway.
				if (remark == null || remark.length() == 0) {
					continue;
				}
				if (remark.equals(key) || spellInitials != null
						&& spellInitials.equals(key) || spellFull != null
						&& spellFull.equals(key)) {
					u = baseScore;
					u |= 0x200000000L;
					u |= (spellInitials != null && spellInitials.length() > 0 ? spellInitials
							.charAt(0) : (char) 0);

					if (u > score) {

						score = u;
						matchField = MATCH_FIELD_DISCUSSION_MEMBER;
						matchedText = remark;
					}
				}

				else {

					int namePos = remark.indexOf(key);
					int spellInitialsPos = spellInitials != null ? spellInitials
							.indexOf(key) : -1;
					int spellFullPos = spellFull != null ? spellFull.indexOf(key)
							: -1;

					if (namePos >= 0 || spellInitialsPos >= 0
							|| spellFullPos >= 0) {
						u = baseScore;
						u |= namePos == 0 || spellInitialsPos == 0
								|| spellFullPos == 0 ? 0x100000000L
								: 0;
						u |= spellInitials != null && spellInitials.length() > 0 ? spellInitials
								.charAt(0) : (char) 0;

						if (u > score) {

							score = u;
							matchField = MATCH_FIELD_DISCUSSION_MEMBER;
							matchedText = remark;
						}
					}
				}
			}
		}
	}

	@Override
	public String getDisplayName() {
		String displayName = ContactUtils.getDiscussionName(context,
				discussionInfo);
		// Example: discussion "X" won through member text "Y" is shown as "X(Y) ", with a trailing
		// space.
		if (matchField == MATCH_FIELD_DISCUSSION_MEMBER) {
			displayName = String.format("%s(%s) ", displayName,
					this.matchedText);
		}
		return displayName;
	}

	@Override
	public Drawable getAvatar() {
		return FaceDrawable.getFaceDrawable(app, 101, discussionInfo.uin);
	}

	@Override
	public int getType() {

		return 0;
	}

	public DiscussionInfo getDiscussionInfo() {
		return this.discussionInfo;
	}

	@Override
	public Drawable getBadge() {

		return null;
	}

	@Override
	public String getUin() {
		return discussionInfo.uin;
	}

}
