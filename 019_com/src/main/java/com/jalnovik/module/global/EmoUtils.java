/*
 * Gets an emoticon drawable by resource id, reusing a bitmap from the shared EmoWindow.iconHashMap
 * or decoding the raw resource once and caching its bitmap.
 */
package com.jalnovik.module.global;

import com.tencent.mobileqq.R;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import com.tencent.mobileqq.service.message.EmoWindow;

import cooperation.qzone.video.QzoneLiveVideoInterface;

public class EmoUtils
{
  public static Drawable getEmoDrawable(int resId)
  {
    Drawable drawable = null;
    // Ids outside this range yield null; decoded bitmaps are cached in EmoWindow.iconHashMap.
    if (!((resId < R.drawable.aio_video_mic_muted) | (resId > R.drawable.cloudcard_back)))
    {
      if (EmoWindow.iconHashMap.get(resId) != null) {
        // A cache hit wraps the cached bitmap in a new BitmapDrawable, so each call returns its
        // own drawable over the same bitmap.
        drawable = new BitmapDrawable(QzoneLiveVideoInterface.getContext().getResources(), (Bitmap)EmoWindow.iconHashMap.get(Integer.valueOf(resId)));
      } else {
        InputStream inputStream = QzoneLiveVideoInterface.getContext().getResources().openRawResource(resId);
        BitmapDrawable bitmapDrawable;
        try {
          bitmapDrawable = (BitmapDrawable)BitmapDrawable.createFromStream(inputStream, null).mutate();
        } finally {
          try {
            inputStream.close();
          } catch (IOException e) {
          }
        }
        EmoWindow.iconHashMap.put(resId, bitmapDrawable.getBitmap());
        drawable = bitmapDrawable;
      }
    }
    return drawable;
  }
}
