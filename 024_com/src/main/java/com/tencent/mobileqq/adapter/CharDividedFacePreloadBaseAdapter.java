/*
 * Base adapter for a divider list whose rows show faces from a FaceDecoder, with decode results
 * applied in batches. The constructor makes the adapter both the list's scroll listener and the
 * decoder's listener. getFace returns a cached face or the default one and queues a decode unless
 * paused. Finished bitmaps collect in decodedFaces and, once remainingTasks reaches zero and the
 * list is idle, go into matching visible rows; then the batch is cleared. Scrolling cancels and
 * pauses decoding; going idle resumes it and asks getFace again for each valid visible row.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AbsListView;
import com.tencent.widget.XListView;

import java.util.Hashtable;

public abstract class CharDividedFacePreloadBaseAdapter
  extends PinnedDividerListView.DividerAdapter
  implements FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener
{
  /**
   * Last reported scroll state; a finished batch is applied only while it is 0 (idle).
   */
  private int scrollState = 0;
  private XListView listView;
  /**
   * Keyed by uin, so a later decode of the same uin in one batch replaces the earlier bitmap.
   */
  private Hashtable<String, Bitmap> decodedFaces = new Hashtable();
  private boolean enabled;
  protected FaceDecoder faceDecoder;
  protected Bitmap defaultFace;
  private boolean ignoreDecodeResults;
  
  public CharDividedFacePreloadBaseAdapter(Context context, QQAppInterface app, XListView listView)
  {
    this(context, app, listView, true);
  }

  public CharDividedFacePreloadBaseAdapter(Context context, QQAppInterface app, XListView listView, boolean enabled)
  {
    this.listView = listView;
    // Scroll pausing works without the caller registering a listener itself.
    this.listView.setOnScrollListener(this);
    this.enabled = enabled;
    this.faceDecoder = new FaceDecoder(context, app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    if (this.defaultFace == null) {
      this.defaultFace = ImageUtil.getDefaultFaceBitmap();
    }
  }
  
  @Override
  public int getCount()
  {
    return 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    return null;
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    this.scrollState = scrollState;
    if (scrollState != 0)
    {
      this.ignoreDecodeResults = false;
      this.faceDecoder.cancelPendingRequests();
      this.faceDecoder.pause();
    }
    else
    {
      if (this.faceDecoder.isPausing()) {
        this.faceDecoder.resume();
      }
      if (this.listView != null)
      {
        int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
          FacePreloadBaseAdapter$ViewHolder holder = (FacePreloadBaseAdapter$ViewHolder)this.listView.getChildAt(i).getTag();
          if (isHolderValid(holder)) {
            // With the decoder resumed, faces not yet cached are requested here, and their results
            // come back as a batch through onDecodeTaskCompleted.
            holder.avatarView.setImageBitmap(getFace(holder.uin));
          }
        }
      }
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  // Decoded faces are collected and applied to the visible rows once no tasks remain.
  @Override
  public void onDecodeTaskCompleted(int remainingTasks, int type, String uin, Bitmap bitmap)
  {
    if (this.ignoreDecodeResults)
    {
      // Once the queue drains, later results are accepted again.
      if (remainingTasks == 0) {
        this.ignoreDecodeResults = false;
      }
    }
    else
    {
      if (bitmap != null) {
        this.decodedFaces.put(uin, bitmap);
      }
      // Example: three decodes queued; the calls with 2 and 1 remaining only store bitmaps, and
      // the call with 0 applies all three if the list is idle.
      if (remainingTasks <= 0)
      {
        // If the list is scrolling, the batch is discarded below, and the idle handler asks for
        // the faces again through getFace.
        if (this.scrollState == 0)
        {
          int childCount = this.listView.getChildCount();
          for (int i = 0; i < childCount; i++)
          {
            Object tag = this.listView.getChildAt(i).getTag();
            if ((tag != null) && ((tag instanceof FacePreloadBaseAdapter$ViewHolder)))
            {
              FacePreloadBaseAdapter$ViewHolder holder = (FacePreloadBaseAdapter$ViewHolder)tag;
              if (isHolderValid(holder))
              {
                Bitmap face = this.decodedFaces.get(holder.uin);
                // Rows whose uin is not in this batch keep their current image.
                if (face != null) {
                  holder.avatarView.setImageBitmap(face);
                }
              }
            }
          }
        }
        // Cleared whether or not it was applied, so bitmaps from one batch never leak into the
        // next.
        this.decodedFaces.clear();
      }
    }
  }
  
  /** As destroy. */
  public void release()
  {
    destroy();
  }

  public void destroy()
  {
    FaceDecoder decoder = this.faceDecoder;
    if (decoder != null) {
      decoder.destroy();
    }
    // onScrollStateChanged checks listView for null, so an idle event after destroy skips the row
    // pass.
    this.listView = null;
  }
  
  public Bitmap getFace(String uin)
  {
    // Defaults: face type 1, decode flag 0, extra 0.
    return getFace(uin, 1, (byte)0);
  }
  
  public Bitmap getFace(String uin, int extra)
  {
    return getFace(uin, 1, (byte)0, extra);
  }
  
  public Bitmap getFace(String uin, int type, byte decodeFlag)
  {
    return getFace(uin, type, decodeFlag, 0);
  }
  
  public Bitmap getFace(String uin, int type, byte decodeFlag, int extra)
  {
    // The cache is keyed by type, uin and extra together, so the same uin with a different extra
    // is a separate entry.
    Bitmap cached = this.faceDecoder.getCachedBitmap(type, uin, extra);
    Bitmap bitmap = cached;
    if (cached == null)
    {
      if (this.ignoreDecodeResults)
      {
        this.faceDecoder.cancelPendingRequests();
        this.ignoreDecodeResults = false;
      }
      if (!this.faceDecoder.isPausing()) {
        this.faceDecoder.requestDecodeFace(uin, type, true, decodeFlag);
      }
      // On a miss the caller always gets the default face, whether or not a decode was queued.
      bitmap = this.defaultFace;
    }
    return bitmap;
  }
  
  /** The face of a friend's uin for a row (faceType is the member's own, which the decoder does not need). */
  public Bitmap getFaceBitmap(String uin, short faceType)
  {
    return getFace(uin);
  }
  
  public boolean isHolderValid(FacePreloadBaseAdapter$ViewHolder holder)
  {
    // Rows with a null or empty uin are never given a face.
    return (holder != null) && (holder.uin != null) && (holder.uin.length() > 0);
  }
}
