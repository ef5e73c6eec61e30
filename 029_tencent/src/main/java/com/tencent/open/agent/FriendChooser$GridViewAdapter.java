/*
 * Supplies the horizontal grid of friends already chosen, reading the owning chooser's
 * selectedFriends list on every call, so the grid always reflects that shared list. Each cell
 * shows only an avatar. A missing avatar URL is built from the app id and openId and stored back
 * on the Friend. A cached bitmap is shown at once; otherwise a placeholder is set and an
 * asynchronous load starts, with a callback that holds this adapter and the target ImageView.
 */
package com.tencent.open.agent;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.open.agent.datamodel.Friend;
import com.tencent.open.agent.datamodel.ImageLoader;
import com.tencent.open.agent.datamodel.QZonePortraitData;

import unnamed.GridAvatarLoadCallback;
import unnamed.ItemViewHolder;

/** 
 * 已选好友列表适配器
 * 
 */
public class FriendChooser$GridViewAdapter extends BaseAdapter
{
	/**
	 * Owner whose selectedFriends list is read on each call; no copy is kept, so calling
	 * notifyDataSetChanged after that list changes is what refreshes the grid.
	 */
	FriendChooser chooser;

  protected FriendChooser$GridViewAdapter(FriendChooser friendChooser)
  {
	  chooser=friendChooser;
  }

  @Override
  public int getCount()
  {
    return this.chooser.selectedFriends.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    // Positions outside the list give null instead of throwing.
    if ((paramInt >= 0) && (paramInt < this.chooser.selectedFriends.size()))
      return this.chooser.selectedFriends.get(paramInt);
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup parent)
  {
    Friend localFriend = (Friend)getItem(paramInt);
    ItemViewHolder localItemViewHolder;
    // A recycled cell reuses the holder kept in its tag, so the avatar view is looked up only when
    // the cell is first inflated.
    if (paramView == null)
    {
      localItemViewHolder = new ItemViewHolder();
      paramView = this.chooser.getLayoutInflater().inflate(2130903338, null);
      localItemViewHolder.avatar = ((ImageView)paramView.findViewById(2131296461));
      paramView.setTag(localItemViewHolder);
    }
    else
    {
      localItemViewHolder = (ItemViewHolder)paramView.getTag();
    }
    // The composed URL is written back onto the Friend, so later redraws skip composing it and
    // reuse the same cache key.
    if (localFriend.avatarUrl == null||"".equals(localFriend.avatarUrl))
      //头像url合成
      localFriend.avatarUrl = QZonePortraitData.getPortraitUrl(chooser.getAppId(), localFriend.openId);
    Bitmap localBitmap = ImageLoader.getInstance().getCachedBitmap(localFriend.avatarUrl);
    if (localBitmap == null)
    {
      // The placeholder is set first so a recycled cell does not keep showing the previous
      // friend's avatar while the new one loads.
      localItemViewHolder.avatar.setImageResource(2130838350);
      ImageView avatar = localItemViewHolder.avatar;
      //加载图片
      ImageLoader.getInstance().loadImage(localFriend.avatarUrl,new GridAvatarLoadCallback(this, avatar));
    }
    else
    {
      localItemViewHolder.avatar.setImageBitmap(localBitmap);
    }
    return paramView;
  }
}
