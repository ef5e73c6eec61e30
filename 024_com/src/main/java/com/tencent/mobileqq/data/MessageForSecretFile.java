/*
 * Wraps a secret-file chat message around a SecretFileInfo. doParse decodes msgData into that
 * info, reusing an existing object through reInit, and prewrite encodes the info back into
 * msgData. getSecretFileInfo parses on demand, but only while no info exists and the message is
 * not yet parsed.
 */
package com.tencent.mobileqq.data;

import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.qphone.base.util.QLog;

public class MessageForSecretFile extends ChatMessage
{
  public long fileSize;
  public SecretFileInfo secretfileInfo = null;

  @Override
  protected void doParse()
  {
    try
    {
      if (this.secretfileInfo == null)
        this.secretfileInfo = new SecretFileInfo(this.msgData);
      else
        this.secretfileInfo.reInit(this.msgData);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel())
        QLog.d(SecretFileContents.TAG, 2, "postRead faile:", e);
      // A failed decode leaves the info null.
      this.secretfileInfo = null;
    }
    catch (OutOfMemoryError e)
    {
    }
  }

  public SecretFileInfo getSecretFileInfo()
  {
    if ((this.secretfileInfo == null) && (!this.mIsParsed))
      parse();
    return this.secretfileInfo;
  }

  @Override
  protected void prewrite()
  {
    if (this.secretfileInfo != null)
    {
      try
      {
        this.msgData = this.secretfileInfo.getBytes();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
