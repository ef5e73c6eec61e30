/*
 * Converts stored favorites text between two encodings of system emoticons and renders emoticons
 * as HTML image tags. Each emoticon starts with char 0x14, followed either by its index as a
 * single char or by its symbol string from SYS_EMOTICON_SYMBOL. FavoriteSymbol2Symbol turns symbol
 * strings into index chars, and Symbol2FavoriteSymbol does the reverse.
 * parseFavoriteRichMediaSysEmotcation replaces symbol-form emoticons and mapped emoji code points
 * with img tags that point at files on disk, writing emoji bitmaps into the favorites cache
 * through FavoriteFileUtil when needed.
 */
package com.tencent.mobileqq.favorites.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

public class TextUtils
{
  public static final int EMOSIZE_DETAIL = 22;
  public static final int EMOSIZE_LIST = 20;

  public static String FavoriteSymbol2Symbol(String paramString)
  {
    if (android.text.TextUtils.isEmpty(paramString))
      return "";
    String str = paramString;
    try
    {
      if (!hasSysEmotion(paramString))
        return paramString;
      for (int i = 0; i < EmotcationConstants.SYS_EMOTICON_SYMBOL.length; i++)
      {
        if (str.indexOf("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i]) == -1)
          continue;
        str = str.replace("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i], "\u0014" + (char)i);
      }
      return str;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QLog.e("Favorites", 2, "TextUtils:" + str.substring(0, str.length() > 200 ? 200 : str.length() - 1));
    }
    return str;
  }

  /**
   * Scans for 0x14 that is not the last char, reads the next char as an index, and replaces it
   * only when the index is below VALID_SYS_EMOTCATION_COUNT.
   */
  public static String Symbol2FavoriteSymbol(String paramString)
  {
    if (android.text.TextUtils.isEmpty(paramString))
      return "";
    if (hasSysEmotion(paramString))
    {
      StringBuilder localStringBuilder = new StringBuilder(paramString);
      int i = 0;
      while (i < localStringBuilder.length())
      {
        if ((localStringBuilder.codePointAt(i) == 20) && (i < localStringBuilder.length() - 1))
        {
          int j = localStringBuilder.charAt(i + 1);
          if (j < EmotcationConstants.VALID_SYS_EMOTCATION_COUNT)
          {
            String str = EmotcationConstants.SYS_EMOTICON_SYMBOL[j];
            localStringBuilder.replace(i + 1, i + 2, str);
            // Skips past the inserted symbol so its characters are not scanned again. With the i
            // += 1 below, i lands on the char after the symbol.
            i += str.length();
          }
        }
        i += 1;
      }
      return localStringBuilder.toString();
    }
    return paramString;
  }

  /**
   * Decodes and saves the bitmap only when the cached file is missing, and returns "" if saving
   * fails. The resource id is a fixed base plus paramInt.
   */
  public static String getFavoriteEmojPicCachePath(int paramInt)
  {
    String str = FavoriteFileUtil.getEmojCachePath(paramInt);
    if (!new File(str).exists())
    {
      Bitmap localBitmap = BitmapFactory.decodeResource(BaseApplicationImpl.getContext().getResources(), 2130839808 + paramInt);
      try
      {
        if (!ImageUtil.saveBitmapToFile(localBitmap, new File(str)))
          throw new IOException(str);
        return str;
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        QLog.e("Favorites", 4, "exception: emoj[" + paramInt + "] save to file fail");
        return "";
      }
    }
    return str;
  }

  /**
   * paramInt is used as both the height and the width of every generated img tag.
   */
  public static String parseFavoriteRichMediaSysEmotcation(String paramString, int paramInt)
  {
    if (android.text.TextUtils.isEmpty(paramString))
      return "";
    String str = paramString;
    try
    {
      if (hasSysEmotion(paramString))
      {
        for (int i = 0; i < EmotcationConstants.SYS_EMOTICON_SYMBOL.length; i++)
        {
          if (str.indexOf("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i]) != -1)
          {
            URLDrawable localURLDrawable = (URLDrawable)com.tencent.mobileqq.text.TextUtils.getSysEmotcationDrawable(i, true);
            try
            {
              localURLDrawable.downloadImediatly();
            }
            catch (Exception localException1)
            {
              // a failed download only means no disk cache below
            }
            // Without a disk cache, that emoticon's text is left unchanged.
            if (localURLDrawable.hasDiskCache())
            {
              String str3 = String.format("<img src=\"%s\" height=\"%d\" width=\"%d\" id='%s'/>", new Object[] { "file://" + localURLDrawable.getDiskCache().getAbsolutePath(), Integer.valueOf(paramInt), Integer.valueOf(paramInt), "face" });
              str = str.replace("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i], str3);
            }
          }
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QLog.e("Favorites", 2, "TextUtils:" + str.substring(0, str.length() > 200 ? 200 : str.length() - 1));
    }
    // This emoji pass runs even if the symbol pass above threw, and it starts from whatever text
    // that pass produced.
    StringBuilder localStringBuilder = new StringBuilder(str);
    for (int i = 0; i < localStringBuilder.length(); i++)
    {
      int j = localStringBuilder.codePointAt(i);
      int k = EmotcationConstants.EMOJI_MAP.get(j, -1);
      if (k >= 0)
      {
        String str1 = getFavoriteEmojPicCachePath(k);
        if (!android.text.TextUtils.isEmpty(str1))
        {
          String str2 = String.format("<img src=\"%s\" height=\"%d\" width=\"%d\" id='%s'/>", new Object[] { "file://" + str1, Integer.valueOf(paramInt), Integer.valueOf(paramInt), "face" });
          // A code point above 65535 takes two chars, so both are replaced.
          if ((j > 65535) && (localStringBuilder.length() >= i + 2))
            localStringBuilder.replace(i, i + 2, str2);
          else
            localStringBuilder.replace(i, i + 1, str2);
          // Together with the loop's i++, this moves i past the inserted tag, so the tag's own
          // characters are never looked up in EMOJI_MAP.
          i += str2.length() - 1;
        }
      }
    }
    return localStringBuilder.toString();
  }

  /**
   * Char code 20 is the 0x14 marker that starts an emoticon.
   */
  public static boolean hasSysEmotion(String paramString)
  {
    return (!android.text.TextUtils.isEmpty(paramString)) && (-1 != paramString.indexOf(20));
  }

  /**
   * Returns null or "" unchanged. Line breaks become spaces, then leading and trailing whitespace
   * is removed while inner whitespace stays, e.g. " a\r\nb\n" becomes " a b " and then "a b".
   */
  public static String trim(String paramString)
  {
    if ((paramString == null) || ("".equals(paramString)))
      return paramString;
    String str = paramString.replace("\r\n", " ").replace("\n", " ");
    StringBuffer localStringBuffer = new StringBuffer(str);
    while ((localStringBuffer.length() > 0) && (Character.isWhitespace(localStringBuffer.charAt(0))))
      localStringBuffer.deleteCharAt(0);
    int i = localStringBuffer.length();
    while ((i > 0) && (Character.isWhitespace(localStringBuffer.charAt(i - 1))))
    {
      localStringBuffer.deleteCharAt(i - 1);
      i = localStringBuffer.length();
    }
    return localStringBuffer.toString();
  }
}
