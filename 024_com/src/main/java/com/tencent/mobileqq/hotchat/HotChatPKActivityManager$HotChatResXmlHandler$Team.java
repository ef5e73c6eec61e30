/*
 * Holds one side of a PK parsed from resourcestruct.xml: its integer id, name and icon text,
 * serialized with its PK config.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.Serializable;

public class HotChatPKActivityManager$HotChatResXmlHandler$Team
  implements Serializable
{
  private static final long serialVersionUID = -5920965388035968996L;
  public String teamicon;
  public int teamid;
  public String teamname;
  
  public HotChatPKActivityManager$HotChatResXmlHandler$Team()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
}
