/*
 * Turns a FeedComment record into a comment ready for display. fromFeedComment copies the text and
 * resolves the author, plus any reply target, to nicknames through the app interface. It then
 * builds the display line and a key, and passes both to AreaManager's comment-area lookup. The
 * constructor is private, so instances come from the static factory.
 */
package com.tencent.qqreadinjoy.Feeds.comment.data;

import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedNickName;
import com.tencent.qqreadinjoy.Feeds.comment.AreaManager;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.struct.FeedComment;

import java.util.UUID;

public class Comment
{
  public User author;
  public String content;
  private FeedComment feedComment;
  public String displayText = "";
  public int index;
  public boolean isLast;
  public String key = "";
  public User replyTo;
  
  private Comment(FeedComment source)
  {
    this.feedComment = source;
    if (this.feedComment != null) {
      this.content = source.mContent;
    }
  }
  
  public static Comment fromFeedComment(FeedComment source, ReadInJoyAppInterface app, boolean last)
  {
    if (source == null) {
      return null;
    }
    Comment comment = new Comment(source);
    comment.author = buildUser(app, source.mCommentUin);
    // A reply target is only resolved for a positive reply uin; zero or a negative value leaves
    // replyTo null.
    if (source.mReplyUin > 0L) {
      comment.replyTo = buildUser(app, source.mReplyUin);
    }
    comment.isLast = last;
    comment.buildDisplayText();
    return comment;
  }
  
  private static User buildUser(ReadInJoyAppInterface app, long userUin)
  {
    if (app == null) {
      return null;
    }
    User user = new User(FeedNickName.getDisplayName(app, userUin, 2));
    user.uin = userUin;
    return user;
  }
  
  private void buildDisplayText()
  {
    if (this.feedComment != null)
    {
      if (this.feedComment.mReplyUin > 0L) {
        this.displayText = (this.author.nickname + "回复" + this.replyTo.nickname + " : " + this.content);
      } else {
        this.displayText = (this.author.nickname + " : " + this.content);
      }
      // The random UUID prefix makes the key differ on every build, even for the same comment ID
      // and last flag.
      this.key = (UUID.randomUUID() + "_" + this.feedComment.mCommentID + "_" + String.valueOf(this.isLast));
      AreaManager.getInstance().getCommentArea(this, 0, this.key);
    }
  }
  
  public FeedComment getFeedComment()
  {
    return this.feedComment;
  }
}
