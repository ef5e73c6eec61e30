package com.tencent.biz.qqstory.database;

import com.tencent.biz.qqstory.network.pb.qqstory_struct$StoryVideoCommentInfo;
import com.tencent.biz.qqstory.view.widget.barrage.BarrageView;

/**
 * One comment on a story video, with the fields the comment panel, the play modes and CommentLoader
 * read. status is 0 once the service holds the comment, and 1 while it is being sent or deleted;
 * type 0 is a plain comment; fakeId is the client's own id for it until the service names it
 * (commentId).
 */
public class CommentEntry implements BarrageView.IBarrageData {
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

	/** A comment shown over its video: who wrote it, then what. */
	@Override
	public CharSequence getBarrageText() {
		return (authorName != null ? authorName : String.valueOf(authorUin)) + ": " + content;
	}

	/** A comment as the story service sent it. */
	public static CommentEntry convertFrom(qqstory_struct$StoryVideoCommentInfo info) {
		CommentEntry entry = new CommentEntry();
		entry.commentId = info.comment_id.get();
		entry.authorUin = info.author_uin.get();
		entry.authorUnionId = info.author_union_id.get().toStringUtf8();
		entry.replyUin = info.reply_uin.get();
		entry.replierUnionId = info.reply_union_id.get().toStringUtf8();
		entry.content = info.content.get().toStringUtf8();
		entry.replyTime = info.create_time.get();
		entry.type = info.comment_type.get();
		if (info.fake_id.get() != 0L)
			entry.fakeId = info.fake_id.get();
		return entry;
	}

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
