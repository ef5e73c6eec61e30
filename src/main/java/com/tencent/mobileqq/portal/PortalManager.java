package com.tencent.mobileqq.portal;

import android.text.TextUtils;
import android.util.Pair;

import org.xmlpull.v1.XmlPullParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** The portal activities' config helpers that the scan-fu config parser shares. */
public class PortalManager
{
  /** A config time "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") in milliseconds; 0 when it can't be read. */
  public static long parseTime(String text)
  {
    if (TextUtils.isEmpty(text))
      return 0L;
    String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" };
    for (String pattern : patterns)
    {
      try
      {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
      }
      catch (ParseException e)
      {
      }
    }
    return 0L;
  }

  /** Where the portal keeps the pictures it downloaded, each under its md5. */
  public static java.io.File getPictureDir()
  {
    return new java.io.File(com.tencent.common.app.BaseApplicationImpl.getContext().getFilesDir(), "portal");
  }

  /** The picture of this md5 (file md5 + suffix in getPictureDir), or null when it is not there. */
  public static android.graphics.Bitmap getBitmapByMd5(String md5, String suffix)
  {
    if (TextUtils.isEmpty(md5))
      return null;
    java.io.File file = new java.io.File(getPictureDir(), md5 + (suffix == null ? "" : suffix));
    return file.exists() ? android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
  }

  /**
   * The url (the element's text) and md5 (its "md5" attribute) of the element the parser stands on,
   * whose tag is name. The parser ends on the element's end tag.
   */
  public static Pair<String, String> parseUrlAndMd5(XmlPullParser parser, String name) throws Exception
  {
    String md5 = parser.getAttributeValue(null, "md5");
    if (md5 == null)
      md5 = parser.getAttributeValue(null, "MD5");
    String url = parser.nextText();
    return new Pair<String, String>(url == null ? null : url.trim(), md5);
  }
}
