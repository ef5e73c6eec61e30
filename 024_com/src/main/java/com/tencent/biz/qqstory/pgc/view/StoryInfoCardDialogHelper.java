/*
 * Tracks one info card dialog at a time through a lazily created singleton. Each show method
 * dismisses the current dialog, builds the matching mode, wraps it in a StoryInfoCardDialog,
 * tracks it and shows it. The tracked reference is cleared by dismissCurrent or by the dialog's
 * own dismiss listener.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.biz.qqstory.pgc.model.UserInfo;

public class StoryInfoCardDialogHelper
{
  private static StoryInfoCardDialogHelper instance = null;
  protected StoryInfoCardDialog currentDialog;
  
  private StoryInfoCardDialogHelper() {}
  
  /**
   * Created on the first call and reused afterward.
   */
  public static final StoryInfoCardDialogHelper getInstance()
  {
    if (instance == null) {
      instance = new StoryInfoCardDialogHelper();
    }
    return instance;
  }
  
  /**
   * A dialog that is not showing is not dismissed, but the reference is dropped either way.
   */
  public void dismissCurrent()
  {
    if ((this.currentDialog != null) && (this.currentDialog.isShowing())) {
      this.currentDialog.dismiss();
    }
    this.currentDialog = null;
  }
  
  /**
   * Clears currentDialog only if this dialog is still the current one, so a late dismiss of an
   * older dialog cannot clear a newer one.
   */
  private StoryInfoCardDialog track(final StoryInfoCardDialog dialog)
  {
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
    {
      public void onDismiss(DialogInterface dialogInterface)
      {
        if (currentDialog == dialog) {
          currentDialog = null;
        }
      }
    });
    return dialog;
  }
  
  public StoryInfoCardDialog showHostDialog(Context context, UserInfo userInfo, int sceneType)
  {
    dismissCurrent();
    StoryInfoCardUgcHostMode mode = new StoryInfoCardUgcHostMode(context, userInfo, sceneType);
    this.currentDialog = track(new StoryInfoCardDialog(context, mode));
    // show does nothing for a non-Activity or finishing context; the dialog is still tracked and
    // returned, with isShowing false.
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showHotTopicDialog(Context context, UserInfo userInfo, int sceneType)
  {
    dismissCurrent();
    StoryInfoCardHotTopicMode mode = new StoryInfoCardHotTopicMode(context, userInfo, sceneType);
    this.currentDialog = track(new StoryInfoCardDialog(context, mode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showPgcVDialog(Context context, UserInfo userInfo, int sceneType)
  {
    dismissCurrent();
    StoryInfoCardPgcVMode mode = new StoryInfoCardPgcVMode(context, userInfo, sceneType);
    this.currentDialog = track(new StoryInfoCardDialog(context, mode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  /**
   * The only variant that also passes a source id to its mode.
   */
  public StoryInfoCardDialog showUgcDialog(Context context, UserInfo userInfo, String sourceId, int sceneType)
  {
    dismissCurrent();
    StoryInfoCardUgcMode mode = new StoryInfoCardUgcMode(context, userInfo, sourceId, sceneType);
    this.currentDialog = track(new StoryInfoCardDialog(context, mode));
    this.currentDialog.show();
    return this.currentDialog;
  }
  
  public StoryInfoCardDialog showVipHostDialog(Context context, UserInfo userInfo, int sceneType)
  {
    dismissCurrent();
    StoryInfoCardVipHostMode mode = new StoryInfoCardVipHostMode(context, userInfo, sceneType);
    this.currentDialog = track(new StoryInfoCardDialog(context, mode));
    this.currentDialog.show();
    return this.currentDialog;
  }
}
