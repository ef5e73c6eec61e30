package com.tencent.mobileqq.armap.config;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.portal.PortalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes sure a picture of the AR map's settings is on the phone: it is kept under its md5 and
 * downloaded when missing; the callback hears whether it is there.
 */
public abstract class BaseCheckHandler
{
  Callback callback;

  public void setCallback(Callback callback)
  {
    this.callback = callback;
  }

  /** Where the pictures are kept. */
  public static File getResDir()
  {
    return new File(BaseApplicationImpl.getContext().getFilesDir(), "armap_res");
  }

  /** Downloads the item on a worker thread, keeps it when its md5 matches, and tells the callback. */
  protected void download(final ItemConfig item)
  {
    ThreadManager.post(new Runnable()
    {
      public void run()
      {
        boolean ok = fetch(item);
        if (BaseCheckHandler.this.callback != null) {
          BaseCheckHandler.this.callback.onCheckResult(ok, item);
        }
      }
    }, 8, null, true);
  }

  static boolean fetch(ItemConfig item)
  {
    File target = new File(item.localPath);
    File temp = new File(item.localPath + ".tmp");
    target.getParentFile().mkdirs();
    try
    {
      HttpURLConnection conn = (HttpURLConnection)new URL(item.url).openConnection();
      InputStream in = conn.getInputStream();
      OutputStream out = new FileOutputStream(temp);
      try
      {
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
          out.write(buf, 0, n);
        }
      }
      finally
      {
        out.close();
        in.close();
        conn.disconnect();
      }
      if (item.md5 != null && !item.md5.equalsIgnoreCase(PortalUtils.getFileMd5(temp.getAbsolutePath())))
      {
        temp.delete();
        return false;
      }
      return temp.renameTo(target);
    }
    catch (Exception e)
    {
      temp.delete();
      return false;
    }
  }

  /** A picture: where it comes from, its md5 and where it is kept. */
  public static class ItemConfig
  {
    public String url;
    public String md5;
    public String localPath;
  }

  public interface Callback
  {
    void onCheckResult(boolean success, ItemConfig item);
  }
}
