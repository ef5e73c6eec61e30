package com.tencent.biz.qqstory.database;

/** One like on a story video: who liked it (uin and union id) and when. */
public class LikeEntry {
	public String vid;
	public long uin;
	public String unionId;
	public long likeTime;

	@Override
	public String toString() {
		return "LikeEntry{vid=" + vid + ", uin=" + uin + ", likeTime=" + likeTime + "}";
	}
}
