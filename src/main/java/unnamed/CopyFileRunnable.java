package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.preview.util.ImageUtil;

import java.io.File;

/**
 * ImageUtil.copyFile's background copy: tells the handler MSG_TOFILE_EXISTS when the destination
 * is already there, else MSG_OK or MSG_FAIL; the message's obj is the destination path.
 */
public final class CopyFileRunnable implements Runnable
{
  private final String from;
  private final String to;
  private final Handler handler;

  public CopyFileRunnable(String paramFrom, String paramTo, Handler paramHandler)
  {
    this.from = paramFrom;
    this.to = paramTo;
    this.handler = paramHandler;
  }

  public final void run()
  {
    File localFile = new File(this.to);
    int i;
    if (localFile.exists())
      i = ImageUtil.MSG_TOFILE_EXISTS;
    else if (ImageUtil.copyFile(new File(this.from), localFile))
      i = ImageUtil.MSG_OK;
    else
      i = ImageUtil.MSG_FAIL;
    if (this.handler != null)
      this.handler.sendMessage(Message.obtain(this.handler, i, this.to));
  }
}
