/*
 * Wraps a PublicAccountInfo as a contact-search candidate, matching the key against the account
 * name and two lowercase spell codes computed once in the constructor. An exact case-insensitive
 * hit on any of the three sets the exact bit. Otherwise the best of three substring scores is
 * taken, and Long.MIN_VALUE signals no match.
 */
package com.tencent.mobileqq.search;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ChnToSpell;

public class ContactSearchablePublicAccount extends IContactSearchable {

	private PublicAccountInfo info;
	private String spellFull;
	private String spellInitials;
	private QQAppInterface app;
	private long baseScore;
	private String title;

	@Override
	public Object getInfo() {

		return getPublicAccountInfo();
	}
	
	public ContactSearchablePublicAccount(QQAppInterface app, 
			PublicAccountInfo info, String title, long u) {
		this(app, info, title, 0x20000L, u);
	}
	
	public ContactSearchablePublicAccount(QQAppInterface app, PublicAccountInfo info,
			String title, long baseScore, long u) {
		
		this.app = app;
		this.scoreOffset = u;
		this.info = info;
		this.title = title;
		this.baseScore = baseScore;
		
		ChnToSpell.initChnToSpellDB(app.getAppContext());
		spellFull = ChnToSpell.MakeSpellCode(this.info.name, 1).toLowerCase();
		spellInitials = ChnToSpell.MakeSpellCode(this.info.name, 2).toLowerCase();
	}

	// Bit 0x200000000 marks an exact match, bit 0x100000000 a match at the start
	@Override
	public void match(String key) {
		
		// A null or empty key never matches.
		if (key == null || key.length() == 0) {
			this.score = Long.MIN_VALUE;
			return;
		}
		
		long scoreExact = 0;
		long scoreIgnoreCase = 0;
		
		// The exact branch sets only the base and the exact bit, with no character; for example,
		// the default base gives 0x200020000.
		if ((this.info.name != null && this.info.name.equalsIgnoreCase(key))
			|| (spellFull != null && spellFull.equalsIgnoreCase(key))
			|| (spellInitials != null && spellInitials.equalsIgnoreCase(key))) {
			
			this.score = baseScore;
    		this.score |= 0x200000000L;
    		
		} else {
			
			// The raw name is searched case-sensitively with the key as given, and both spell
			// codes are searched with the lowercased key. All three scores take their character
			// from spellFull.
			scoreExact = scoreExact(this.info.name, key, spellFull);
			scoreIgnoreCase = scoreIgnoreCase(spellFull, key, spellFull);
			long scoreSpecl = scoreIgnoreCase(spellInitials, key, spellFull);
			
			// Each helper returns Long.MIN_VALUE on a miss, so the maximum is Long.MIN_VALUE only
			// when all three miss.
			this.score = Math.max(scoreExact, scoreIgnoreCase);
			this.score = Math.max(this.score, scoreSpecl);
		}
		
		if (this.score != Long.MIN_VALUE) {

			this.score += this.scoreOffset;
		}
	}

	/**
	 * Position 0 adds the start bit, and any later position adds only the base and the character.
	 * Example: with base 0x20000 and matchField "abc", a key found at position 1 gives 0x20061,
	 * and at position 0 gives 0x100020061.
	 */
	private long scoreExact(String string, String key, String matchField) {

		long vRet = Long.MIN_VALUE;
		if (string != null) {
			int result = string.indexOf(key);
			if (result == 0) {
				vRet = baseScore;
				vRet |= 0x100000000L;
				vRet |= matchField != null && matchField.length() > 0 ? matchField.charAt(0) :  (char)0; 
			} else if (result > 0) {
				vRet = baseScore;
				vRet |= 0;
				vRet |= matchField != null && matchField.length() > 0 ? matchField.charAt(0) :  (char)0;
			}
		}
		
		return vRet;

	}

	/**
	 * Works like scoreExact but lowercases the key first, which matches the already lowercased
	 * spell codes.
	 */
	private long scoreIgnoreCase(String string, String key, String matchField) {

		long vRet = Long.MIN_VALUE;
		if (string != null) {
			int result = string.indexOf(key.toLowerCase());
			if (result == 0) {
				vRet = baseScore;
				vRet |= 0x100000000L;
				vRet |= matchField != null && matchField.length() > 0 ? matchField.charAt(0) :  (char)0; 
			} else if (result > 0) {
				vRet = baseScore;
				vRet |= 0;
				vRet |= matchField != null && matchField.length() > 0 ? matchField.charAt(0) :  (char)0;
			}
		}
		
		return vRet;
	}

	@Override
	public String getDisplayName() {
		
		return this.info.name;
	}

	@Override
	public Drawable getAvatar() {
		
		return FaceDrawable.getFaceDrawable(this.app,
				1, String.valueOf(this.info.uin));
	}
	
	@Override
	public int getType() {

		return 0;
	}

	@Override
	public String getTitle() {
		
		return title;
	}

	@Override
	public String getSubtitle() {

		return null;
	}
	
	public PublicAccountInfo getPublicAccountInfo() {
		
		return info;
	}
	
	@Override
	public Drawable getBadge() {
		
		// Grade 0 or below gets no badge.
		if (this.info.certifiedGrade <= 0)
			return null;
	
		return app.getAppContext().getResources().getDrawable(R.drawable.icon_public_vip);
	}
	
	@Override
	public String getUin() {
		return String.valueOf(this.info.uin);
	}

}
