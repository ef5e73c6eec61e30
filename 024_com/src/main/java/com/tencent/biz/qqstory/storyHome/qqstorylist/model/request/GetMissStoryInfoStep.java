/*
 * A step whose isRequired returns false. It sends a GetMissStoryInfoRequest through CmdTaskManger
 * with itself as the callback, then routes the reply. A response checks cancellation first and
 * failure second, and only a successful reply is posted to the repository wrapped in a
 * MissStoryInfoResultCallback. reset sets a cancelled flag under the instance lock, and nothing
 * here clears it. repository, errorCallBack and finishCallBack must be set before run, since
 * onCmdRespond uses them without null checks.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.channel.BaseResponse;
import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.biz.qqstory.channel.CmdTaskManger$CommandCallback;
import com.tencent.biz.qqstory.channel.NetworkRequest;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;
import com.tencent.biz.qqstory.support.logging.SLog;

import unnamed.MissStoryInfoResultCallback;

public class GetMissStoryInfoStep
  implements CmdTaskManger$CommandCallback, Step
{
  public Repository repository;
  protected Step$ErrorCallBack errorCallBack;
  public Step$FinishCallBack finishCallBack;
  private boolean cancelled;
  
  @Override
  public void onCmdRespond(NetworkRequest paramNetworkRequest, BaseResponse paramBaseResponse, ErrorMessage paramErrorMessage)
  {
    // Casts into the typed overload; a request or response of any other type throws
    // ClassCastException.
    onCmdRespond((GetMissStoryInfoStep$GetMissStoryInfoRequest)paramNetworkRequest, (GetMissStoryInfoStep$GetMissStoryInfoRsponese)paramBaseResponse, paramErrorMessage);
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
  
  public void onCmdRespond(GetMissStoryInfoStep$GetMissStoryInfoRequest paramGetMissStoryInfoRequest, GetMissStoryInfoStep$GetMissStoryInfoRsponese paramGetMissStoryInfoRsponese, ErrorMessage paramErrorMessage)
  {
    SLog.d("Q.qqstory.home.Repository.GetMissStoryInfoStep", "onCmdRespond");
    if (isCancelled())
    {
      SLog.e("Q.qqstory.home.Repository.GetMissStoryInfoStep", "GetMissStoryInfoRequest was reseted !");
      // A cancelled step reports finish, not error, and drops the response without posting it.
      this.finishCallBack.onFinish("GetMissStoryInfoStep");
      return;
    }
    if (paramErrorMessage.isFail())
    {
      SLog.error("Q.qqstory.home.Repository.GetMissStoryInfoStep", "GetMissStoryInfoRequest is failed", paramErrorMessage);
      // The error is tagged with the step name before errorCallBack receives it.
      paramErrorMessage.extraMsg = "GetMissStoryInfoStep";
      this.errorCallBack.onError(paramErrorMessage);
      return;
    }
    this.repository.post(new MissStoryInfoResultCallback(this, paramGetMissStoryInfoRsponese));
  }
  
  public synchronized boolean isCancelled()
  {
    return this.cancelled;
  }
  
  @Override
  public void run()
  {
    SLog.d("Q.qqstory.home.Repository.GetMissStoryInfoStep", "run");
    GetMissStoryInfoStep$GetMissStoryInfoRequest localGetMissStoryInfoRequest = new GetMissStoryInfoStep$GetMissStoryInfoRequest();
    // This step is the command callback, so the reply arrives through onCmdRespond above.
    CmdTaskManger.getInstance().sendRequest(localGetMissStoryInfoRequest, this);
  }
  
  @Override
  public void prepare() {}
  
  @Override
  public synchronized void reset()
  {
    // Only sets the flag; any request already sent is not stopped here, and its reply ends in
    // onFinish.
    this.cancelled = true;
  }
  
  @Override
  public boolean isRequired()
  {
    return false;
  }
  
  @Override
  public Object getData()
  {
    return null;
  }
  
  @Override
  public void setData(Object paramObject) {}
  
  @Override
  public String getName()
  {
    return "GetMissStoryInfoStep";
  }
}
