/*
 * Is the saved result of parsing one package's resourcestruct.xml. pkActivityConfigs maps topic id
 * to activity config, and it stays null when no activity element appeared.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.Serializable;
import java.util.Map;

class HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig
  implements Serializable
{
  private static final long serialVersionUID = 3905562510163894504L;
  Map pkActivityConfigs;
  
  HotChatPKActivityManager$HotChatResXmlHandler$HotChatResConfig()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
}
