/*
 * Handles the result of a story-video delete for MyStoryListPlayMode. It clears the loading state
 * for every result and, on success, removes the video from the list through refreshList. On
 * failure it shows a toast, plus a log line when color-level logging is on, unless the event is
 * silent.
 */
package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.model.DeleteStoryVideoEvent;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class MyStoryListPlayMode$StoryVideoDeleteReceiver
  extends QQUIEventReceiver
{
  public MyStoryListPlayMode$StoryVideoDeleteReceiver(MyStoryListPlayMode mode)
  {
    super(mode);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return DeleteStoryVideoEvent.class;
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    onReceive((MyStoryListPlayMode) receiver, (DeleteStoryVideoEvent) dispatchable);
  }
  
  public void onReceive(MyStoryListPlayMode mode, DeleteStoryVideoEvent event)
  {
    mode.clearLoading();
    if (event.result.isSuccess()) {
      mode.refreshList(event.videoId);
    }
    // A silent event suppresses only the failure toast and log; a successful silent delete still
    // refreshes the list above.
    if ((!event.silent) && (event.result.isFail()))
    {
      if (QLog.isColorLevel()) {
        QLog.w(TAG, 2, "删除失败：" + event.getMessage());
      }
      QQToast.makeText(mode.player.getContext(), 1, "删除失败，请稍后重试", 0).show();
    }
  }
}
