/*
 * First stage of the create pipeline. It converts the chosen member records into numeric uins and
 * sends a create request with the group name and main-page flag held since construction; the
 * stream's input string is ignored. The stage does not finish inside runSegment. It ends later,
 * when the CreateShareGroupCallback built with this segment answers, and the static dispatch
 * helpers let code outside this class end it with an error or a result.
 */
package com.tencent.biz.qqstory.shareGroup.create;

import com.tencent.biz.qqstory.channel.CmdTaskManger;
import com.tencent.mobileqq.activity.selectmember.ResultRecord;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;
import java.util.Iterator;

public class CreateShareGroupJobSegment
  extends JobSegment
{
  boolean showInFriendStoryMainPage;
  String shareGroupName;
  ArrayList selectedMembers;
  
  /**
   * Static bridges that let code outside this class finish the segment, either with an error or
   * with a result for the next stage.
   */
  public static void dispatchError(CreateShareGroupJobSegment segment, Error error)
  {
    segment.notifyError(error);
  }
  
  public static void dispatchResult(CreateShareGroupJobSegment segment, Object result)
  {
    segment.notifyResult(result);
  }
  
  @Override
  protected void runSegment(JobContext jobContext, Object input)
  {
    createShareGroup(jobContext, (String)input);
  }
  
  public CreateShareGroupJobSegment(String shareGroupName, boolean showInFriendStoryMainPage, ArrayList selectedMembers)
  {
    this.showInFriendStoryMainPage = showInFriendStoryMainPage;
    this.shareGroupName = shareGroupName;
    this.selectedMembers = selectedMembers;
  }
  
  protected void createShareGroup(JobContext jobContext, String input)
  {
    CreateShareGroupRequest request = new CreateShareGroupRequest();
    request.showInFriendStoryMainPage = this.showInFriendStoryMainPage;
    request.shareGroupName = this.shareGroupName;
    ArrayList memberUins = new ArrayList();
    // A record whose uin does not parse as a long is logged and dropped, so memberUins can be
    // shorter than selectedMembers. For example, three records with one bad uin send two members,
    // and zero valid uins still send a request.
    Iterator iterator = this.selectedMembers.iterator();
    while (iterator.hasNext())
    {
      ResultRecord record = (ResultRecord)iterator.next();
      try
      {
        memberUins.add(Long.valueOf(Long.parseLong(record.uin)));
      }
      catch (NumberFormatException e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("Q.qqstory.shareGroup.create.jobCreate", 2, "parse uin error:" + record.uin);
        }
      }
    }
    request.memberUins = memberUins;
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create.jobCreate", 2, "create showInFriendStoryMainPage=" + this.showInFriendStoryMainPage + ", name=" + this.shareGroupName + ", uinCount=" + memberUins.size());
    }
    // runSegment returns right after this send; the next stage runs only once the callback reports
    // back.
    CmdTaskManger.getInstance().sendRequest(request, new CreateShareGroupCallback(this));
  }
}
