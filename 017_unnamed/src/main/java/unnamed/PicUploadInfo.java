/*
 * Package-private holder of an upload type and path, creatable only within package unnamed.
 */
package unnamed;

import com.tencent.mobileqq.app.MessageHandler;

public class PicUploadInfo
{
  int type;
  String path;
  final MessageHandler messageHandler;

  PicUploadInfo(MessageHandler paramMessageHandler)
  {
    this.messageHandler = paramMessageHandler;
  }
}
