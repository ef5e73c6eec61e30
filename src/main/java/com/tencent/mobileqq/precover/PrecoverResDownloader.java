package com.tencent.mobileqq.precover;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.PrecoverResource;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Downloads PrecoverResources, one at a time per md5, into PrecoverUtils.getResourcePath and tells its listeners.
 * A file whose md5 differs from the resource's is dropped and reported as failed (errCode 2); a network failure is errCode 1.
 */
public class PrecoverResDownloader
{
  private static final String TAG = "PrecoverResDownloader";
  private final List<PrecoverListener> listeners = new ArrayList<PrecoverListener>();
  private final Map<String, Boolean> downloading = new HashMap<String, Boolean>();

  public void addListener(PrecoverListener listener)
  {
    synchronized (this.listeners)
    {
      if (!this.listeners.contains(listener))
        this.listeners.add(listener);
    }
  }

  public void removeListener(PrecoverListener listener)
  {
    synchronized (this.listeners)
    {
      this.listeners.remove(listener);
    }
  }

  public boolean isDownloading(String md5)
  {
    synchronized (this.downloading)
    {
      return Boolean.TRUE.equals(this.downloading.get(md5));
    }
  }

  /** Stops the download of md5: its result is no longer reported. */
  public void stopDownload(String md5)
  {
    synchronized (this.downloading)
    {
      this.downloading.remove(md5);
    }
  }

  public void download(PrecoverResource res, Object userData)
  {
    downloadWithFlag(res, userData, false);
  }

  /** Downloads res; with force set, a file already there is fetched again. */
  public void downloadWithFlag(final PrecoverResource res, final Object userData, final boolean force)
  {
    if (res == null || res.md5 == null)
      return;
    synchronized (this.downloading)
    {
      if (Boolean.TRUE.equals(this.downloading.get(res.md5)))
        return;
      this.downloading.put(res.md5, Boolean.TRUE);
    }
    ThreadManager.post(new Runnable() {
      public void run() {
        int code = 0;
        String desc = "";
        if (force || !PrecoverUtils.hasResource(res.businessId, res.md5))
        {
          try
          {
            fetch(res, userData);
            if (!PrecoverUtils.hasResource(res.businessId, res.md5))
            {
              new File(PrecoverUtils.getResourcePath(res.businessId, res.md5)).delete();
              code = 2;
              desc = "md5 mismatch";
            }
          }
          catch (Exception e)
          {
            code = 1;
            desc = String.valueOf(e);
          }
        }
        boolean wanted;
        synchronized (downloading)
        {
          wanted = downloading.remove(res.md5) != null;
        }
        if (QLog.isColorLevel())
          QLog.d(TAG, 2, "download " + res + " code=" + code + " wanted=" + wanted);
        if (wanted)
          for (PrecoverListener listener : copyListeners())
            listener.onDownloadFinish(code, desc, res, userData);
      }
    }, 5, null, false);
  }

  private void fetch(PrecoverResource res, Object userData) throws Exception
  {
    File file = new File(PrecoverUtils.getResourcePath(res.businessId, res.md5));
    file.getParentFile().mkdirs();
    HttpURLConnection conn = (HttpURLConnection)new URL(res.url).openConnection();
    conn.setConnectTimeout(15000);
    conn.setReadTimeout(30000);
    long total = conn.getContentLength();
    InputStream in = conn.getInputStream();
    OutputStream out = new FileOutputStream(file);
    try
    {
      byte[] buf = new byte[8192];
      long cur = 0;
      int n;
      while ((n = in.read(buf)) > 0 && isDownloading(res.md5))
      {
        out.write(buf, 0, n);
        cur += n;
        for (PrecoverListener listener : copyListeners())
          listener.onUpdateProgress(res, userData, cur, total);
      }
    }
    finally
    {
      out.close();
      in.close();
      conn.disconnect();
    }
  }

  private List<PrecoverListener> copyListeners()
  {
    synchronized (this.listeners)
    {
      return new ArrayList<PrecoverListener>(this.listeners);
    }
  }
}
