/*
 * Card mode for an ordinary user, with block controls. In scene 1001 the host label reads "不让他看"
 * (don't let him see); in other scenes it reads "屏蔽" (block) and a more button is shown. A host
 * click sends the matching setBlockState request. applyWindowStyle adds the story and friend
 * observers and requests the block state and rich status. notifyDismiss removes both observers
 * and, when allowViewing is false, passes the uid to StoryListUtils.handleBlockedUsers. A more
 * click inside the video player reports the video given by sourceId, registering a result receiver
 * once.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.open.base.ToastUtil;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;

import java.util.ArrayList;

public class StoryInfoCardUgcMode
  extends StoryInfoCardBaseMode
  implements IEventReceiver
{
  /**
   * Starts true. Outside scene 1001 it picks the last setBlockState argument, and when it is false
   * at dismiss the uid goes to handleBlockedUsers.
   */
  public boolean allowViewing = true;
  /**
   * Starts true. In scene 1001 it picks the last setBlockState argument.
   */
  public boolean blockingEnabled = true;
  private FriendListObserver friendObserver = new UgcModeFriendObserver(this);
  /**
   * Created and registered on the first more click in the player, then reused.
   */
  protected StoryInfoCardUgcMode$ReportVideoReceiver reportReceiver;
  /**
   * Passed to reportVideo and logged as the fourth field of the block and report events.
   */
  protected String sourceId;
  protected QQStoryObserver storyObserver = new UgcModeStoryObserver(this);
  protected QQStoryHandler storyHandler;
  
  public StoryInfoCardUgcMode(Context context, UserInfo userInfo, String sourceId, int sceneType)
  {
    super(context, userInfo, sceneType);
    this.sourceId = sourceId;
  }
  
  @Override
  public void applyWindowStyle()
  {
    super.applyWindowStyle();
    if (this.appInterface != null)
    {
      this.appInterface.addObserver(this.storyObserver);
      this.appInterface.addObserver(this.friendObserver);
      // storyHandler is set only here when appInterface exists, and onHostClick depends on it.
      this.storyHandler = ((QQStoryHandler)this.appInterface.getBusinessHandler(98));
      this.storyHandler.requestBlockState(String.valueOf(this.userInfo.uid));
      ((FriendListHandler)this.appInterface.getBusinessHandler(1)).requestRichStatus(new String[] { String.valueOf(this.userInfo.uid) });
    }
  }
  
  @Override
  public void bindFooter(UserInfo info)
  {
    this.infoLayout.setVisibility(View.VISIBLE);
    this.iconView.setVisibility(View.GONE);
    // Scene 1001 hides the more button. Other scenes show it as a 21dp square.
    if (this.sceneType == 1001)
    {
      this.hostText.setText("不让他看");
      this.actionButton.setVisibility(View.GONE);
      return;
    }
    this.hostText.setText("屏蔽");
    this.actionButton.setVisibility(View.VISIBLE);
    this.actionButton.setImageResource(R.drawable.qqstory_info_card_more);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.actionButton.getLayoutParams();
    layoutParams.height = ((int)DisplayUtils.dpToPx(this.context, 21.0F));
    layoutParams.width = layoutParams.height;
    this.actionButton.setLayoutParams(layoutParams);
  }
  
  @Override
  public void bindHeader(UserInfo info)
  {
    if (this.appInterface == null) {
      return;
    }
    this.headView.setVisibility(View.VISIBLE);
    BitmapDrawable defaultFace = (BitmapDrawable)ImageUtil.getDefaultFaceDrawable();
    FaceDrawable faceDrawable = FaceDrawable.getFaceDrawable(this.appInterface, 1, Long.toString(info.uid), 3, defaultFace, defaultFace);
    this.headView.setImageDrawable(faceDrawable);
    this.headView.setBackgroundResource(R.drawable.qqstory_info_card_head_bg);
  }
  
  @Override
  protected String getDesc(UserInfo info)
  {
    String richStatus = null;
    if (this.appInterface != null)
    {
      // Same lookup as the host mode: the rich status wins, and an empty or missing one falls back
      // to the base description.
      ExtensionInfo extensionInfo = ((FriendsManager)this.appInterface.getManager(50)).getExtensionInfo(String.valueOf(this.userInfo.uid));
      if (extensionInfo != null) {
        richStatus = extensionInfo.getRichStatus().getPlainText();
      }
    }
    String desc = richStatus;
    if (TextUtils.isEmpty(richStatus)) {
      desc = super.getDesc(info);
    }
    return desc;
  }
  
  @Override
  public boolean isValidate()
  {
    // Reports valid no matter what userInfo holds.
    return true;
  }
  
  @Override
  public void notifyDismiss()
  {
    super.notifyDismiss();
    // A one-element uid list goes to handleBlockedUsers before the observers are removed.
    if ((this.allowViewing == false) && (this.userInfo != null))
    {
      ArrayList uids = new ArrayList();
      uids.add(String.valueOf(this.userInfo.uid));
      StoryListUtils.handleBlockedUsers(uids);
    }
    if (this.appInterface != null)
    {
      this.appInterface.removeObserver(this.storyObserver);
      this.appInterface.removeObserver(this.friendObserver);
    }
  }
  
  @Override
  public void onActionClick()
  {
    if (this.userInfo != null)
    {
      if (NetworkUtil.isNetworkAvailable(this.context))
      {
        // Same flow as the subscribe mode's action click, but logged under "mini_data".
        QQStoryMemoriesActivity.startMemories(this.context, 5, this.userInfo.uid);
        if ((this.context instanceof Activity)) {
          ((Activity)this.context).finish();
        }
      }
      else
      {
        ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置");
      }
      StoryReportor.report("mini_data", "clk_all_entry", 0, 0, new String[] { "" });
    }
  }
  
  @Override
  public void onHostClick()
  {
    if (this.userInfo != null)
    {
      if (NetworkUtil.isNetworkAvailable(this.context))
      {
        // The list always holds just this uid. The second setBlockState argument is true only in
        // scene 1001; the third is blockingEnabled in that scene and allowViewing elsewhere. For
        // example, scene 1001 with blockingEnabled true sends (uids, true, true), while another
        // scene with allowViewing false sends (uids, false, false).
        ArrayList uids = new ArrayList();
        uids.add(String.valueOf(this.userInfo.uid));
        if (this.sceneType == 1001)
        {
          if (this.blockingEnabled) {
            this.storyHandler.setBlockState(uids, true, true);
          } else {
            this.storyHandler.setBlockState(uids, true, false);
          }
        }
        else if (this.allowViewing) {
          this.storyHandler.setBlockState(uids, false, true);
        } else {
          this.storyHandler.setBlockState(uids, false, false);
        }
        // The block click is logged only when the network check passed.
        StoryReportor.report("mini_data", "clk_block", 0, 0, new String[] { "", "", "", this.sourceId });
        return;
      }
      ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置");
    }
  }
  
  @Override
  public void onMoreClick()
  {
    // A more click does something only when the context is the video player.
    if ((this.context instanceof StoryPlayVideoActivity))
    {
      if (this.reportReceiver == null)
      {
        this.reportReceiver = new StoryInfoCardUgcMode$ReportVideoReceiver(this);
        // The receiver is kept in reportReceiver, so later clicks do not subscribe a second one.
        Dispatchers.get().registerSubscriber("", this.reportReceiver);
      }
      // The player activity and sourceId are passed to reportVideo. The dialog is then dismissed
      // and the click logged.
      PlayModeUtils.reportVideo((Activity)this.context, this.sourceId, null);
      this.dialog.dismiss();
      StoryReportor.report("mini_data", "clk_report", 0, 0, new String[] { "", "", "", this.sourceId });
    }
  }
}
