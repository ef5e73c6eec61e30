/*
 * Static helpers for images and emoticon text. Images load through URLDrawable: loadImage sets the
 * drawable directly, and configRoundImage starts a download and rounds the bitmap if it is already
 * available. Rounding draws a rounded rectangle and keeps only the source pixels inside it. The
 * two emoticon methods convert between an index character after code 20 and the emoticon's name
 * from EmotcationConstants.
 */
package com.tencent.qqreadinjoy.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.text.EmotcationConstants;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.mobileqq.R;

import java.net.MalformedURLException;
import java.net.URL;

public class ReadInJoyDisplayUtils
{
  private static final String TAG = ReadInJoyDisplayUtils.class.getSimpleName();
  
  public static Bitmap toRoundCorner(Bitmap bitmap, float radius)
  {
    return createRoundCornerBitmap(bitmap, radius);
  }
  
  private static Bitmap createRoundCornerBitmap(Bitmap bitmap, float radius)
  {
    // Output is a new ARGB_8888 bitmap of the source's size; the source is left unchanged.
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    RectF rectF = new RectF(rect);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    // The opaque rounded rectangle acts as a mask. With SRC_IN, the source bitmap then shows only
    // where the mask was drawn, and the corners stay transparent.
    canvas.drawRoundRect(rectF, radius, radius, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }
  
  public static void clearMemoryCache()
  {
    URLDrawable.clearMemoryCache();
  }
  
  public static void removeMemoryCache(String url)
  {
    URLDrawable.removeMemoryCacheByUrl(url);
  }
  
  public static void loadImage(URLImageView imageView, String url, Drawable loadingDrawable, Drawable failedDrawable, Context context)
  {
    // A null view or context makes the call do nothing.
    if ((imageView != null) && (context != null))
    {
      if (loadingDrawable == null) {
        loadingDrawable = context.getResources().getDrawable(R.drawable.readinjoy_image_default);
      }
      if (failedDrawable == null) {
        failedDrawable = context.getResources().getDrawable(R.drawable.readinjoy_image_default);
      }
      try
      {
        // Constructing a URL only validates the string. A malformed one falls to the catch block,
        // which shows failedDrawable.
        new URL(url);
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        // The requested size is the view's current size, which is 0 before layout.
        options.mRequestWidth = imageView.getWidth();
        options.mRequestHeight = imageView.getHeight();
        options.mPlayGifImage = true;
        options.mLoadingDrawable = loadingDrawable;
        options.mFailedDrawable = failedDrawable;
        imageView.setImageDrawable(URLDrawable.getDrawable(url, options));
      }
      catch (Exception e)
      {
        if ((e instanceof MalformedURLException)) {
          QLog.d(TAG, 4, e.getMessage());
        } else {
          QLog.d(TAG, 4, e.getMessage() + "error configImage URL: " + url);
        }
        imageView.setImageDrawable(failedDrawable);
      }
    }
  }
  
  public static void configRoundImage(URLImageView imageView, String url, int requestWidth, int requestHeight, Drawable loadingDrawable, Drawable failedDrawable)
  {
    // A null view makes the call do nothing. Unlike loadImage, no context is needed, because
    // defaults come from the application's resources.
    if (imageView != null)
    {
      if (loadingDrawable == null) {
        loadingDrawable = BaseApplicationImpl.getApplication().getResources().getDrawable(R.drawable.av_call_comming_hongbao_btn_normal);
      }
      if (failedDrawable == null) {
        failedDrawable = BaseApplicationImpl.getApplication().getResources().getDrawable(R.drawable.av_call_comming_hongbao_btn_normal);
      }
      try
      {
        new URL(url);
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mRequestWidth = requestWidth;
        options.mRequestHeight = requestHeight;
        options.mPlayGifImage = true;
        URLDrawable urlDrawable = URLDrawable.getDrawable(url, options);
        // The listener is attached before startDownload so it is in place when loading finishes.
        urlDrawable.setURLDrawableListener(new ImageLoadListener(imageView, failedDrawable, loadingDrawable));
        urlDrawable.startDownload();
        imageView.setImageDrawable(loadingDrawable);
        // When the status is 1 the image is rounded at once. The width is passed as the corner
        // radius, and the source bitmap is recycled once the rounded copy exists. Any other status
        // leaves the loading drawable shown.
        if (urlDrawable.getStatus() == 1)
        {
          Bitmap bitmap = ImageUtil.drawableToBitmap(urlDrawable);
          if (bitmap != null)
          {
            Bitmap roundBitmap = createRoundCornerBitmap(bitmap, bitmap.getWidth());
            if (!bitmap.isRecycled()) {
              bitmap.recycle();
            }
            imageView.setImageBitmap(roundBitmap);
          }
        }
        else
        {
          imageView.setImageDrawable(loadingDrawable);
        }
      }
      catch (Exception e)
      {
        if ((e instanceof MalformedURLException)) {
          QLog.d(TAG, 4, e.getMessage());
        } else {
          QLog.d(TAG, 4, e.getMessage() + "error configImage URL: " + url);
        }
        imageView.setImageDrawable(failedDrawable);
      }
    }
  }
  
  // replaces the emoticon index that follows each code 20 with the emoticon's name (text to send)
  public static String decodeEmotcation(String text)
  {
    if (TextUtils.isEmpty(text))
    {
      text = "";
    }
    else if (com.tencent.mobileqq.text.TextUtils.containsEmoticonCode(text))
    {
      StringBuilder builder = new StringBuilder(text);
      for (int i = 0; i < builder.length(); i++)
      {
        // A code 20 as the last character has no index after it and is left as is.
        if ((builder.codePointAt(i) == 20) && (i < builder.length() - 1))
        {
          char c = builder.charAt(i + 1);
          // Characters at or beyond SYS_EMOTICON_COUNT have no name and are kept.
          if (c < EmotcationConstants.SYS_EMOTICON_COUNT)
          {
            String name = EmotcationConstants.SYS_EMOTICON_NAMES[c];
            builder.replace(i + 1, i + 2, name);
            // Example: a code at i = 1 with a 3-character name puts the name at 2..4. i becomes 3,
            // and the loop increment resumes the scan at 4, inside the name rather than at its
            // start.
            i += name.length() - 1;
          }
        }
      }
      text = builder.toString();
    }
    return text;
  }
  
  // replaces each emoticon name that follows a code 20 with the emoticon's index (text to show)
  public static String encodeEmotcation(String text)
  {
    if (TextUtils.isEmpty(text))
    {
      text = "";
    }
    else if (com.tencent.mobileqq.text.TextUtils.containsEmoticonCode(text))
    {
      StringBuilder builder = new StringBuilder(text);
      // Names are tried in table order, and each replacement shortens the text, so an earlier name
      // that is part of a later one is replaced first.
      for (int i = 0; i < EmotcationConstants.SYS_EMOTICON_NAMES.length; i++)
      {
        String name = EmotcationConstants.SYS_EMOTICON_NAMES[i];
        int index = -1;
        for (;;)
        {
          // Starting at -1 and adding 1 before each indexOf makes every search begin one past the
          // previous hit.
          index++;
          index = builder.indexOf(name, index);
          if (index == -1) {
            break;
          }
          // A name at position 0 cannot follow a code and is never replaced; elsewhere only names
          // right after code 20 become the single index character.
          if ((index != 0) && (builder.codePointAt(index - 1) == 20)) {
            builder.replace(index, name.length() + index, String.valueOf((char)i));
          }
        }
      }
      text = builder.toString();
    }
    return text;
  }
}
