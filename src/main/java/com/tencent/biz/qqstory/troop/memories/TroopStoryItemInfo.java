package com.tencent.biz.qqstory.troop.memories;

/**
 * One row of a troop's story memories. itemType tells the rows apart: 1 a day's header (with the
 * day's publishCount), 2 a published video, 3 the row after which the user's own new videos go,
 * 5 a video being uploaded, 6 one whose upload failed.
 */
public class TroopStoryItemInfo {
	public int itemType;
	public long troopId;
	public String uin;
	public String unionId;
	public int unionIdRole;
	public String nickName;
	public String storyId;
	public String vid;
	public String feedId;
	public String videoThumbUrl;
	public long publishTime;
	public int publishCount;
	public int dayVideoCount;
	public int dayVideoIndex;
	public int dayLikeCount;
	public int dayCommentCount;

	@Override
	public String toString() {
		return "TroopStoryItemInfo{type=" + itemType + ", storyId=" + storyId + ", uin=" + uin + ", time=" + publishTime + "}";
	}
}
