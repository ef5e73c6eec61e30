/*
 * Turns a URL string into a (url, Bitmap) pair for the segment's result. The special value
 * "stub_url" is answered from stubBitmap without any loading. Any other non-empty URL gets a
 * URLDrawable that uses one placeholder drawable for both the loading and failed states, plus a
 * UrlDrawableListener built from this segment and the URL. The download is then started. Each
 * drawable is also stored in a set owned by the segment.
 */
package com.tencent.biz.qqstory.shareGroup.icon;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.image.DownloadParams;
import com.tencent.image.URLDrawable;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.HashSet;

import unnamed.BitmapDecodeHandler;
import unnamed.UrlDrawableListener;

public class UrlToBitmapSegment extends JobSegment<Object, Pair<String, Bitmap>>
{
  /**
   * A single static decode handler shared by every instance.
   */
  public static final DownloadParams.DecodeHandler decodeHandler = new BitmapDecodeHandler();
  private Bitmap stubBitmap;
  private String url;
  /**
   * Each drawable created by loadUrl is added here and never removed in this class, so the segment
   * keeps a reference to every drawable it requested.
   */
  private HashSet<URLDrawable> drawables = new HashSet();

  /**
   * Makes notifyResult callable from outside, for example by the listener object that is given
   * this segment.
   */
  public void deliverResult(Pair<String, Bitmap> paramPair)
  {
    super.notifyResult(paramPair);
  }

  protected void loadUrl(JobContext paramJobContext, String paramString)
  {
    // Both null and "" end here with code -1, before the stub check or any drawable work.
    if (TextUtils.isEmpty(paramString))
    {
      IconLog.error(this.url, "url is empty");
      notifyError(new ErrorMessage(-1, "UrlToBitmapSegment url is empty"));
      return;
    }
    IconLog.debug(this.url, "load : %s", new Object[] { paramString });
    if ("stub_url".equals(paramString))
    {
      // The stub URL succeeds only when a stub bitmap exists; otherwise it fails with code -1 and
      // does not fall through to a download.
      if (this.stubBitmap != null)
      {
        deliverResult(new Pair(paramString, this.stubBitmap));
        return;
      }
      notifyError(new ErrorMessage(-1, "no stubBitmap to support STUB_URL"));
      return;
    }
    URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
    localURLDrawableOptions.mFailedDrawable = new ColorDrawable(1073741824);
    // Loading and failure show the same ColorDrawable instance.
    localURLDrawableOptions.mLoadingDrawable = localURLDrawableOptions.mFailedDrawable;
    UrlDrawableListener localUrlDrawableListener = new UrlDrawableListener(this, paramString);
    URLDrawable localURLDrawable = URLDrawable.getDrawable(paramString, localURLDrawableOptions);
    this.drawables.add(localURLDrawable);
    localURLDrawable.setURLDrawableListener(localUrlDrawableListener);
    localURLDrawable.setAutoDownload(true);
    // When the drawable already reports status 1, the success callback runs right away.
    // startDownload is still called afterwards.
    if (localURLDrawable.getStatus() == 1) {
      localUrlDrawableListener.onLoadSuccessed(localURLDrawable);
    }
    localURLDrawable.startDownload();
  }

  @Override
  protected void runSegment(JobContext paramJobContext, Object paramObject)
  {
    // The Object input is cast to String, so input of any other type throws ClassCastException
    // here.
    loadUrl(paramJobContext, (String)paramObject);
  }
}
