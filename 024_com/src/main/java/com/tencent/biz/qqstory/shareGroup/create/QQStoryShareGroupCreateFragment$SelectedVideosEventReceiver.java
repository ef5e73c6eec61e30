/*
 * Event receiver bound to a QQStoryShareGroupCreateFragment that accepts only
 * SelectVideosPlayMode$SelectedVideosEvent and copies the event's vid list into the fragment's
 * video adapter as the new selection. The fragment registers it in registerEventReceivers.
 */
package com.tencent.biz.qqstory.shareGroup.create;

import android.support.annotation.NonNull;

import com.tencent.biz.qqstory.playmode.child.SelectVideosPlayMode$SelectedVideosEvent;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class QQStoryShareGroupCreateFragment$SelectedVideosEventReceiver
  extends QQUIEventReceiver
{
  /**
   * The casts rely on receiving only the event class named by acceptEventClass and on being bound
   * to this fragment type.
   */
  @Override
  public void onEvent(@NonNull IEventReceiver paramIEventReceiver, @NonNull Dispatcher.Dispatchable paramDispatchable)
  {
    onSelectedVideosEvent((QQStoryShareGroupCreateFragment)paramIEventReceiver, (SelectVideosPlayMode$SelectedVideosEvent)paramDispatchable);
  }
  
  public QQStoryShareGroupCreateFragment$SelectedVideosEventReceiver(@NonNull QQStoryShareGroupCreateFragment paramQQStoryShareGroupCreateFragment)
  {
    super(paramQQStoryShareGroupCreateFragment);
  }
  
  public void onSelectedVideosEvent(@NonNull QQStoryShareGroupCreateFragment paramQQStoryShareGroupCreateFragment, @NonNull SelectVideosPlayMode$SelectedVideosEvent paramSelectedVideosEvent)
  {
    // Items whose vid is missing from the event's list become unselected.
    paramQQStoryShareGroupCreateFragment.videoListAdapter.updateSelection(paramSelectedVideosEvent.vidList);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return SelectVideosPlayMode$SelectedVideosEvent.class;
  }
}
