package com.tencent.biz.qqstory.database;

/** What the story service said of one user's memories: isFriend is nonzero for a friend of the user's. */
public class MemoryInfoEntry {
	public long uin;
	public int isFriend;
}
