/*
 * Applies a comment change from an interaction event to both the cached comment loader and the
 * pager's data. onReceive first passes the comment to the CommentLoader kept under the video id.
 * It then scans the adapter items for one equal to the event's item, copies the event's data into
 * it, and rebinds that page if its holder is showing it.
 */
package com.tencent.biz.qqstory.playmode.child;

import android.app.Activity;

import com.tencent.biz.qqstory.model.CommentLoader;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class MyStoryListPlayMode$MyInteractionInfoChangeReceiver
  extends QQUIEventReceiver
{
  public MyStoryListPlayMode$MyInteractionInfoChangeReceiver(HasDialogPlayModeBase base)
  {
    super(base);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return HasDialogPlayModeBase$InteractionInfoChangeEvent.class;
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    onReceive((HasDialogPlayModeBase) receiver, (HasDialogPlayModeBase$InteractionInfoChangeEvent) dispatchable);
  }
  
  public void onReceive(HasDialogPlayModeBase base, HasDialogPlayModeBase$InteractionInfoChangeEvent event)
  {
    Activity activity = base.player.activity;
    StoryVideoItem changedItem = event.item;
    CommentLoader loader = base.commentLoaders.get(changedItem.mVid);
    if (loader != null)
    {
      // changeType 1 adds the comment and 2 removes it; other values leave the loader alone, and
      // with no loader for the id only the item sync below runs.
      if (event.changeType == 1) {
        loader.onNewComment(event.commentEntry);
      } else if (event.changeType == 2) {
        loader.removeComment(event.commentEntry);
      }
    }
    int size = base.pagerAdapter.items.size();
    // 找到对应的视频，同步数据并刷新
    for (int i = 0; i < size; i++)
    {
      StoryVideoItem item = (StoryVideoItem) base.pagerAdapter.items.get(i);
      if (changedItem.equals(item))
      {
        // Matching is by equals, so the adapter may hold a different instance; copying keeps that
        // instance in step with the event.
        if (item != changedItem) {
          item.copy(changedItem);
        }
        VideoPlayerPagerAdapter$VideoViewHolder holder = base.pagerAdapter.holders.get(i);
        // A holder at index i that is showing another position is left alone rather than rebound
        // with this item.
        if ((holder != null) && (holder.position == i)) {
          PlayModeUtils.bindItem(activity, holder, item, true);
        }
        break;
      }
    }
  }
}
