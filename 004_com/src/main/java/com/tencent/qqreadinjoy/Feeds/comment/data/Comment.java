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
  
  /**
   * content stays null when no FeedComment is given, and displayText then stays empty.
   */
  private Comment(FeedComment paramFeedComment)
  {
    this.feedComment = paramFeedComment;
    if (this.feedComment != null) {
      this.content = paramFeedComment.mContent;
    }
  }
  
  /**
   * Returns null for a null FeedComment; isLast is folded into the key, so set it before the
   * display text is built.
   */
  public static Comment fromFeedComment(FeedComment paramFeedComment, ReadInJoyAppInterface paramReadInJoyAppInterface, boolean paramBoolean)
  {
    if (paramFeedComment == null) {
      return null;
    }
    Comment localComment = new Comment(paramFeedComment);
    // author is null when no app interface is passed, and buildDisplayText would then throw on
    // author.nickname.
    localComment.author = buildUser(paramReadInJoyAppInterface, paramFeedComment.mCommentUin);
    if (paramFeedComment.mReplyUin > 0L) {
      localComment.replyTo = buildUser(paramReadInJoyAppInterface, paramFeedComment.mReplyUin);
    }
    localComment.isLast = paramBoolean;
    localComment.buildDisplayText();
    return localComment;
  }
  
  private static User buildUser(ReadInJoyAppInterface paramReadInJoyAppInterface, long paramLong)
  {
    if (paramReadInJoyAppInterface == null) {
      return null;
    }
    User localUser = new User(FeedNickName.getDisplayName(paramReadInJoyAppInterface, paramLong, 2));
    localUser.uin = paramLong;
    return localUser;
  }
  
  private void buildDisplayText()
  {
    if (this.feedComment != null)
    {
      // Reply form needs replyTo, which is only built when mReplyUin is positive, so both checks
      // must agree.
      if (this.feedComment.mReplyUin > 0L) {
        this.displayText = (this.author.nickname + "回复" + this.replyTo.nickname + " : " + this.content);
      } else {
        this.displayText = (this.author.nickname + " : " + this.content);
      }
      // The random UUID makes every key unique even for the same comment ID, so each build gets
      // its own cached area.
      this.key = (UUID.randomUUID() + "_" + this.feedComment.mCommentID + "_" + String.valueOf(this.isLast));
      // Builds the area under this key ahead of binding; CellCommentView later asks for the same
      // key with the real position.
      AreaManager.getInstance().getCommentArea(this, 0, this.key);
    }
  }
  
  public FeedComment getFeedComment()
  {
    return this.feedComment;
  }
}
