// Stands in for the AR SDK's file helpers (com.drasarex.sdk, outside code no registry serves).
package com.drasarex.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** File helpers of the AR SDK. */
public class FileUtils
{
  /** Whether path names an existing file. */
  public static boolean a(String path)
  {
    return path != null && new File(path).isFile();
  }

  /**
   * Copies the files of the asset folder assetDir into destDir (made when missing); a file already
   * there is replaced only when overwrite. False when a file could not be copied.
   */
  public static boolean a(Context context, String assetDir, String destDir, boolean overwrite)
  {
    try
    {
      String[] names = context.getAssets().list(assetDir);
      File dir = new File(destDir);
      if (names == null || (!dir.isDirectory() && !dir.mkdirs())) {
        return false;
      }
      byte[] buf = new byte[8192];
      for (String name : names)
      {
        File out = new File(dir, name);
        if (out.exists() && !overwrite) {
          continue;
        }
        InputStream in = context.getAssets().open(assetDir + "/" + name);
        OutputStream os = new FileOutputStream(out);
        try
        {
          for (int n; (n = in.read(buf)) > 0;) {
            os.write(buf, 0, n);
          }
        }
        finally
        {
          in.close();
          os.close();
        }
      }
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
