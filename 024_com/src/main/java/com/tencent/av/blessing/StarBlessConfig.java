/*
 * Lays out on-disk working files for blessing video processing under a cached root directory.
 * getRootPath resolves the root once into a static field, preferring the app's external files
 * directory and falling back to an app-private directory, and resolves it again if the cached path
 * is empty or gone. preparePaths names a folder after the MD5 hash of the URL and fills the params
 * object with file paths inside it, taking the extension from getExtension. hasEnoughSpace
 * measures free space at that same root.
 */
package com.tencent.av.blessing;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.UUID;

public class StarBlessConfig
{
  public static final String EXTENSION_SEPARATOR = ".";
  public static final String FOLDER_NAME = "blessing";
  private static String rootPath = null;
  
  public static String getRootPath(Context context)
  {
    // The cached path is reused only while it is non-empty and still exists on disk.
    if (TextUtils.isEmpty(rootPath) || !new File(rootPath).exists())
    {
      try
      {
        File dir = context.getExternalFilesDir("blessing");
        if (dir != null)
        {
          if (!dir.exists()) {
            dir.mkdirs();
          }
        }
        else
        {
          // getExternalFilesDir returns null when shared storage is unavailable, so the
          // app-private internal directory is used instead.
          dir = context.getDir("blessing", 0);
          if (dir.exists()) {
            dir.mkdirs();
          }
        }
        // If an exception is thrown before this line, rootPath keeps its previous value, which may
        // be null.
        rootPath = dir.getAbsolutePath();
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("StarBless", 2, "WL_DEBUG getRootPath e = " + e);
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d("StarBless", 2, "WL_DEBUG getRootPath result = " + rootPath);
      }
    }
    return rootPath;
  }
  
  public static void preparePaths(Context context, String url, StarSendBlessingsActivity$BlessingsParams params)
  {
    String extension = getExtension(url, "mp4");
    // The same URL always maps to the same folder, so repeated calls reuse its files; only
    // snapImagePath gets a random UUID and differs on each call.
    String hash = MD5.toMD5(url);
    String folder = getRootPath(context) + File.separator + hash + File.separator;
    new File(folder).mkdirs();
    // For example "v.mp4?x=1" gives <root>/<hash>/_src.mp4 and <root>/<hash>/_dist.mp4.
    String videoPath = folder + "_src." + extension;
    String distPath = folder + "_dist." + extension;
    String yuvPath = folder + "_yuv";
    String snapPath = folder + "_snap";
    String pcmPath = folder + "_pcm";
    String snapImagePath = folder + "__" + UUID.randomUUID().toString() + "_snapimg";
    String wmPath = folder + "_wm";
    params.videoPath = videoPath;
    params.snapFilePath = snapPath;
    params.srcPCMFile = pcmPath;
    params.yuvTempPath = yuvPath;
    params.distFile = distPath;
    params.snapImagePath = snapImagePath;
    params.wmFile = wmPath;
    params.tplFolder = folder;
  }
  
  public static boolean hasEnoughSpace(Context context)
  {
    boolean enough = false;
    try
    {
      StatFs fs = new StatFs(getRootPath(context));
      // Free bytes are available blocks times block size; 125829120 is 120 * 1024 * 1024.
      long blockSize = fs.getBlockSize();
      // require more than 120 MB of free space
      if (fs.getAvailableBlocks() * blockSize > 125829120L) {
        enough = true;
      }
    }
    catch (Exception e)
    {
      // Any exception leaves the result false.
      if (QLog.isColorLevel()) {
        QLog.d("StarBless", 2, "WL_DEBUG doOnCreate e = " + e);
      }
    }
    return enough;
  }
  
  /**
   * Returns the text after the last dot of the last path segment, ignoring any query string, or the
   * default for null, empty, no dot, or a trailing dot; for example "a.b/c.mp4" gives "mp4" and
   * "a." gives the default.
   */
  public static String getExtension(String path, String defaultExtension)
  {
    String str = defaultExtension;
    if (path != null)
    {
      str = defaultExtension;
      if (path.length() > 0)
      {
        // Searching only before '?' keeps a query string out of the extension.
        int end = path.indexOf('?');
        if (end < 0) {
          end = path.length();
        }
        int i = path.lastIndexOf('.', end - 1);
        str = defaultExtension;
        // A dot before the last slash belongs to a directory, as in "d.v/file"; with no dot, -1
        // never exceeds the slash index, so the default stays.
        if (i > path.lastIndexOf('/', end - 1))
        {
          str = defaultExtension;
          // A dot at end - 1 has nothing after it; for "x.mp4?a", end is 5 and i is 1, giving
          // "mp4".
          if (i < end - 1) {
            str = path.substring(i + 1, end);
          }
        }
      }
    }
    return str;
  }
}
