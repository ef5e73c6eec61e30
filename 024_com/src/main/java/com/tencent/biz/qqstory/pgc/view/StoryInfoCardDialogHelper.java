package com.tencent.biz.qqstory.pgc.view;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.biz.qqstory.pgc.model.UserInfo;

/**
 * Lazy singleton that keeps at most one info card open; it is not synchronized, so use it from the
 * UI thread.
 */
public class StoryInfoCardDialogHelper
{
  private static StoryInfoCardDialogHelper instance = null;
  protected StoryInfoCardDialog currentDialog;
  
  private StoryInfoCardDialogHelper() {}
  
  public static final StoryInfoCardDialogHelper getInstance()
  {
    if (instance == null) {
      instance = new StoryInfoCardDialogHelper();
    }
    return instance;
  }
  
  public void dismissCurrent()
  {
    if ((this.currentDialog != null) && (this.currentDialog.isShowing())) {
      this.currentDialog.dismiss();
    }
    this.currentDialog = null;
  }
  
  private StoryInfoCardDialog track(final StoryInfoCardDialog paramDialog)
  {
    paramDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface paramDialogInterface)
      {
        if (currentDialog == paramDialog) {
          currentDialog = null;
        }
      }
    });
    return paramDialog;
  }
  
  public StoryInfoCardDialog showHostDialog(Context paramContext, UserInfo paramUserInfo, int paramInt)
  {
    // Closes any card still showing before this one replaces it.
    dismissCurrent();
    StoryInfoCardUgcHostMode localMode = new StoryInfoCardUgcHostMode(paramContext, paramUserInfo, paramInt);
    this.currentDialog = track(new StoryInfoCardDialog(paramContext, localMode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showHotTopicDialog(Context paramContext, UserInfo paramUserInfo, int paramInt)
  {
    dismissCurrent();
    StoryInfoCardHotTopicMode localMode = new StoryInfoCardHotTopicMode(paramContext, paramUserInfo, paramInt);
    this.currentDialog = track(new StoryInfoCardDialog(paramContext, localMode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showPgcVDialog(Context paramContext, UserInfo paramUserInfo, int paramInt)
  {
    dismissCurrent();
    StoryInfoCardPgcVMode localMode = new StoryInfoCardPgcVMode(paramContext, paramUserInfo, paramInt);
    this.currentDialog = track(new StoryInfoCardDialog(paramContext, localMode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showUgcDialog(Context paramContext, UserInfo paramUserInfo, String paramString, int paramInt)
  {
    dismissCurrent();
    StoryInfoCardUgcMode localMode = new StoryInfoCardUgcMode(paramContext, paramUserInfo, paramString, paramInt);
    this.currentDialog = track(new StoryInfoCardDialog(paramContext, localMode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showVipHostDialog(Context paramContext, UserInfo paramUserInfo, int paramInt)
  {
    dismissCurrent();
    StoryInfoCardVipHostMode localMode = new StoryInfoCardVipHostMode(paramContext, paramUserInfo, paramInt);
    this.currentDialog = track(new StoryInfoCardDialog(paramContext, localMode));
    this.currentDialog.show();
    return this.currentDialog;
  }
}
