/*
 * Opens an emoticon's bundled raw resource from its md5 for both FileIoHelper methods. The md5 is
 * looked up first in one EmoWindow table and then, only when that gives -1, in a second one. A hit
 * maps its position to a resource id and opens it; an md5 found in neither returns null.
 */
package com.tencent.mobileqq.transfile;

import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.InputStream;

public class FileIoHelper$EmoFileIoHelper
  implements FileIoHelper
{
  @Override
  public final InputStream openResourceStream(String md5)
  {
    return openEmoFile(md5);
  }
  
  @Override
  public final InputStream openStream(String md5)
  {
    return openEmoFile(md5);
  }
  
  private static InputStream openEmoFile(String md5)
  {
    InputStream stream = null;
    int position = EmoWindow.MD5ToPosition(md5);
    if (position != -1)
    {
      int resId = EmoWindow.billdPositionToResource(position);
      stream = BaseApplication.getContext().getResources().openRawResource(resId);
    }
    else
    {
      int billd2Position = EmoWindow.billd2MD5ToPosition(md5);
      if (billd2Position != -1)
      {
        int resId = EmoWindow.billd2PositionToResource(billd2Position);
        stream = BaseApplication.getContext().getResources().openRawResource(resId);
      }
    }
    return stream;
  }
}
