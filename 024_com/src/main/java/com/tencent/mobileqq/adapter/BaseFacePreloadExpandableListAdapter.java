/*
 * Base expandable-list adapter whose rows show faces decoded in the background by a FaceDecoder,
 * with decoding paused while the list scrolls. Rows take a cached face or the default bitmap and
 * queue a decode. When a decode finishes, onDecodeTaskCompleted puts the bitmap on the visible row
 * whose holder uin matches. Scrolling cancels pending requests and pauses the decoder; going idle
 * resumes it and sends every visible row back through setFace, which requests decodes for faces
 * still missing. The group and child methods return empty defaults, and destroy releases the
 * decoder.
 */
package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView;
import com.tencent.widget.ExpandableListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

public abstract class BaseFacePreloadExpandableListAdapter extends PinnedHeaderExpandableListView.ExpandableListAdapter implements FaceDecoder.DecodeTaskCompletionListener, AbsListView.OnScrollListener
{
  private final Context context;
  private final QQAppInterface app;
  private FaceDecoder faceDecoder;
  public ExpandableListView listView;
  
  public BaseFacePreloadExpandableListAdapter(Context context, QQAppInterface app, ExpandableListView listView)
  {
    this.context = context;
    this.app = app;
    this.listView = listView;
    // Each finished decode is reported back to this adapter through onDecodeTaskCompleted.
    this.faceDecoder = new FaceDecoder(this.context, this.app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
    ImageUtil.getDefaultFaceBitmap();
  }
  
  @Override
  public Object getChild(int groupPosition, int childPosition)
  {
    return null;
  }
  
  @Override
  public long getChildId(int groupPosition, int childPosition)
  {
    return 0L;
  }
  
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    return null;
  }
  
  @Override
  public int getChildrenCount(int groupPosition)
  {
    return 0;
  }
  
  @Override
  public Object getGroup(int groupPosition)
  {
    return null;
  }
  
  @Override
  public int getGroupCount()
  {
    // With zero groups and zero children the list shows no rows unless these counts are
    // overridden.
    return 0;
  }
  
  @Override
  public long getGroupId(int groupPosition)
  {
    return 0L;
  }
  
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    return null;
  }
  
  @Override
  public boolean hasStableIds()
  {
    return false;
  }
  
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
  
  public int getPinnedHeaderState()
  {
    return 0;
  }
  
  /**
   * No-op by default, so the pinned header shows nothing group-specific unless this is overridden.
   */
  public void configurePinnedHeader(View header, int groupPosition) {}

  /** The layout of a group row, which the pinned header also uses. */
  public abstract int getGroupLayoutId();

  @Override
  public int getHeaderLayoutId()
  {
    return getGroupLayoutId();
  }

  // The list pins a group row's view and has it show the group under the top.
  @Override
  public void updatePinnedHeader(View header, int groupPosition)
  {
    configurePinnedHeader(header, groupPosition);
  }

  // A friend's face (type 1): the decoded one when cached, else the default one while a decode is queued.
  protected Bitmap getFriendAvatar(Friends friend)
  {
    Bitmap face = this.faceDecoder.getBitmapFromCache(1, friend.uin);
    if (face == null)
    {
      // While paused no decode is queued, and the row keeps the default face until scrolling stops
      // and the visible rows are revisited.
      if (!this.faceDecoder.isPausing()) {
        this.faceDecoder.requestDecodeFace(friend.uin, 1, false);
      }
      face = ImageUtil.getDefaultFaceBitmap();
    }
    return face;
  }
  
  @Override
  public void onDecodeTaskCompleted(int remainingTasks, int type, String uin, Bitmap bitmap)
  {
    // Results that arrive while paused are dropped here; the rows are revisited through setFace
    // when scrolling stops.
    if ((!this.faceDecoder.isPausing()) && (bitmap != null)) {
      updateFace(uin, bitmap);
    }
  }
  
  // A null uin redraws every visible face; otherwise only the first matching row is updated.
  private void updateFace(String uin, Bitmap bitmap)
  {
    int childCount = this.listView.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      Object tag = this.listView.getChildAt(i).getTag();
      // Views without a holder tag, including a null tag, are skipped.
      if ((tag != null) && ((tag instanceof FacePreloadBaseAdapter$ViewHolder)))
      {
        FacePreloadBaseAdapter$ViewHolder holder = (FacePreloadBaseAdapter$ViewHolder)tag;
        if (uin == null) {
          // Passing false keeps a row's current image when its face is still missing, instead of
          // resetting it to the default, and still queues a decode.
          setFace(holder, null, false);
        } else if (uin.equals(holder.uin)) {
          holder.avatarView.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), bitmap));
          return;
        }
      }
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Any non-idle state (non-zero) pauses, whether the list is dragged or flung.
    if (scrollState != 0)
    {
      // Cancelling first drops queued decodes for rows that may scroll out of view.
      this.faceDecoder.cancelPendingRequests();
      this.faceDecoder.pause();
    }
    else if (this.faceDecoder.isPausing())
    {
      this.faceDecoder.cancelPendingRequests();
      // Resuming before updateFace lets setFace pass its isPausing check and queue decodes for
      // missing faces.
      this.faceDecoder.resume();
      updateFace(null, null);
    }
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  public void setFace(FacePreloadBaseAdapter$ViewHolder holder, Bitmap bitmap)
  {
    // The public form falls back to the default face when neither the argument nor the cache has
    // one.
    setFace(holder, bitmap, true);
  }
  
  protected void setFace(FacePreloadBaseAdapter$ViewHolder holder, Bitmap bitmap, boolean useDefault)
  {
    if (holder.avatarView == null) {
      return;
    }
    // Four special uins get fixed drawable resources and never go through the decoder.
    if (AppConstants.SPECIAL_UIN_SECOND.equals(holder.uin)) {
      holder.avatarView.setBackgroundResource(2130842418);
    } else if (AppConstants.SPECIAL_UIN_THIRD.equals(holder.uin)) {
      holder.avatarView.setBackgroundResource(2130842417);
    } else if (AppConstants.SPECIAL_UIN_FOURTH.equals(holder.uin)) {
      holder.avatarView.setBackgroundResource(2130842421);
    } else if (AppConstants.SPECIAL_UIN_FIRST.equals(holder.uin)) {
      holder.avatarView.setBackgroundResource(2130838909);
    } else {
      Bitmap face = bitmap;
      // A bitmap passed in wins; otherwise the cache is looked up with the holder's own type and
      // uin.
      if (bitmap == null) {
        face = this.faceDecoder.getBitmapFromCache(holder.type, holder.uin);
      }
      bitmap = face;
      // Example: uin not cached, useDefault false, decoder running: a decode is queued and the
      // avatar is left as it was, because bitmap stays null.
      if (face == null)
      {
        if (useDefault) {
          bitmap = ImageUtil.getDefaultFaceBitmap();
        }
        if (!this.faceDecoder.isPausing()) {
          this.faceDecoder.requestDecodeFace(holder.uin, holder.type, false);
        }
      }
      if (bitmap != null) {
        holder.avatarView.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), bitmap));
      }
    }
  }
  
  public void destroy()
  {
    FaceDecoder decoder = this.faceDecoder;
    if (decoder != null) {
      decoder.destroy();
    }
  }
}
