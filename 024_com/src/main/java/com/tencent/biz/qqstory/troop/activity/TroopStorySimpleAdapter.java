/*
 * Adapter for one group's horizontal strip of story thumbnails, filled by setData with the group
 * id and its story list. getView inflates or reuses thumbnail views and loads each image only when
 * its URL differs from the one held in the view's tag. A click turns the strip into a reversed
 * list of video ids and a mirrored index. It passes them to the event listener, but only when the
 * listener is a TroopStoryListPresenter.
 */
package com.tencent.biz.qqstory.troop.activity;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary.MyStoryListEventListenerHolder;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

import unnamed.TroopStorySimpleAdapterAnimatorListener;
import unnamed.TroopStorySimpleAdapterTouchListener;

public class TroopStorySimpleAdapter
  extends BaseAdapter
  implements View.OnClickListener
{
  /**
   * Group id from the last setData, passed along with every thumbnail click.
   */
  private long troopUin;
  /**
   * The list reference is kept as given, without a copy. A null list makes getCount return 0.
   */
  public ArrayList storyItems;
  /**
   * Created once per adapter and handed out through this public field.
   */
  public AnimatorListenerAdapter animatorListener = new TroopStorySimpleAdapterAnimatorListener(this);
  private final Context context;
  private final MyStoryListEventListenerHolder listenerHolder;
  
  public TroopStorySimpleAdapter(Context paramContext, MyStoryListEventListenerHolder paramMyStoryListEventListenerHolder)
  {
    PreciseLogCat_raven.getInstance().traceConstructor("+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDMYWwnUDtLYTrRqXdecupd9WBjh34zQSDJLK4rSxU47zOs6To0YF4wnSOhTgD7h7v7b2PwqOEHrYgT/TPcOBkFbtOzqPYi8Nxg==");
    this.context = paramContext;
    this.listenerHolder = paramMyStoryListEventListenerHolder;
  }
  
  @Override
  public int getCount()
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDMLS0vOSP2e11Xi4NxT0DEU=");
    if (this.storyItems == null) {
      return 0;
    }
    return this.storyItems.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDMLS0vOSP2e1BEPG1byvK/2eK8D8/jFUvQ==");
    if (this.storyItems == null) {
      return null;
    }
    return (StoryVideoItem)this.storyItems.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDMLS0vOSP2e1S8octXb5p3s3pPQlANlvQw==");
    // The id is simply the position, so ids are not stable across setData calls.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDMLS0vOSP2e1cKSReUII79+S+QMZlKJLRbilZ6QZ4LiwLsIarWCOlUc=");
    BaseViewHolder localBaseViewHolder;
    if (paramView == null)
    {
      // A freshly inflated view gets a touch listener and this adapter as its click listener. A
      // recycled view reuses the holder read back from its tag.
      paramView = LayoutInflater.from(this.context).inflate(2130970137, paramViewGroup, false);
      localBaseViewHolder = new BaseViewHolder(paramView);
      localBaseViewHolder.getItemView().setOnTouchListener(new TroopStorySimpleAdapterTouchListener(this));
      localBaseViewHolder.getItemView().setOnClickListener(this);
    }
    else
    {
      localBaseViewHolder = (BaseViewHolder)paramView.getTag();
    }
    // The position is rewritten on every bind because onClick reads it from the view's tag holder
    // to find the clicked story.
    localBaseViewHolder.position = paramInt;
    ImageView localImageView = (ImageView)localBaseViewHolder.findView(2131363710);
    // A thumbnail loads only when the list is set and the item has a thumbnail URL. Otherwise an
    // error is logged and the image keeps its previous content.
    if ((this.storyItems != null) && (((StoryVideoItem)this.storyItems.get(paramInt)).mVideoThumbnailUrl != null))
    {
      String str = ThumbnailUrlHelper.getThumbnailUrl(((StoryVideoItem)this.storyItems.get(paramInt)).mVideoThumbnailUrl);
      // The image load is skipped when the view's tag already equals the computed URL, so
      // rebinding the same item does not reload it.
      if (!TextUtils.equals((String)localImageView.getTag(), str)) {
        UIUtils.loadImage(localImageView, str, 204, 326, 8, UIUtils.defaultThumbnail, "QQStoryFriend");
      }
      return paramView;
    }
    SLog.e("StoryItemThumbnailAdapter", "Error! data is not valid!! data = %s");
    return localBaseViewHolder.getItemView();
  }
  
  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDJ5Ne7XKo++HXwsGZmWOOY/NAdYpfnmeIA==");
    paramView.clearAnimation();
    BaseViewHolder localBaseViewHolder = (BaseViewHolder)paramView.getTag();
    // This guard drops clicks whose stored position is past the end of the current list, which can
    // happen after setData shrinks it.
    if (localBaseViewHolder.position < this.storyItems.size())
    {
      ThumbnailUrlHelper.getThumbnailUrl(((StoryVideoItem)this.storyItems.get(localBaseViewHolder.position)).mVideoThumbnailUrl);
      String str = ((StoryVideoItem)this.storyItems.get(localBaseViewHolder.position)).mVid;
      MyStoryListEventListener localListener = this.listenerHolder.getEventListener();
      // Clicks do nothing unless the holder's current listener is a TroopStoryListPresenter.
      if ((localListener != null) && ((localListener instanceof TroopStoryListPresenter)))
      {
        // Vids are collected in reverse order, so the clicked index is mirrored too.
        ArrayList localArrayList = new ArrayList();
        int i = 0;
        while (i < this.storyItems.size())
        {
          localArrayList.add(0, ((StoryVideoItem)this.storyItems.get(i)).mVid);
          i += 1;
        }
        ((TroopStoryListPresenter)localListener).onThumbnailClick(paramView, this.troopUin, localArrayList, this.storyItems.size() - localBaseViewHolder.position - 1);
      }
    }
  }
  
  public void setData(long paramLong, ArrayList<StoryVideoItem> paramArrayList)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9WBjh34zQSDDpC5uTyaSdbZBaxuYgsYCXiEGE/Pgj6bj+p35E8NNoz");
    // The group id and list are replaced together, and the adapter is notified at once so visible
    // thumbnails rebind.
    this.troopUin = paramLong;
    this.storyItems = paramArrayList;
    notifyDataSetChanged();
  }
}
