package com.tencent.biz.qqstory.database;

/**
 * One comment on a story video, with the fields the comment panel, the play modes and CommentLoader
 * read. status is 0 once the service holds the comment, and 1 while it is being sent or deleted;
 * type 0 is a plain comment; fakeId is the client's own id for it until the service names it
 * (commentId).
 */
public class CommentEntry {
	private static long lastFakeId;

	public int commentId;
	public long fakeId = nextFakeId();
	public String vid;
	public String feedId;
	public int type;
	public int status;
	public String content;
	public long replyTime;
	public long authorUin;
	public String authorName;
	public String authorUnionId;
	public long replyUin;
	public String replierName;
	public String replierUnionId;
	public String extras;

	private static synchronized long nextFakeId() {
		lastFakeId = Math.max(lastFakeId + 1, System.currentTimeMillis());
		return lastFakeId;
	}

	@Override
	public String toString() {
		return "CommentEntry{commentId=" + commentId + ", fakeId=" + fakeId + ", vid=" + vid + ", status=" + status + ", authorUin=" + authorUin
				+ ", replyUin=" + replyUin + ", content=" + content + "}";
	}
}
