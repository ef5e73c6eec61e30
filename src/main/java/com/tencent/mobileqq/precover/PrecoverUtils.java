package com.tencent.mobileqq.precover;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Where the downloaded resources stand: files/precover/<business>/<md5>. */
public class PrecoverUtils
{
  public static String getResourcePath(String businessId, String md5)
  {
    File root = new File(BaseApplication.getContext().getFilesDir(), "precover");
    return new File(new File(root, String.valueOf(businessId)), String.valueOf(md5)).getAbsolutePath();
  }

  /** Whether the business holds the file of this md5 (and its content has that md5). */
  public static boolean hasResource(String businessId, String md5)
  {
    File file = new File(getResourcePath(businessId, md5));
    return file.isFile() && md5 != null && md5.equalsIgnoreCase(fileMd5(file));
  }

  /** The file's md5 in lower-case hex, or null when it can't be read. */
  public static String fileMd5(File file)
  {
    InputStream in = null;
    try
    {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
        digest.update(buf, 0, n);
      StringBuilder sb = new StringBuilder();
      for (byte b : digest.digest())
        sb.append(String.format("%02x", b & 0xff));
      return sb.toString();
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      if (in != null)
        try { in.close(); } catch (Exception e) {}
    }
  }
}
