/*
 * Carries the text and users of one comment or reply row for click handling.
 */
package com.syteria.view.model;

import com.syteria.business.datamodel.User;

public class ReplyData
{
  public User commentUser;
  public String content;
  public boolean isFlagged;
  public String replyContent;
  public User targetUser;
  public long userId;
}
