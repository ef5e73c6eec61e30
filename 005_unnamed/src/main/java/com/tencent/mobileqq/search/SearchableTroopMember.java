/*
 * Scores one troop member against a search key and supplies the text shown for a hit. The
 * constructor looks the member up among friends and, when a non-empty friend remark exists, caches
 * it with two lower-cased ChnToSpell spellings. match() compares the key with the remark, troop
 * nick, auto remark, friend nick and member uin, keeps the best result in the inherited score
 * field, and records the winning field in matchType. getDisplayName() reads matchType to pick the
 * title and fills matchedText, which getSubtitle() wraps in parentheses, so match and
 * getDisplayName must run before getSubtitle.
 */
package com.tencent.mobileqq.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqq.app.FriendsManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.utils.ChnToSpell;

public class SearchableTroopMember extends IContactSearchable {
	private String remark;
    private String remarkPinyinFull;
    private String remarkPinyinFirst;
	/**
	 * Field that gave the best score in the last match; it starts at TYPE_UIN (0) and is left
	 * unchanged when a match finds nothing.
	 */
	private int matchType;
	/**
	 * Set only inside getDisplayName, so it is null until that method first runs.
	 */
	private String matchedText;
    private QQAppInterface app;
    private TroopMemberInfo troopMember;
    
	/**
	 * Values stored in matchType for getDisplayName to switch on; their numeric order plays no
	 * part in scoring.
	 */
	private static final int TYPE_UIN = 0;
	private static final int TYPE_FRIEND_NICK = 1;
	private static final int TYPE_AUTO_REMARK = 2;
	private static final int TYPE_TROOP_NICK = 3;
	private static final int TYPE_REMARK = 4;
	
    @SuppressLint("DefaultLocale")
	public SearchableTroopMember(Context context, 
    		QQAppInterface app,
    		TroopMemberInfo troopMember,
    		long baseScore,
    		long weight) {
        this.app = app;
        this.troopMember = troopMember;
        this.weight = weight;

        // Must run before the toSpell calls below.
        ChnToSpell.init(context);
        FriendsManagerImp friendManager = (FriendsManagerImp)app.getManager(8);
        if (friendManager != null) {
        	Friends friends = friendManager.findFriendByUin(troopMember.memberuin);
        	// remark stays null unless the uin belongs to a confirmed friend with a non-empty
        	// remark; every remark check in match and getDisplayName tests for that.
        	if (friends != null && friends.isFriend() && friends.remark != null && friends.remark.length() > 0) {
        		this.remark = friends.remark;
        		this.remarkPinyinFull = ChnToSpell.toSpell(friends.remark, 1).toLowerCase();
        		this.remarkPinyinFirst = ChnToSpell.toSpell(friends.remark, 2).toLowerCase();
        	}
        }
        initPinyin();
    }
    
