/*
 * A step that runs four actions in order on a SerialStepExecutor bound to the repository's
 * handler. They are a GetMyStoryVideoListStep, a GetMyStoryDesFromVidListStep for the repository,
 * and then MyStoryDesCallback and MyStoryVideoListCallback, both built with this step.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;

import unnamed.MyStoryDesCallback;
import unnamed.MyStoryVideoListCallback;

public class GetMyStoryStep
  implements Step
{
  public Step$ErrorCallBack errorCallBack;
  public Step$FinishCallBack finishCallBack;
  protected Repository repository;
  protected SerialStepExecutor executor;
  
  public GetMyStoryStep(Repository paramRepository)
  {
    this.repository = paramRepository;
    this.executor = new SerialStepExecutor(paramRepository.handler);
  }
  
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
    // The executor is created once in the constructor, and each run appends all four actions to it
    // before starting; reset delegates to that same executor.
    this.executor.append(new GetMyStoryVideoListStep()).append(new GetMyStoryDesFromVidListStep(this.repository)).append(new MyStoryDesCallback(this)).append(new MyStoryVideoListCallback(this));
    this.executor.run();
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
    return "GetMyStoryStep";
  }
}
