/*
 * Second stage of the create pipeline. It takes the group item produced by the create stage and,
 * when enabled, queues the chosen videos for that group through the upload manager. It then passes
 * the same item on unchanged, so the stream still reaches its subscriber whether or not videos
 * were added.
 */
package com.tencent.biz.qqstory.shareGroup.create;

import com.tencent.biz.qqstory.base.videoupload.StoryVideoUploadManager;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.qphone.base.util.QLog;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;
import java.util.Collections;

public class AddVideoJobSegment
  extends JobSegment
{
  boolean shouldAddVideos;
  ArrayList videoList;
  int uploadType;
  
  @Override
  protected void runSegment(JobContext jobContext, Object groupItem)
  {
    addVideos(jobContext, (ShareGroupItem)groupItem);
  }
  
  public AddVideoJobSegment(boolean shouldAddVideos, ArrayList videoList, int uploadType)
  {
    this.shouldAddVideos = shouldAddVideos;
    this.videoList = videoList;
    this.uploadType = uploadType;
  }
  
  protected void addVideos(JobContext jobContext, ShareGroupItem groupItem)
  {
    // The fragment passes a null list when this flag is false, so this early return keeps the
    // size() and reverse calls below from touching null.
    if (!this.shouldAddVideos)
    {
      if (QLog.isColorLevel()) {
        QLog.d("Q.qqstory.shareGroup.create.jobAddVideo", 2, "skip");
      }
      notifyResult(groupItem);
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.shareGroup.create.jobAddVideo", 2, "add shareGroupId=" + groupItem.shareGroupId + ", videoCount=" + this.videoList.size());
    }
    // Reverses the given list in place. The fragment passes a list freshly built by
    // getSelectedVids, so the adapter's own order is untouched.
    Collections.reverse(this.videoList);
    StoryVideoUploadManager.addVideosToShareGroup(groupItem.shareGroupId, this.videoList, this.uploadType);
    notifyResult(groupItem);
  }
}