    // Exact matches are checked first, then prefix and contained matches; the highest score wins.
    @Override
    @SuppressLint("DefaultLocale")
	public void match(String key) {
    	// Only the key is lower-cased. The pinyin spellings are already lower-case, while the
    	// remark and the nick texts are compared as stored. A null key throws here.
    	key = key.toLowerCase();
    	// Long.MIN_VALUE marks no match; each candidate below replaces the score only when it is
    	// strictly greater.
    	score = Long.MIN_VALUE;

    	// Exact-equality pass. All five fields score the same, and a later equal score is not
    	// strictly greater, so the first exact hit keeps matchType, in the order remark, troop
    	// nick, auto remark, friend nick, uin.
    	if (remark != null && remark.length() > 0) {
    		if (remark.equals(key) ||
    				(remarkPinyinFull != null && remarkPinyinFull.equals(key)) ||
    				(remarkPinyinFirst != null && remarkPinyinFirst.equals(key))) {
    			// This is 2^50, twice the prefix score and four times the contained score, so no
    			// later substring hit can displace an exact one.
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				this.score = score;
    				matchType = TYPE_REMARK;
    			}
    		}
    	}
    	if (troopMember.troopnick != null && troopMember.troopnick.length() > 0) {
    		if (troopMember.troopnick.equals(key) ||
    				(troopMember.pyAll_troopnick != null && troopMember.pyAll_troopnick.equals(key)) ||
    				(troopMember.pyFirst_troopnick != null && troopMember.pyFirst_troopnick.equals(key))) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				this.score = score;
    				matchType = TYPE_TROOP_NICK;
    			}
    		}
    	}
    	if (troopMember.autoremark != null && troopMember.autoremark.length() > 0) {
    		if (troopMember.autoremark.equals(key) ||
    				(troopMember.pyAll_autoremark != null && troopMember.pyAll_autoremark.equals(key)) ||
    				(troopMember.pyFirst_autoremark != null && troopMember.pyFirst_autoremark.equals(key))) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				this.score = score;
    				matchType = TYPE_AUTO_REMARK;
    			}
    		}
    	}
    	if (troopMember.friendnick != null && troopMember.friendnick.length() > 0) {
    		if (troopMember.friendnick.equals(key) ||
    				(troopMember.pyAll_friendnick != null && troopMember.pyAll_friendnick.equals(key)) ||
    				(troopMember.pyFirst_friendnick != null && troopMember.pyFirst_friendnick.equals(key))) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				this.score = score;
    				matchType = TYPE_FRIEND_NICK;
    			}
    		}
    	}
		// The uin has no spellings, so only the raw string is compared.
		if (troopMember.memberuin != null) {
    		if (troopMember.memberuin.equals(key)) {
    			long score = 1125899906842624L;
    			if (score > this.score) {
    				this.score = score;
    				matchType = TYPE_UIN;
    			}
    		}
    	}

    	// Substring pass: a hit at index 0 in any of the three strings scores 2^49, and a hit at
    	// any other position scores 2^48. With an empty key indexOf returns 0, so every non-empty
    	// field counts as a prefix, and the remark wins if present.
    	if (remark != null && remark.length() > 0) {
			int index1 = remark.indexOf(key);
			int index2 = -1;
			int index3 = -1;
			if (remarkPinyinFull != null)
				index2 = remarkPinyinFull.indexOf(key);
			if (remarkPinyinFirst != null)
				index3 = remarkPinyinFirst.indexOf(key);
			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
				// Example: key "zh" against the remark spelling "zhangsan" gives index2 = 0 and
				// 562949953421312. A troop nick spelled "azhe" then yields 281474976710656, which
				// is not greater, so matchType stays TYPE_REMARK.
				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
				if (score > this.score) {
					this.score = score;
					matchType = TYPE_REMARK;
				}
			}
		}
		if (troopMember.troopnick != null && troopMember.troopnick.length() > 0) {
			int index1 = troopMember.troopnick.indexOf(key);
			int index2 = -1;
			int index3 = -1;
			if (troopMember.pyAll_troopnick != null)
				index2 = troopMember.pyAll_troopnick.indexOf(key);
			if (troopMember.pyFirst_troopnick != null)
				index3 = troopMember.pyFirst_troopnick.indexOf(key);
			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
				if (score > this.score) {
					this.score = score;
					matchType = TYPE_TROOP_NICK;
				}
			}
		}
		if (troopMember.autoremark != null && troopMember.autoremark.length() > 0) {
			int index1 = troopMember.autoremark.indexOf(key);
			int index2 = -1;
			int index3 = -1;
			if (troopMember.pyAll_autoremark != null)
				index2 = troopMember.pyAll_autoremark.indexOf(key);
			if (troopMember.pyFirst_autoremark != null)
				index3 = troopMember.pyFirst_autoremark.indexOf(key);
			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
				if (score > this.score) {
					this.score = score;
					matchType = TYPE_AUTO_REMARK;
				}
			}
		}
		if (troopMember.friendnick != null && troopMember.friendnick.length() > 0) {
			int index1 = troopMember.friendnick.indexOf(key);
			int index2 = -1;
			int index3 = -1;
			if (troopMember.pyAll_friendnick != null)
				index2 = troopMember.pyAll_friendnick.indexOf(key);
			if (troopMember.pyFirst_friendnick != null)
				index3 = troopMember.pyFirst_friendnick.indexOf(key);
			if (index1 >= 0 || index2 >= 0 || index3 >= 0) {
				long score = index1 == 0 || index2 == 0 || index3 == 0 ? 562949953421312L : 281474976710656L;
				if (score > this.score) {
					this.score = score;
					matchType = TYPE_FRIEND_NICK;
				}
			}
		}
    	if (troopMember.memberuin != null) {
			int index1 = troopMember.memberuin.indexOf(key);
			if (index1 >= 0) {
				long score = index1 == 0 ? 562949953421312L : 281474976710656L;
				if (score > this.score) {
					this.score = score;
					matchType = TYPE_UIN;
				}
			}
    	}
    	// weight is added only to real matches, so the no-match sentinel stays exactly
    	// Long.MIN_VALUE.
    	if (this.score != Long.MIN_VALUE) {
    		this.score += weight;
    	}
	}

	@Override
	public String getDisplayName() {
		String text = null;
		// Picks the title from the matchType of the last match call. As a side effect it stores in
		// matchedText the alternative text used as the subtitle.
		switch (matchType) {
		// A friend-nick hit is shown under the best available name, remark and then troop nick,
		// with the friend nick as subtitle. Only when neither exists does the uin become the
		// subtitle.
		case TYPE_FRIEND_NICK:
			if (remark != null && remark.length() > 0) {
				text = remark;
				matchedText = troopMember.friendnick;
			} else if (troopMember.troopnick != null && troopMember.troopnick.length() > 0) {
				text = troopMember.troopnick;
				matchedText = troopMember.friendnick;
			} else {
				text = troopMember.friendnick;
				matchedText = troopMember.memberuin;
			}
			break;
		// The auto remark is shown even if a remark or troop nick exists.
		case TYPE_AUTO_REMARK:
			text = troopMember.autoremark;
			matchedText = troopMember.memberuin;
			break;
		case TYPE_TROOP_NICK:
			if (remark != null && remark.length() > 0) {
				text = remark;
				matchedText = troopMember.troopnick;
			} else {
				text = troopMember.troopnick;
				matchedText = troopMember.memberuin;
			}
			break;
		case TYPE_REMARK:
			text = remark;
			matchedText = troopMember.memberuin;
			break;
		// Falls back through remark, troop nick and friend nick. If all are empty, the uin itself
		// is the title and matchedText is cleared, so no subtitle appears.
		case TYPE_UIN:
			if (remark != null && remark.length() > 0) {
				text = remark;
				matchedText = troopMember.memberuin;
			} else if (troopMember.troopnick != null && troopMember.troopnick.length() > 0) {
				text = troopMember.troopnick;
				matchedText = troopMember.memberuin;
			} else if (troopMember.friendnick != null && troopMember.friendnick.length() > 0) {
				text = troopMember.friendnick;
				matchedText = troopMember.memberuin;
			} else {
				text = troopMember.memberuin;
				matchedText = null;
			}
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
		// Returns null until getDisplayName has set matchedText, and also after a uin-only title.
		return matchedText != null ? String.format("(%s)", matchedText) : null;
	}

	@Override
	public String getTypeLabel() {
		return "群成员";
	}
	
	@Override
	public Object getMemberInfo() {
		return troopMember;
	}
	
	@Override
	public String getUin() {
		return troopMember.memberuin;
	}

	@Override
	public int getContactType() {
		return 1;
	}
}
