/*
 * Holds one activity's settings from resourcestruct.xml. The numeric defaults remain when the XML
 * omits a number or gives one that cannot be parsed.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig
  implements Serializable
{
  private static final long serialVersionUID = -6487986552678932859L;
  /**
   * The icon sets stay null unless a voteanimation element appears. pkConfigs is keyed by pkid.
   */
  public Set nIcons;
  public int maxheart = 10;
  public Set sIcons;
  public Map pkConfigs;
  public String topicId;
  public int cdtime = 10;
  public int specialrate = 10;
  public int lasttime = 30;
  
  public HotChatPKActivityManager$HotChatResXmlHandler$PkActivityConfig()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
}
