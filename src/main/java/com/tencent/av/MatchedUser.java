package com.tencent.av;

/** The partner that matching found for a nearby video chat, as the matching answer describes them. */
public class MatchedUser {
	public String uin;
	public String nickname;
	public String headUrl;
	/** 1 male, 2 female. */
	public int gender;
	public int level;
	public String city;
	public String signature;
	public String roomId;
	/** The like state of this chat (LikeHelper's STATE_ / LIKED values). */
	public int likeState;
	public boolean giftTipShown;

	public boolean isMatched() {
		return uin != null;
	}
}
