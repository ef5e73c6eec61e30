/*
 * Wraps one discussion member as a searchable contact. The constructor looks up a friend remark
 * for the member's uin and precomputes lowercase spellings of that remark, the inteRemark and the
 * member name. match() scores a search key against these texts in a fixed order: friend remark,
 * inteRemark, memberName, then memberUin. The first field that matches in any way sets score and
 * matchType, adds weight and ends the search. getDisplayName() then picks a title from matchType
 * and, as a side effect, sets matchedText, which getSubtitle() formats, so the display name must
 * be fetched before the subtitle for the subtitle to be current.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

public class SearchableDiscussionMember extends IContactSearchable {
	/**
	 * Stays null unless the friends manager finds an entry for this uin that isFriend() and has a
	 * non-empty remark; the remark spellings are set together with it.
	 */
	private String remark;
    private String remarkPinyinFull;
    private String remarkPinyinFirst;
    /**
     * Filled only when no friend remark was set, so when a remark exists the inteRemark step of
     * match() can compare only the raw inteRemark.
     */
    private String inteRemarkPinyinFull;
    private String inteRemarkPinyinFirst;
    private String memberNamePinyinFull;
    private String memberNamePinyinFirst;
	/**
	 * One of the TYPE_ constants, written by match() and read by getDisplayName(); it starts at 0,
	 * the TYPE_UIN value, and is not reset when match() finds nothing.
	 */
	private int matchType;
	/**
	 * Assigned only inside getDisplayName() and read by getSubtitle().
	 */
	private String matchedText;
    private QQAppInterface app;
    private DiscussionMemberInfo discussionMember;
    
	private static final int TYPE_UIN = 0;
	private static final int TYPE_MEMBER_NAME = 1;
	private static final int TYPE_INTE_REMARK = 2;
	private static final int TYPE_REMARK = 3;
	
    @SuppressLint("DefaultLocale")
	public SearchableDiscussionMember(Context context, 
    		QQAppInterface app,
    		DiscussionMemberInfo discussionMember,
    		long baseScore,
    		long weight, long extraWeight) {
        this.app = app;
        this.discussionMember = discussionMember;
        this.weight = weight;
        this.extraWeight = extraWeight;

        // Runs before any toSpell call in this constructor.
        ChnToSpell.init(context);
        // A null manager leaves remark and both remark spellings null, so match() skips the remark
        // step.
        FriendsManagerImp friendManager = (FriendsManagerImp)app.getManager(8);
        if (friendManager != null) {
        	Friends friends = friendManager.findFriendByUin(discussionMember.memberUin);
        	if (friends != null && friends.isFriend() && friends.remark != null && friends.remark.length() > 0) {
        		this.remark = friends.remark;
        		this.remarkPinyinFull = ChnToSpell.toSpell(friends.remark, 1).toLowerCase();
        		this.remarkPinyinFirst = ChnToSpell.toSpell(friends.remark, 2).toLowerCase();
        	}
        }
        if (this.remark == null && discussionMember.inteRemark != null && discussionMember.inteRemark.length() > 0) {
        	inteRemarkPinyinFull = ChnToSpell.toSpell(discussionMember.inteRemark, 1).toLowerCase();
        	inteRemarkPinyinFirst = ChnToSpell.toSpell(discussionMember.inteRemark, 2).toLowerCase();
        }
        if (discussionMember.memberName != null && discussionMember.memberName.length() > 0) {
        	memberNamePinyinFull = ChnToSpell.toSpell(discussionMember.memberName, 1).toLowerCase();
        	memberNamePinyinFirst = ChnToSpell.toSpell(discussionMember.memberName, 2).toLowerCase();
        }
        initPinyin();
    }
    
    // An exact match scores above a prefix match, which scores above a match elsewhere in the text.
    @Override
    @SuppressLint("DefaultLocale")
	public void match(String key) {
    	// Lowercased with the default locale, as the spellings were in the constructor; the raw
    	// remark, inteRemark and name are compared as stored.
    	key = key.toLowerCase();
    	// Long.MIN_VALUE marks no match; each field block below returns only once score has moved
    	// off it.
    	score = Long.MIN_VALUE;

    	if (remark != null && remark.length() > 0) {
    		if (remark.equals(key) ||
    				(remarkPinyinFull != null && remarkPinyinFull.equals(key)) ||
    				(remarkPinyinFirst != null && remarkPinyinFirst.equals(key))) {
    			// Exact hit. If the remark equals the key, or equals its own full spelling, the
    			// larger bonus applies: 1125899906842624 + 9007199254740992 = 10133099161583616
    			// before weight. A hit only through a spelling that differs from the remark gives
    			// 1125899906842624 + 4503599627370496 = 5629499534213120.
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				if (!remark.equals(key) && !remark.equals(remarkPinyinFull))
    					score += 4503599627370496L;
    				else
    					score += 9007199254740992L;
    				score += 0;
    				this.score = score;
    				matchType = TYPE_REMARK;
    			}
    		} else {
    			// Substring search over the raw remark and both spellings; a hit in any one
    			// counts, and position 0 in any of the three makes it a prefix hit.
    			int index1 = remark.indexOf(key);
    			int index2 = -1;
    			int index3 = -1;
    			if (remarkPinyinFull != null)
    				index2 = remarkPinyinFull.indexOf(key);
    			if (remarkPinyinFirst != null)
    				index3 = remarkPinyinFirst.indexOf(key);
    			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
    				// Example: a prefix hit with the larger bonus (the raw remark contains the
    				// key, or the remark equals its full spelling) becomes 562949953421312 +
    				// 9007199254740992 = 9570149208162304. A contained hit found only in a
    				// spelling becomes 281474976710656 + 4503599627370496 = 4785074604081152.
    				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
    				if (score > this.score) {
    					if (index1 < 0 && !remark.equals(remarkPinyinFull))
    						score += 4503599627370496L;
    					else
    						score += 9007199254740992L;
    					score += 0;
    					this.score = score;
    					matchType = TYPE_REMARK;
    				}
    			}
    		}
    		// Any remark hit, even a contained one, ends the search, so an exact inteRemark or
    		// name match is never scored for this key; weight is added once here.
    		if (this.score != Long.MIN_VALUE) {
    			this.score += weight;
    			return;
    		}
    	}
    	// Reached only when the remark is empty or did not match. Scoring mirrors the remark
    	// block, with the inteRemark spellings being null whenever a friend remark exists.
    	if (discussionMember.inteRemark != null && discussionMember.inteRemark.length() > 0) {
    		if (discussionMember.inteRemark.equals(key) ||
    				(inteRemarkPinyinFull != null && inteRemarkPinyinFull.equals(key)) ||
    				(inteRemarkPinyinFirst != null && inteRemarkPinyinFirst.equals(key))) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				if (!discussionMember.inteRemark.equals(key) && !discussionMember.inteRemark.equals(inteRemarkPinyinFull))
    					score += 4503599627370496L;
    				else
    					score += 9007199254740992L;
    				score += 0;
    				this.score = score;
    				matchType = TYPE_INTE_REMARK;
    			}
    		} else {
    			// With null spellings, index2 and index3 stay -1 and only the raw inteRemark
    			// decides the hit.
    			int index1 = discussionMember.inteRemark.indexOf(key);
    			int index2 = -1;
    			int index3 = -1;
    			if (inteRemarkPinyinFull != null)
    				index2 = inteRemarkPinyinFull.indexOf(key);
    			if (inteRemarkPinyinFirst != null)
    				index3 = inteRemarkPinyinFirst.indexOf(key);
    			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
    				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
    				if (score > this.score) {
    					if (index1 < 0 && !discussionMember.inteRemark.equals(inteRemarkPinyinFull))
    						score += 4503599627370496L;
    					else
    						score += 9007199254740992L;
    					score += 0;
    					this.score = score;
    					matchType = TYPE_INTE_REMARK;
    				}
    			}
    		}
    		if (this.score != Long.MIN_VALUE) {
    			this.score += weight;
    			return;
    		}
    	}
    	// Reached only when neither remark nor inteRemark matched; same exact, prefix and
    	// contained scoring, recorded as TYPE_MEMBER_NAME.
    	if (discussionMember.memberName != null && discussionMember.memberName.length() > 0) {
    		if (discussionMember.memberName.equals(key) ||
    				(memberNamePinyinFull != null && memberNamePinyinFull.equals(key)) ||
    				(memberNamePinyinFirst != null && memberNamePinyinFirst.equals(key))) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				if (!discussionMember.memberName.equals(key) && !discussionMember.memberName.equals(memberNamePinyinFull))
    					score += 4503599627370496L;
    				else
    					score += 9007199254740992L;
    				if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(discussionMember.inteRemark))
    					score += 0;
    				else
    					score += 0;
    				this.score = score;
    				matchType = TYPE_MEMBER_NAME;
    			}
    		} else {
    			int index1 = discussionMember.memberName.indexOf(key);
    			int index2 = -1;
    			int index3 = -1;
    			if (memberNamePinyinFull != null)
    				index2 = memberNamePinyinFull.indexOf(key);
    			if (memberNamePinyinFirst != null)
    				index3 = memberNamePinyinFirst.indexOf(key);
    			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
    				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
    				if (score > this.score) {
    					if (index1 < 0 && !discussionMember.memberName.equals(memberNamePinyinFull))
    						score += 4503599627370496L;
    					else
    						score += 9007199254740992L;
    					if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(discussionMember.inteRemark))
    						score += 0;
    					else
    						score += 0;
    					this.score = score;
    					matchType = TYPE_MEMBER_NAME;
    				}
    			}
    		}
    		if (this.score != Long.MIN_VALUE) {
    			this.score += weight;
    			return;
    		}
    	}
    	// The uin has no spellings, so every hit gets the larger bonus: exact 1125899906842624 +
    	// 9007199254740992, prefix 562949953421312 + 9007199254740992, contained 281474976710656 +
    	// 9007199254740992.
    	if (discussionMember.memberUin != null) {
    		if (discussionMember.memberUin.equals(key)) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				score += 9007199254740992L;
    				if (TextUtils.isEmpty(remark)
    						&& TextUtils.isEmpty(discussionMember.inteRemark)
    						&& TextUtils.isEmpty(discussionMember.memberName))
    					score += 0;
    				else
    					score += 0;
    				this.score = score;
    				matchType = TYPE_UIN;
    			}
    		} else {
    			int index1 = discussionMember.memberUin.indexOf(key);
    			if (index1 >= 0) {
    				long score = index1 == 0 ? 562949953421312L : 281474976710656L;
    				if (score > this.score) {
    					score += 9007199254740992L;
    					if (TextUtils.isEmpty(remark)
    							&& TextUtils.isEmpty(discussionMember.inteRemark)
    							&& TextUtils.isEmpty(discussionMember.memberName))
    						score += 0;
    					else
    						score += 0;
    					this.score = score;
    					matchType = TYPE_UIN;
    				}
    			}
    		}
    		// Weight is added only on a hit; if no field matched, or memberUin is null, score
    		// stays Long.MIN_VALUE.
    		if (this.score != Long.MIN_VALUE) {
    			this.score += weight;
    		}
    		return;
    	}
	}

	@Override
	public String getDisplayName() {
		String text = null;
		switch (matchType) {
		case TYPE_MEMBER_NAME:
			if (remark != null && remark.length() > 0) {
				text = remark;
				matchedText = discussionMember.memberName;
			} else if (discussionMember.inteRemark != null && discussionMember.inteRemark.length() > 0) {
				text = discussionMember.inteRemark;
				matchedText = discussionMember.memberName;
			} else {
				text = discussionMember.memberName;
				matchedText = discussionMember.memberUin;
			}
			break;
		// An inteRemark hit shows the inteRemark even if a friend remark exists.
		case TYPE_INTE_REMARK:
			text = discussionMember.inteRemark;
			matchedText = discussionMember.memberUin;
			break;
		case TYPE_REMARK:
			text = remark;
			matchedText = discussionMember.memberUin;
			break;
		case TYPE_UIN:
			if (remark != null && remark.length() > 0) {
				text = remark;
				matchedText = discussionMember.memberUin;
			} else if (discussionMember.inteRemark != null && discussionMember.inteRemark.length() > 0) {
				text = discussionMember.inteRemark;
				matchedText = discussionMember.memberUin;
			} else if (discussionMember.memberName != null && discussionMember.memberName.length() > 0) {
				text = discussionMember.memberName;
				matchedText = discussionMember.memberUin;
			} else
				text = discussionMember.memberUin;
			break;
		}
		return text;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public Drawable getIcon() {
		return null;
	}

	@Override
	public String getSubtitle() {
		// Puts the text set by the latest getDisplayName() in parentheses; null when nothing has
		// been set.
		return matchedText != null ? String.format("(%s)", matchedText) : null;
	}

	@Override
	public String getTypeLabel() {
		return "讨论组成员";
	}
	
	@Override
	public Object getMemberInfo() {
		// Returns the DiscussionMemberInfo passed to the constructor.
		return discussionMember;
	}
	
	@Override
	public String getUin() {
		return discussionMember.memberUin;
	}

	@Override
	public int getContactType() {
		return 1;
	}
}
