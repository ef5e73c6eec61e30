package com.tencent.mobileqq.activity.photo.album.logicImp;

import com.tencent.mobileqq.activity.photo.album.NewPhotoListActivity;

import unnamed.PhotoListLogicVelnelia;

/**
 * Starts the activity's photo query, but only when no query task is present yet.
 */
public class PhotoListLogicVelnelia$1
  implements Runnable
{
  final PhotoListLogicVelnelia this$0;
  final NewPhotoListActivity activity;
  
  public PhotoListLogicVelnelia$1(PhotoListLogicVelnelia logic, NewPhotoListActivity activity)
  {
    this.this$0 = logic;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // This check keeps a second query from starting if one is already set on the activity.
    if (this.activity.queryPhotoTask == null) {
      this.activity.excuteQueryPhotoTask();
    }
  }
}
