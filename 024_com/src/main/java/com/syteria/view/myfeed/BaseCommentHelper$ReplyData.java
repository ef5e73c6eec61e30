/*
 * Carries one comment or reply row's comment id, reply id, shown user and comment author's uid.
 */
package com.syteria.view.myfeed;

import com.syteria.business.datamodel.User;

public class BaseCommentHelper$ReplyData
{
  public String subText;
  public String text;
  public User user;
  public long userId;
  final BaseCommentHelper helper;
  
  public BaseCommentHelper$ReplyData(BaseCommentHelper helper)
  {
    this.helper = helper;
  }
}
