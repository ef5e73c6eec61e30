/*
 * Looks through the repository's recent story list for the first item that has a user and whose
 * unionId is "4_10000". For that item it sends a troop-uid-to-vid-list request with the user's uid
 * and the value 3. The receiver that handles the reply is created and registered with the event
 * dispatcher only the first time a request is needed. run acts only while state is 0.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.network.handler.TroopUidToVidListHandler;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.RecentStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;

import unnamed.TroopUin2VidListReceiver;

public class TroopUin2VidListStep
  implements Step, IEventReceiver
{
  protected Step.ErrorCallBack errorCallBack;
  public Step.FinishCallBack finishCallBack;
  protected int state;
  /**
   * Created at most once, in run, with this step passed as both constructor arguments, and
   * registered as a dispatcher subscriber.
   */
  public TroopUin2VidListReceiver receiver;
  protected Repository repository;
  private String stepName;
  
  @Override
  public void cancel() {}
  
  @Override
  public String getStepName()
  {
    return this.stepName;
  }
  
  @Override
  public boolean isEnabled()
  {
    return true;
  }
  
  @Override
  public boolean isValidate()
  {
    return true;
  }
  
  @Override
  public void run()
  {
    // This class never assigns state, so whether run does anything depends on its initial or
    // externally set value.
    if (this.state != 0) {
      return;
    }
    RecentStory localRecentStory = this.repository.recentStory;
    for (int i = 0; i < localRecentStory.getCount(); i++)
    {
      StoryItem localStoryItem = localRecentStory.get(i);
      // The null check on user guards the uid read used for the request below.
      if ((localStoryItem.user != null) && ("4_10000".equals(localStoryItem.unionId)))
      {
        // Registering only when the receiver is null keeps repeated runs from adding duplicate
        // subscribers.
        if (this.receiver == null)
        {
          this.receiver = new TroopUin2VidListReceiver(this, this);
          Dispatchers.get().registerSubscriber(this.receiver);
        }
        new TroopUidToVidListHandler(localStoryItem.user.uid, 3).sendRequest();
        // Only the first matching item triggers a request. If no item matches, run returns without
        // sending anything or calling either callback.
        return;
      }
    }
  }
  
  @Override
  public void setErrorCallBack(Step.ErrorCallBack paramErrorCallBack)
  {
    this.errorCallBack = paramErrorCallBack;
  }
  
  @Override
  public void setFinishCallBack(Step.FinishCallBack paramFinishCallBack)
  {
    this.finishCallBack = paramFinishCallBack;
  }
  
  @Override
  public void setResult(Object paramObject) {}
  
  @Override
  public Object getResult()
  {
    return null;
  }
  
  @Override
  public void release() {}
}
