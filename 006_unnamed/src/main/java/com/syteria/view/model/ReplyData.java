package com.syteria.view.model;

import com.syteria.business.datamodel.User;

/**
 * For a reply, content holds the parent comment's text and replyContent the reply's own text;
 * commentId names the comment, and replyId the reply (null on a top-level comment).
 */
public class ReplyData
{
  public String commentId;
  public User commentUser;
  public String content;
  public boolean isFlagged;
  public String replyContent;
  public String replyId;
  public User targetUser;
  public long userId;
}
