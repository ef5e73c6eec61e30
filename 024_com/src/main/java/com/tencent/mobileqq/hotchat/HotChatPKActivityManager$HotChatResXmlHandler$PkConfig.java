/*
 * Holds one PK from resourcestruct.xml: its id, name, images and two teams, stored under its pkid
 * in the activity config.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.Serializable;

public class HotChatPKActivityManager$HotChatResXmlHandler$PkConfig
  implements Serializable
{
  private static final long serialVersionUID = 5556454516362760551L;
  public String pkname;
  public String pkaioicon;
  /**
   * team1 takes the first team the parser closes, and team2 takes the second.
   */
  public HotChatPKActivityManager$HotChatResXmlHandler$Team team1;
  public HotChatPKActivityManager$HotChatResXmlHandler$Team team2;
  public String pkid;
  public String pkbgimg;
  
  public HotChatPKActivityManager$HotChatResXmlHandler$PkConfig()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
}
