/*
 * Loads a bitmap for a URL, first from a cache file on storage and otherwise by downloading it
 * into that file over HTTP and reading it back. getImage returns an ImageLoader$AsycBitmap whose
 * status is 0 with a bitmap on success. A negative status marks a failure: -2 for no connection or
 * no Content-length header, -1 for a body over 2 MB, -3 for a zero length. getBitmapFromSD maps
 * the URL to a file path through FileUtil, downsamples large images and deletes files that decode
 * to an empty size. The connection route depends on the active network.
 */
package com.tencent.sc.adapter;

import com.tencent.qphone.base.util.BaseApplication;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.sc.app.ResProvider;
import com.tencent.sc.app.ScNetTrafficUtil;
import com.tencent.sc.utils.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoader
{
  public static ImageLoader$AsycBitmap getImage(String url, boolean saveCache)
  {
    ImageLoader$AsycBitmap bd = new ImageLoader$AsycBitmap();

    // A cached file that decodes returns at once, with no network use.
    Bitmap bm = getBitmapFromSD(url);
    if (bm != null) {
      bd.status = 0;
      bd.bitmap = bm;
      if ((saveCache) && (ResProvider.getQzoneCache(url) != null)) {
        ResProvider.putQzoneCache(url, bd.bitmap);
      }
      return bd;
    }

    HttpURLConnection connection = null;
    InputStream is = null;
    try {
      String sHost = Proxy.getDefaultHost();
      int iPort = Proxy.getDefaultPort();
      ConnectivityManager cm = (ConnectivityManager)BaseApplication.getContext().getSystemService("connectivity");
      NetworkInfo networkInfo = cm.getActiveNetworkInfo();
      // With no active network, netType stays -1 and only the direct branch can run.
      int netType = -1;
      if (networkInfo != null) {
        netType = networkInfo.getType();
      }
      String extraInfo = networkInfo != null ? networkInfo.getExtraInfo() : null;
      URL httpUrl = null;
      if ((netType == 0) && (extraInfo != null) && (extraInfo.endsWith("wap")) && (sHost != null) && (iPort > 0)) {
        // WAP gateway: request the path through the proxy and pass the real host in X-Online-Host
        int pathoff = "http://".length();
        int index = url.indexOf('/', pathoff);
        String host = "";
        String path = "";
        if (index < 0) {
          host = url.substring(pathoff);
        } else {
          host = url.substring(pathoff, index);
          path = url.substring(index);
        }
        httpUrl = new URL("http://" + sHost + ":" + iPort + path);
        connection = (HttpURLConnection)httpUrl.openConnection();
        connection.setRequestProperty("X-Online-Host", host);
      } else if ((netType == 0) && (extraInfo == null) && (sHost != null) && (iPort > 0)) {
        httpUrl = new URL(url);
        java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(sHost, iPort));
        connection = (HttpURLConnection)httpUrl.openConnection(p);
      } else {
        httpUrl = new URL(url);
        connection = (HttpURLConnection)httpUrl.openConnection();
      }
      if (connection != null) {
        // Reading the header makes the request. A missing length is treated like a failed
        // connection.
        String s = connection.getHeaderField("Content-length");
        if (s == null) {
          bd.status = -2;
        } else {
          // A non-numeric length throws here and falls into the generic catch, which sets no
          // status.
          int contentLen = Integer.valueOf(s).intValue();
          // 2097152 bytes is 2 MB.
          if (contentLen > 2097152)
            bd.status = -1;
          else if (contentLen == 0)
            bd.status = -3;
          else {
            is = connection.getInputStream();

            // The saved file is read back through getBitmapFromSD, and the traffic is recorded
            // with the content length.
            if (FileUtil.saveCacheFile(url, is, contentLen) == true)
            {
              bm = getBitmapFromSD(url);
              ScNetTrafficUtil.trafficStatuts(contentLen, 2);
            } else {
              // A failed save removes the file, so a later cache read can't pick up a partial
              // image.
              FileUtil.deleteFile(url);
            }
          }
        }
      }
      else
        bd.status = -2;
    }
    catch (MalformedURLException e)
    {
      QLog.e("ImageLoader", url);
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The stream is closed and the connection dropped on every path, including after exceptions.
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (connection != null) {
        connection.disconnect();
      }
    }

    // After a download, bm is non-null only if the saved file decoded.
    if (bm != null) {
      bd.status = 0;
      bd.bitmap = bm;
      if ((saveCache) && (ResProvider.getQzoneCache(url) != null)) {
        ResProvider.putQzoneCache(url, bd.bitmap);
      }
    }
    return bd;
  }

  static Bitmap getBitmapFromSD(String url)
  {
    Bitmap bm = null;
    if (url != null) {
      try {
        String filePath = FileUtil.createFilePath(url);
        // The sizes reported by ImageUtil.getImageOptions decide whether to downsample.
        BitmapFactory.Options options = ImageUtil.getImageOptions(new FileInputStream(filePath));
        BitmapFactory.Options options1 = null;
        // downsample images whose larger side exceeds 960 pixels
        if (Math.max(options.outHeight, options.outWidth) > 960) {
          options1 = new BitmapFactory.Options();
          // Example: a 2000x1500 image gives 2000/960 = 2, so it decodes at half size, 1000x750.
          options1.inSampleSize = (Math.max(options.outHeight, options.outWidth) / 960);
        }
        // For images within 960 pixels, options1 is null and the file decodes at full size.
        bm = BitmapFactory.decodeFile(filePath, options1);
        if (bm != null) {
          // A file that decodes to a zero size is deleted, so the next getImage downloads it
          // again.
          if ((bm.getWidth() <= 0) || (bm.getHeight() <= 0)) {
            bm = null;
            FileUtil.deleteFile(url);
          }
        }

      }
      catch (Exception e)
      {
        // A missing cache file throws here and yields null, which sends getImage to the network.
        e.printStackTrace();
      }
    }
    return bm;
  }
}
