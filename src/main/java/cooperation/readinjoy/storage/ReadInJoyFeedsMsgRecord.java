package cooperation.readinjoy.storage;

/**
 * A feeds message pushed to the user, as ReadInJoyDataProvider keeps it: its kind (notifyType:
 * 11 a comment on or reply to his feed, 12 a like, 13 a deleted feed, 14 a deleted comment), the
 * feed it is about and who did what.
 */
public class ReadInJoyFeedsMsgRecord {
	public int pushTime;
	public int notifyType;
	public long feedsOwner;
	public long feedsID;
	public String feedsSubject;
	public long deleteUin;
	public int publishFail;
	public long likeUin;
	public long commentUin;
	public String commentID;
	public long replyUin;
	public String replyID;
	/** The comment's text. */
	public String commentInfo;
	public long receiveTime;
	public int processSeq;
	/** 1 when the comment was deleted since. */
	public int isDelete;
}
