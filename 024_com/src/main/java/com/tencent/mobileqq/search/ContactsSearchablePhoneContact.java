/*
 * Wraps one PhoneContact as a search candidate scored against a query by its name, full and
 * initial pinyin, and mobile number. It uses the same bit layout as the group candidate: bit 33
 * for exact, bit 32 for prefix, the first pinyin or number character in the low bits, all ORed
 * into baseScore. The constructor lowercases the name and pinyin once, so match only lowercases
 * the query. It does not record which field matched; its display name is always the contact name.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PhoneContact;

/**
 * 可搜索的通讯录联系人
 * 
 */
@SuppressWarnings("deprecation")
public class ContactsSearchablePhoneContact extends IContactSearchable {

    private Context context;

	public PhoneContact contact;

	private long baseScore = 0;

	private String mobileNumber;
	private String lowerName;
	private String fullPinyin;
	private String initialPinyin;

	public ContactsSearchablePhoneContact(Context context, QQAppInterface app, PhoneContact contact, long scoreBonus) {
		// Base 65536 sets bit 16, above any char value (at most 0xFFFF) and below the prefix bit
		// 32, so it never overlaps the other score parts.
		this(context,app,contact, 65536/* 2 ** 16 */, scoreBonus);
        this.context = context;
	}

	@SuppressLint("DefaultLocale")
	public ContactsSearchablePhoneContact(Context context, QQAppInterface app, PhoneContact contact, long baseScore, long scoreBonus) {
		this.context = context;
		this.baseScore = baseScore;
		this.scoreBonus = scoreBonus;

		this.contact = contact;
		// The name may be null and is checked; pinyinAll and pinyinInitial are lowercased with no
		// check, so they must be non-null.
		lowerName = contact.name;
		if (lowerName != null) {
			lowerName = lowerName.toLowerCase();
		}
		mobileNumber = contact.mobileNo;
		fullPinyin = contact.pinyinAll.toLowerCase();
		initialPinyin = contact.pinyinInitial.toLowerCase();
	}

	@Override
	public Object getItemData() {
		return getContact();
	}

	@Override
	public String getLabel() {
		return context.getString(2131497001);
	}

	@Override
	public String getSubtitle() {
		return String.format("(%s)", contact.mobileNo);
	}

	@Override
	public String getDisplayName() {
		// %s turns a null name into the text "null" instead of throwing.
		return String.format("%s", contact.name);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void match(String query) {
		// Checks run as exact name or pinyin, exact number, name or pinyin substring, then number
		// substring; a later score replaces the current one only if strictly higher.
		query = query.toLowerCase();
		score = Long.MIN_VALUE;

		// 0x200000000L: 完全匹配, 4294967296L: 前缀匹配
		if (lowerName != null && lowerName.length() != 0
				&& (lowerName.equals(query) || (fullPinyin != null && fullPinyin.equals(query))
				|| (initialPinyin != null && initialPinyin.equals(query)))) {
			long matchScore = baseScore | 0x200000000L
					| ((fullPinyin != null && fullPinyin.length() > 0) ? fullPinyin.charAt(0) : 0);
			if (matchScore > score) {
				score = matchScore;
			}
		}

		if (mobileNumber != null && mobileNumber.equals(query)) {
			// Example with the default base: query "13800" equal to the number gives 65536 |
			// 0x200000000 | '1' (49) = 8590000177.
			long matchScore = baseScore | 0x200000000L | mobileNumber.charAt(0);
			if (matchScore > score) {
				score = matchScore;
			}
		}

		// An empty query is found at index 0 in any non-empty name, so it counts as a prefix
		// match.
		if (lowerName != null && lowerName.length() != 0) {
			int match_pos_0 = lowerName.indexOf(query);
			int match_pos_1 = (fullPinyin != null) ? fullPinyin.indexOf(query) : -1;
			int match_pos_2 = (initialPinyin != null) ? initialPinyin.indexOf(query) : -1;

			if (match_pos_0 >= 0 || match_pos_1 >= 0 || match_pos_2 >= 0) {
				long matchScore = baseScore
						| ((match_pos_0 == 0 || match_pos_1 == 0 || match_pos_2 == 0) ? 4294967296L : 0)
						| ((fullPinyin != null && fullPinyin.length() > 0) ? fullPinyin.charAt(0) : 0);
				if (matchScore > score) {
					score = matchScore;
				}
			}
		}

		if (mobileNumber != null) {
			int match_pos_0 = mobileNumber.indexOf(query);
			if (match_pos_0 >= 0) {
				long matchScore = baseScore
						| ((match_pos_0 == 0) ? 4294967296L : 0)
						| mobileNumber.charAt(0);
				if (matchScore > score) {
					score = matchScore;
				}
			}

		}

		// The score stays Long.MIN_VALUE when nothing matched; the bonus is added only otherwise.
		if (score != Long.MIN_VALUE) {
			score += scoreBonus;
		}
	}

	@Override
	public Drawable getAvatar() {
		return null;
	}

	@Override
	public Drawable getBadge() {
		return null;
	}

	@Override
	public int getIconResId() {
		return 0;
	}

	@Override
	public String getUin() {
		String uin = contact.uin;
		// A uin of "0" falls back to the mobile number as the id, the same test the adapter uses
		// to choose a phone-book avatar.
		return uin.equals("0") ? contact.mobileNo : uin;
	}

	public PhoneContact getContact() {
		return contact;
	}
}
