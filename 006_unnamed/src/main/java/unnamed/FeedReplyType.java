/*
 * Four constants naming kinds of feed reply, NONE among them.
 */
package unnamed;

public enum FeedReplyType
{
	REPLY,
	COMMENT,
	GIFT,
	NONE;
}
