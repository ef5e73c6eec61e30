/*
 * A step that loads friends' stories through a nested sequence on a SerialStepExecutor bound to
 * the repository's handler. When fetchUnionIdFlag is 0, the sequence starts with a
 * GetUnionIdListStep. The no-expire list step then runs on the copied union id list, followed by
 * the result callback and the finish callback, each built with this step. run stores copy() of
 * both constructor inputs before queueing anything, and reset delegates to the executor.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.storyHome.qqstorylist.model.FriendsStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.UnionIdList;

import unnamed.FriendsStoryFinishCallback;
import unnamed.FriendsStoryResultCallback;
import unnamed.NoExpireListStepCallback;
import unnamed.UnionIdListStepCallback;

public class GetFriendsStoryStep
  implements Step
{
  public Step$ErrorCallBack errorCallBack;
  public Step$FinishCallBack finishCallBack;
  public FriendsStory friendsStoryCopy;
  public UnionIdList unionIdListCopy;
  /**
   * 0, the default, queues GetUnionIdListStep first, and any other value skips it. Set it through
   * setFetchUnionIdFlag, which returns this for chaining, before run.
   */
  public int fetchUnionIdFlag = 0;
  protected Repository repository;
  protected SerialStepExecutor executor;
  public UnionIdList unionIdList;
  public FriendsStory friendsStory;
  
  public GetFriendsStoryStep(Repository paramRepository, UnionIdList paramUnionIdList, FriendsStory paramFriendsStory)
  {
    this.repository = paramRepository;
    this.executor = new SerialStepExecutor(paramRepository.handler);
    this.unionIdList = paramUnionIdList;
    this.friendsStory = paramFriendsStory;
  }
  
  @Override
  public Object getData()
  {
    return null;
  }
  
  @Override
  public void setData(Object paramObject) {}
  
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
  public void run()
  {
    // Each run replaces both copy fields before any sub-step is queued, so the no-expire step
    // below gets this run's union id copy.
    this.unionIdListCopy = this.unionIdList.copy();
    this.friendsStoryCopy = this.friendsStory.copy();
    if (this.fetchUnionIdFlag == 0) {
      this.executor.append(new GetUnionIdListStep(0).setCallback(new UnionIdListStepCallback(this)));
    }
    this.executor.append(new GetFriendStoryNoExpireListStep(this.unionIdListCopy).setCallback(new NoExpireListStepCallback(this))).append(new FriendsStoryResultCallback(this)).append(new FriendsStoryFinishCallback(this)).run();
  }
  
  @Override
  public void prepare() {}
  
  @Override
  public void reset()
  {
    this.executor.reset();
  }
  
  @Override
  public boolean isRequired()
  {
    return true;
  }
  
  @Override
  public String getName()
  {
    return "GetFriendsStoryStep";
  }
  
  public GetFriendsStoryStep setFetchUnionIdFlag(int paramInt)
  {
    this.fetchUnionIdFlag = paramInt;
    return this;
  }
}
