/*
 * Picks the picture for a recent-list entry from its entry type and uin. resolveIconInfo maps the
 * pair to either a face type to decode or a fixed drawable resource, and resolveDrawable chooses
 * between the two. loadFaceDrawable serves decoded faces from the FaceDecoder cache, or requests a
 * decode and returns a default face in the meantime. The constructor fixes one of two modes: one
 * hands face requests to the QQAppInterface, the other owns a FaceDecoder and its completion
 * listener. onAccountChanged rebinds the decoder to the new app, and onDestroy releases the
 * decoder, the listener and the app.
 */
package com.tencent.mobileqq.activity.recent;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class RecentFaceDecoder
  implements OnAccountChangeListener
{
  private QQAppInterface app;
  private FaceDecoder.DecodeTaskCompletionListener decodeListener;
  public FaceDecoder decoder;
  private boolean useAppDecoder = false;
  
  /**
   * App mode: the decoder stays null and face loading goes through the app interface.
   */
  public RecentFaceDecoder(QQAppInterface paramQQAppInterface)
  {
    this.useAppDecoder = true;
    this.app = paramQQAppInterface;
  }
  
  /**
   * Decoder mode: owns a FaceDecoder whose completion listener is told when a requested face
   * finishes decoding; the listener is kept so onAccountChanged can register it again.
   */
  public RecentFaceDecoder(QQAppInterface paramQQAppInterface, FaceDecoder.DecodeTaskCompletionListener paramDecodeTaskCompletionListener)
  {
    this.decoder = new FaceDecoder(BaseApplication.getContext(), paramQQAppInterface);
    this.decoder.setDecodeTaskCompletionListener(paramDecodeTaskCompletionListener);
    this.decodeListener = paramDecodeTaskCompletionListener;
  }
  
  public Drawable getFaceDrawable(int paramInt, String paramString)
  {
    return resolveDrawable(paramInt, paramString, true);
  }
  
  @Override
  public void onAccountChanged(QQAppInterface paramQQAppInterface)
  {
    // Only decoder mode has a decoder; the stored listener is registered again after the decoder
    // is pointed at the new account's app.
    if (this.decoder != null)
    {
      this.decoder.setAppInterface(paramQQAppInterface);
      this.decoder.setDecodeTaskCompletionListener(this.decodeListener);
    }
    this.app = paramQQAppInterface;
  }
  
  @Override
  public void onDestroy()
  {
    // Once the decoder is null, decoder-mode loads skip both the cache and the decode request and
    // return only default faces.
    if (this.decoder != null)
    {
      this.decoder.destroy();
      this.decoder = null;
    }
    this.decodeListener = null;
    this.app = null;
  }
  
  @Override
  public void onPause() {}
  
  @Override
  public void onResume() {}
  
  /**
   * A face type always wins over a fixed icon, and the fixed icon is returned only when
   * paramBoolean is true. For example, type 3000 resolves to face type 101, giving a decoded or
   * default discussion face. Type 4000 yields only a resource, so passing false gives null.
   */
  public Drawable resolveDrawable(int paramInt, String paramString, boolean paramBoolean)
  {
    Pair localPair = resolveIconInfo(paramInt, paramString);
    paramInt = ((Integer)localPair.first).intValue();
    int i = ((Integer)localPair.second).intValue();
    if (paramInt != Integer.MIN_VALUE) {
      return loadFaceDrawable(paramString, paramInt);
    }
    if ((i != Integer.MIN_VALUE) && (paramBoolean)) {
      return BaseApplication.getContext().getResources().getDrawable(i);
    }
    return null;
  }
  
  /**
   * Returns the face type to decode as first and a fixed icon resource as second;
   * Integer.MIN_VALUE marks the one that does not apply.
   */
  public static Pair resolveIconInfo(int paramInt, String paramString)
  {
    // The first type group starts from the generic icon, which the two default-icon uins keep;
    // three fixed uins get their own icons, and any other uin becomes face type 1 with no icon.
    // Types 1, 1006 and 3000 map to face types 4, 11 and 101, the listed 4000 to 7200 types get
    // only a fixed icon, and unknown types get neither, so resolveDrawable returns null.
    int i = 2130838367;
    int j = Integer.MIN_VALUE;
    switch (paramInt)
    {
    case 0: 
    case 1000: 
    case 1001: 
    case 1003: 
    case 1004: 
    case 1005: 
    case 1008: 
    case 1009: 
    case 1020: 
    case 1021: 
    case 1022: 
    case 1023: 
    case 1024: 
      if ((!String.valueOf(AppConstants.DEFAULT_ICON_UIN).equals(paramString)) && (!String.valueOf(AppConstants.DEFAULT_ICON_EXTRA_UIN).equals(paramString)))
      {
        if (String.valueOf(AppConstants.FIXED_ICON_UIN).equals(paramString))
        {
          i = 2130838365;
          break;
        }
        if (String.valueOf(AppConstants.FIXED_ICON_EXTRA_UIN).equals(paramString))
        {
          i = 2130838369;
          break;
        }
        if (AppConstants.FIXED_ICON_UIN_STRING.equals(paramString))
        {
          i = 2130838442;
          break;
        }
        j = 1;
        i = Integer.MIN_VALUE;
      }
      break;
    case 1: 
      j = 4;
      i = Integer.MIN_VALUE;
      break;
    case 1006: 
      j = 11;
      i = Integer.MIN_VALUE;
      break;
    case 3000: 
      j = 101;
      i = Integer.MIN_VALUE;
      break;
    case 4000: 
      i = 2130838355;
      break;
    case 5000: 
      i = 2130838368;
      break;
    case 6000: 
      i = 2130839273;
      break;
    case 7000: 
      i = 2130838366;
      break;
    case 7100: 
      i = 2130840381;
      break;
    case 7200: 
      i = 2130837535;
      break;
    default: 
      i = Integer.MIN_VALUE;
      break;
    }
    return Pair.create(Integer.valueOf(j), Integer.valueOf(i));
  }
  
  public Drawable loadFaceDrawable(String paramString, int paramInt)
  {
    Drawable localDrawable = null;
    if (this.useAppDecoder)
    {
      this.app.getFaceBitmap(paramInt, paramString, false);
    }
    else
    {
      Bitmap localBitmap;
      // A destroyed (null) decoder is treated like a cache miss.
      if (this.decoder == null) {
        localBitmap = null;
      } else {
        localBitmap = this.decoder.getBitmapFromCache(paramInt, paramString);
      }
      if (localBitmap == null)
      {
        // Not cached yet: start decoding and show a default face meanwhile
        if ((this.decoder != null) && (!this.decoder.isPausing())) {
          this.decoder.requestDecodeFace(paramString, paramInt, true, (byte)2);
        }
        // A face type other than 1, 4, 11 or 101 has no default here and leaves the result null.
        switch (paramInt)
        {
        case 1: 
          localDrawable = ImageUtil.getDefaultFaceDrawable();
          break;
        case 4: 
          localDrawable = ImageUtil.getDefaultGroupFaceDrawable();
          break;
        case 11: 
          localDrawable = ImageUtil.getDefaultFaceDrawable();
          break;
        case 101: 
          localDrawable = ImageUtil.getDefaultDiscussionFaceDrawable();
          break;
        default: 
          break;
        }
      }
      else
      {
        // On a cache hit the bitmap is wrapped with the app resources, so the drawable takes their
        // display density.
        localDrawable = new BitmapDrawable(BaseApplication.getContext().getResources(), localBitmap);
      }
    }
    return localDrawable;
  }
}
