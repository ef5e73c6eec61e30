/*
 * Collects the vids of the videos in the repository's own story, skipping fake vids. It then
 * fetches their features for the current uid through VidToFeatureHandler requests in batches. A
 * BatchHandlerListPuller runs the batches and reports to a FeatureListCallback built with this
 * step, and the puller stays in a public field. repository must be assigned before run, and reset
 * does nothing.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.BatchHandlerListPuller;
import com.tencent.biz.qqstory.network.handler.VidToFeatureHandler;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FeatureListCallback;

public class GetMyFeatureListStep
  implements Step
{
  public BatchHandlerListPuller puller;
  public Repository repository;
  protected Step$ErrorCallBack errorCallBack;
  public Step$FinishCallBack finishCallBack;
  
  @Override
  public Object getData()
  {
    return null;
  }
  
  @Override
  public void setErrorCallBack(Step$ErrorCallBack paramErrorCallBack)
  {
    this.errorCallBack = paramErrorCallBack;
  }
  
  @Override
  public void setFinishCallBack(Step$FinishCallBack paramFinishCallBack)
  {
    this.finishCallBack = paramFinishCallBack;
  }
  
  @Override
  public void setData(Object paramObject) {}
  
  @Override
  public void run()
  {
    List localObject2 = new ArrayList();
    // Vids keep the order of getVideoList, so batches follow the story order.
    Iterator localObject1 = ((ArrayList<StoryVideoItem>)this.repository.getMyStory().getVideoList()).iterator();
    while (localObject1.hasNext())
    {
      StoryVideoItem localStoryVideoItem = (StoryVideoItem)localObject1.next();
      if (!StoryVideoItem.isFakeVid(localStoryVideoItem.mVid)) {
        localObject2.add(localStoryVideoItem.mVid);
      }
    }
    // Request features in batches of at most 20 vids.
    List localHandlers = new ArrayList();
    int i = 0;
    while (i < localObject2.size())
    {
      // Example: 45 vids give the ranges 0-20, 20-40 and 40-45. With no vids the loop is skipped
      // and the puller gets an empty handler list.
      int j = Math.min(localObject2.size(), i + 20);
      if (i >= j) {
        break;
      }
      localHandlers.add(new VidToFeatureHandler(QQStoryContext.getInstance().getCurrentUid(), localObject2.subList(i, j)));
      i = j;
    }
    this.puller = new BatchHandlerListPuller(localHandlers);
    this.puller.setLogTag("Q.qqstory.home.Repository.GetMyFeatureListStep");
    this.puller.setCallback(new FeatureListCallback(this));
    this.puller.start();
  }
  
  @Override
  public void prepare() {}
  
  @Override
  public void reset() {}
  
  @Override
  public boolean isRequired()
  {
    return true;
  }
  
  @Override
  public String getName()
  {
    return "GetMyFeatureListStep";
  }
}
