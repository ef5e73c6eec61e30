/*
 * Forwards every upload publish-status event to the activity's onPublishStatusChanged, which
 * inserts or updates the matching list row. Unlike the receivers added in registerReceivers, it is
 * held as a field. It is registered in doOnCreate and unregistered in doOnDestroy.
 */
package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.base.videoupload.StoryVideoUploadManager$StoryVideoPublishStatusEvent;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class TroopStoryMemoriesActivity$StoryVideoPublishStatusReceiver
  extends QQUIEventReceiver
{
  public TroopStoryMemoriesActivity$StoryVideoPublishStatusReceiver(TroopStoryMemoriesActivity activity)
  {
    super(activity);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return StoryVideoUploadManager$StoryVideoPublishStatusEvent.class;
  }
  
  public void handlePublishStatus(TroopStoryMemoriesActivity activity, StoryVideoUploadManager$StoryVideoPublishStatusEvent event)
  {
    activity.onPublishStatusChanged(event);
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    handlePublishStatus((TroopStoryMemoriesActivity)receiver, (StoryVideoUploadManager$StoryVideoPublishStatusEvent)dispatchable);
  }
}
