/*
 * Connects the selected-videos event to the create screen. The dispatcher delivers events of the
 * class returned by acceptEventClass, and each one replaces the adapter's checked set with the
 * event's vid list.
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
  @Override
  public void onEvent(@NonNull IEventReceiver receiver, @NonNull Dispatcher.Dispatchable event)
  {
    onSelectedVideosEvent((QQStoryShareGroupCreateFragment)receiver, (SelectVideosPlayMode$SelectedVideosEvent)event);
  }
  
  public QQStoryShareGroupCreateFragment$SelectedVideosEventReceiver(@NonNull QQStoryShareGroupCreateFragment fragment)
  {
    super(fragment);
  }
  
  public void onSelectedVideosEvent(@NonNull QQStoryShareGroupCreateFragment fragment, @NonNull SelectVideosPlayMode$SelectedVideosEvent event)
  {
    // Assumes video mode: the fragment creates videoListAdapter only when it was opened with
    // KEY_NEED_INITIALIZATION_VIDEO set.
    fragment.videoListAdapter.updateSelection(event.vidList);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return SelectVideosPlayMode$SelectedVideosEvent.class;
  }
}
