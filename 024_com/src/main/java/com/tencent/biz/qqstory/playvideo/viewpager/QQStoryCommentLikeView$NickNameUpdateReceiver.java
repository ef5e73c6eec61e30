/*
 * Listens for nickname update events and redraws both the comment rows and the like line of the
 * panel it was built with, so nicknames that arrive later replace the earlier text.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import com.tencent.biz.qqstory.model.NickNameManager;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class QQStoryCommentLikeView$NickNameUpdateReceiver
  extends QQUIEventReceiver
{
  public QQStoryCommentLikeView$NickNameUpdateReceiver(QQStoryCommentLikeView view)
  {
    super(view);
  }

  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    onNickNameUpdate((QQStoryCommentLikeView) receiver, (NickNameManager.NickNameUpdateEvent) dispatchable);
  }

  public void onNickNameUpdate(QQStoryCommentLikeView view, NickNameManager.NickNameUpdateEvent event)
  {
    if (QLog.isDevelopLevel()) {
      QLog.d(TAG, 2, "storydev: \u8981\u5237\u65b0\u6635\u79f0\u7684\u663e\u793a\u5566!");
    }
    // Reads the panel's current adapter field, so this still works after renderCommentList has
    // swapped adapters.
    view.adapter.notifyDataSetChanged();
    view.renderLikeContainer(view.likeList);
  }

  @Override
  public Class acceptEventClass()
  {
    return NickNameManager.NickNameUpdateEvent.class;
  }
}
