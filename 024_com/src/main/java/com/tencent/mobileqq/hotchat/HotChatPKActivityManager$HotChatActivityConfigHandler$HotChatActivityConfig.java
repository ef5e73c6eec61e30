/*
 * Holds one resource package entry read from the activity config: the id names its unpack
 * directory, the md5 names and checks its zip, and uri is where the zip is fetched.
 */
package com.tencent.mobileqq.hotchat;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.io.Serializable;

public class HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig
  implements Serializable
{
  private static final long serialVersionUID = -5200360816494389033L;
  public String id;
  public String md5;
  public long expiredtime = 0L;
  public String uri;
  
  public HotChatPKActivityManager$HotChatActivityConfigHandler$HotChatActivityConfig()
  {
    boolean verifyClass = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  @Override
  public String toString()
  {
    // Leaves md5 out of the text.
    return "HotChatActivityInfo: id=" + this.id + ",uri=" + this.uri + ",expiredtime=" + this.expiredtime;
  }
}
