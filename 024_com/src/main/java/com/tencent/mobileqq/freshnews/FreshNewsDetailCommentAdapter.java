/*
 * Feeds a comment list view from the adapter's own copy of the comments, into which setComments
 * inserts one divider row after the leading run of hot comments. getView builds a divider view for
 * that row and reuses or creates a comment item for the others. Each item gets its cached avatar,
 * or a shared default while a decode is requested. With no comments, getView shows the empty view
 * sized to the list. notifyDataSetChanged cancels pending avatar decodes before the list rebinds.
 */
package com.tencent.mobileqq.freshnews;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.widget.AbsListView$LayoutParams;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FreshNewsDetailCommentAdapter extends BaseAdapter
{
  private FreshNewsDetailCommentItem$IFreshNewsDetailCommentItemCallback callback;
  List comments;
  Context context;
  Bitmap defaultAvatar;
  View emptyView;
  FaceDecoder faceDecoder;
  XListView listView;
  /**
   * Applied only when an item is first created; reused items keep the value they were built with.
   */
  boolean showAvatars = false;

  public FreshNewsDetailCommentAdapter(Context context, XListView listView, FaceDecoder faceDecoder, FreshNewsDetailCommentItem$IFreshNewsDetailCommentItemCallback callback, boolean showAvatars)
  {
    this.context = context;
    this.listView = listView;
    this.faceDecoder = faceDecoder;
    this.callback = callback;
    this.showAvatars = showAvatars;
  }

  /**
   * The list must not be null, and the caller's list gets no divider row, though the last hot
   * comment object is changed in place. Only the leading run counts: for hot flags 1,1,0,1 the
   * divider goes at index 2, and the comment at index 1 loses its separator. No divider is added
   * when the first comment is not hot, and the list view is not notified.
   */
  public void setComments(List list)
  {
    if (this.comments == null)
      this.comments = new ArrayList();
    this.comments.clear();
    this.comments.addAll(list);
    synchronized (this.comments)
    {
      // hot comments lead the list and are followed by a divider item
      int hotCount = 0;
      for (int index = 0; (index < this.comments.size()) && (((FreshNewsComment)this.comments.get(index)).hot == 1); index++)
        hotCount++;
      if ((hotCount > 0) && (hotCount <= this.comments.size()))
      {
        FreshNewsComment dividerComment = new FreshNewsComment();
        dividerComment.divider = true;
        this.comments.add(hotCount, dividerComment);
        ((FreshNewsComment)this.comments.get(hotCount - 1)).showSeparator = false;
      }
    }
  }

  public void setEmptyView(View view)
  {
    this.emptyView = view;
  }

  @Override
  public void notifyDataSetChanged()
  {
    this.faceDecoder.cancelPendingRequests();
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    // With no comments, one row is reported for the empty view, or none if no empty view is set,
    // so getView's empty branch runs only when emptyView exists.
    if ((this.comments != null) && (this.comments.size() != 0))
      return this.comments.size();
    return this.emptyView != null ? 1 : 0;
  }

  @Override
  public int getItemViewType(int position)
  {
    // getComment returns null for the empty view row, which uses the plain item type.
    FreshNewsComment comment = getComment(position);
    return (comment != null) && comment.divider ? 1 : 0;
  }

  @Override
  public Object getItem(int position)
  {
    return getComment(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  public FreshNewsComment getComment(int position)
  {
    // Returns null for positions outside the list, including the empty-view row at position 0.
    if ((this.comments == null) || (this.comments.size() == 0) || (position < 0) || (position >= this.comments.size()))
      return null;
    return (FreshNewsComment)this.comments.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view;
    if ((this.comments != null) && (this.comments.size() != 0))
    {
      if (getItemViewType(position) == 1)
      {
        // Divider rows are built fresh on each call instead of being reused from convertView.
        view = new FreshNewsDetailCommentDivider(this.context);
      }
      else
      {
        FreshNewsDetailCommentItem item;
        if ((convertView != null) && ((convertView instanceof FreshNewsDetailCommentItem)))
        {
          item = (FreshNewsDetailCommentItem)convertView;
        }
        else
        {
          item = new FreshNewsDetailCommentItem(this.context);
          item.showAvatars = this.showAvatars;
        }
        view = item;
        item.init((BaseActivity)this.context, this.faceDecoder, this.callback, position);
        item.setComment((FreshNewsComment)this.comments.get(position));
        FreshNewsComment comment = (FreshNewsComment)this.comments.get(position);
        // Avatars are looked up by the publisher's tinyId, so puber must not be null for any
        // comment shown.
        Bitmap avatar = this.faceDecoder.getBitmapFromCache(32, String.valueOf(comment.puber.tinyId), 202);
        if (avatar == null)
        {
          // While the decoder is paused no request is made, and the default avatar shows until a
          // later bind.
          if (!this.faceDecoder.isPausing())
            this.faceDecoder.requestDecodeFace(String.valueOf(comment.puber.tinyId), 202, true, false);
          // Loaded once and shared by every item whose avatar is not in the cache.
          if (this.defaultAvatar == null)
            this.defaultAvatar = ImageUtil.getDefaultFaceBitmap();
          avatar = this.defaultAvatar;
        }
        item.setAvatar(avatar);
      }
    }
    else
    {
      // the empty view fills the whole list
      ViewGroup.LayoutParams layoutParams = this.emptyView.getLayoutParams();
      if (layoutParams != null)
      {
        // Uses the list's size at bind time, which is 0 before the list has been laid out.
        layoutParams.width = this.listView.getWidth();
        layoutParams.height = this.listView.getHeight();
      }
      else
      {
        layoutParams = new AbsListView$LayoutParams(this.listView.getWidth(), this.listView.getHeight());
      }
      this.emptyView.setLayoutParams(layoutParams);
      view = this.emptyView;
    }
    return view;
  }
}
