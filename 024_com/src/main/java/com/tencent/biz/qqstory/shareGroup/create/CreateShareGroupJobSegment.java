package com.tencent.biz.qqstory.shareGroup.create;

import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * First stream step: builds and sends the create request from the name, the visibility flag and
 * the selected member records. The incoming value is cast to String but otherwise unused.
 */
public class CreateShareGroupJobSegment
  extends JobSegment
{
  boolean showInFriendStoryMainPage;
  String shareGroupName;
  ArrayList selectedMembers;
  
  /**
   * Static bridges so the callback class can reach the protected notify methods.
   */
  public static void dispatchError(CreateShareGroupJobSegment createShareGroupJobSegment, Error paramError)
  {
    createShareGroupJobSegment.notifyError(paramError);
  }
  
  public static void dispatchResult(CreateShareGroupJobSegment createShareGroupJobSegment, Object paramObject)
  {
    createShareGroupJobSegment.notifyResult(paramObject);
  }
  
  @Override
  protected void runSegment(JobContext paramJobContext, Object paramObject)
  {
    createShareGroup(paramJobContext, (String)paramObject);
  }
  
  public CreateShareGroupJobSegment(String paramString, boolean paramBoolean, ArrayList paramArrayList)
  {
    this.showInFriendStoryMainPage = paramBoolean;
    this.shareGroupName = paramString;
    this.selectedMembers = paramArrayList;
  }
  
  protected void createShareGroup(JobContext paramJobContext, String paramString)
  {
    CreateShareGroupRequest localCreateShareGroupRequest = new CreateShareGroupRequest();
    localCreateShareGroupRequest.showInFriendStoryMainPage = this.showInFriendStoryMainPage;
    localCreateShareGroupRequest.shareGroupName = this.shareGroupName;
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.selectedMembers.iterator();
    while (localIterator.hasNext())
    {
      ResultRecord localResultRecord = (ResultRecord)localIterator.next();
      try
      {
        // A uin that does not parse as a long is logged and dropped; the request then goes out
        // with fewer members rather than failing.
        localArrayList.add(Long.valueOf(Long.parseLong(localResultRecord.uin)));
      }
      catch (NumberFormatException localNumberFormatException)
      {
        if (QLog.isColorLevel()) {
          QLog.e("Q.qqstory.shareGroup.create.jobCreate", 2, "parse uin error:" + localResultRecord.uin);
        }
      }
    }
    localCreateShareGroupRequest.memberUins = localArrayList;
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create.jobCreate", 2, "create showInFriendStoryMainPage=" + this.showInFriendStoryMainPage + ", name=" + this.shareGroupName + ", uinCount=" + localArrayList.size());
    }
    // The segment does not finish here. The callback later calls dispatchResult or dispatchError
    // to finish or fail it.
    CmdTaskManger.getInstance().sendRequest(localCreateShareGroupRequest, new CreateShareGroupCallback(this));
  }
}
