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

  public static String FavoriteSymbol2Symbol(String text)
  {
    if (android.text.TextUtils.isEmpty(text))
      return "";
    String result = text;
    try
    {
      if (!hasSysEmotion(text))
        return text;
      for (int i = 0; i < EmotcationConstants.SYS_EMOTICON_SYMBOL.length; i++)
      {
        if (result.indexOf("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i]) == -1)
          continue;
        result = result.replace("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i], "\u0014" + (char)i);
      }
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On failure, logs up to the first 200 chars and returns whatever replacements were already
      // made.
      QLog.e("Favorites", 2, "TextUtils:" + result.substring(0, result.length() > 200 ? 200 : result.length() - 1));
    }
    return result;
  }

  public static String Symbol2FavoriteSymbol(String text)
  {
    if (android.text.TextUtils.isEmpty(text))
      return "";
    if (hasSysEmotion(text))
    {
      StringBuilder builder = new StringBuilder(text);
      int i = 0;
      while (i < builder.length())
      {
        if ((builder.codePointAt(i) == 20) && (i < builder.length() - 1))
        {
          int emoIndex = builder.charAt(i + 1);
          if (emoIndex < EmotcationConstants.VALID_SYS_EMOTCATION_COUNT)
          {
            String symbol = EmotcationConstants.SYS_EMOTICON_SYMBOL[emoIndex];
            builder.replace(i + 1, i + 2, symbol);
            // Skips over the inserted symbol so it is not rescanned. For a 3-char symbol at i, i
            // moves to i + 4, just past it.
            i += symbol.length();
          }
        }
        i += 1;
      }
      return builder.toString();
    }
    return text;
  }

  /**
   * Reuses emoj/<index>.png when present. Otherwise it decodes a drawable resource whose id is a
   * fixed base plus emojIndex and saves it as PNG, returning "" if the save fails.
   */
  public static String getFavoriteEmojPicCachePath(int emojIndex)
  {
    String path = FavoriteFileUtil.getEmojCachePath(emojIndex);
    if (!new File(path).exists())
    {
      Bitmap bitmap = BitmapFactory.decodeResource(BaseApplicationImpl.getContext().getResources(), 2130839808 + emojIndex);
      try
      {
        if (!ImageUtil.saveBitmapToFile(bitmap, new File(path)))
          throw new IOException(path);
        return path;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        QLog.e("Favorites", 4, "exception: emoj[" + emojIndex + "] save to file fail");
        return "";
      }
    }
    return path;
  }

  /**
   * Runs two passes over the text. The first replaces system emoticon markers with <img> tags for
   * their drawables' disk cache and leaves a marker unchanged when no cache file exists. The
   * second replaces emoji code points found in EMOJI_MAP. size sets both height and width, so 20
   * gives height="20" width="20".
   */
  public static String parseFavoriteRichMediaSysEmotcation(String text, int size)
  {
    if (android.text.TextUtils.isEmpty(text))
      return "";
    String result = text;
    try
    {
      if (hasSysEmotion(text))
      {
        for (int i = 0; i < EmotcationConstants.SYS_EMOTICON_SYMBOL.length; i++)
        {
          if (result.indexOf("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i]) != -1)
          {
            URLDrawable drawable = (URLDrawable)com.tencent.mobileqq.text.TextUtils.getSysEmotcationDrawable(i, true);
            try
            {
              drawable.downloadImediatly();
            }
            catch (Exception ignored)
            {
              // a failed download only means no disk cache below
            }
            if (drawable.hasDiskCache())
            {
              String imgTag = String.format("<img src=\"%s\" height=\"%d\" width=\"%d\" id='%s'/>", new Object[] { "file://" + drawable.getDiskCache().getAbsolutePath(), Integer.valueOf(size), Integer.valueOf(size), "face" });
              result = result.replace("\u0014" + EmotcationConstants.SYS_EMOTICON_SYMBOL[i], imgTag);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failure in the first pass is only logged, and the second pass still runs on the
      // partially replaced text.
      QLog.e("Favorites", 2, "TextUtils:" + result.substring(0, result.length() > 200 ? 200 : result.length() - 1));
    }
    StringBuilder builder = new StringBuilder(result);
    for (int i = 0; i < builder.length(); i++)
    {
      int codePoint = builder.codePointAt(i);
      int emojIndex = EmotcationConstants.EMOJI_MAP.get(codePoint, -1);
      if (emojIndex >= 0)
      {
        String path = getFavoriteEmojPicCachePath(emojIndex);
        if (!android.text.TextUtils.isEmpty(path))
        {
          String imgTag = String.format("<img src=\"%s\" height=\"%d\" width=\"%d\" id='%s'/>", new Object[] { "file://" + path, Integer.valueOf(size), Integer.valueOf(size), "face" });
          // A code point above 65535 occupies a surrogate pair, so two chars are replaced instead
          // of one.
          if ((codePoint > 65535) && (builder.length() >= i + 2))
            builder.replace(i, i + 2, imgTag);
          else
            builder.replace(i, i + 1, imgTag);
          // Together with the loop's i++, this moves i just past the inserted tag, so the tag's
          // own characters are never looked up as emoji.
          i += imgTag.length() - 1;
        }
      }
    }
    return builder.toString();
  }

  public static boolean hasSysEmotion(String text)
  {
    return (!android.text.TextUtils.isEmpty(text)) && (-1 != text.indexOf(20));
  }

  /**
   * Flattens line breaks to spaces, then strips leading and trailing whitespace. For example, "\n
   * a\r\nb \n" becomes "  a b  " and then "a b". Null or empty input is returned unchanged.
   */
  public static String trim(String text)
  {
    if ((text == null) || ("".equals(text)))
      return text;
    // "\r\n" is replaced before "\n" so each Windows line break becomes one space rather than two,
    // while a lone "\r" inside the text is kept.
    String flattened = text.replace("\r\n", " ").replace("\n", " ");
    StringBuffer buffer = new StringBuffer(flattened);
    while ((buffer.length() > 0) && (Character.isWhitespace(buffer.charAt(0))))
      buffer.deleteCharAt(0);
    int length = buffer.length();
    while ((length > 0) && (Character.isWhitespace(buffer.charAt(length - 1))))
    {
      buffer.deleteCharAt(length - 1);
      length = buffer.length();
    }
    return buffer.toString();
  }
}
