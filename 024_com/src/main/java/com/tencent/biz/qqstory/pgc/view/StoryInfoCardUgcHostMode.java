/*
 * Card mode for a user identified by a numeric uid, with no footer actions: the action button,
 * info layout and bottom view are all hidden. The header shows a FaceDrawable obtained through
 * appInterface for the uid. applyWindowStyle adds friendListObserver and requests the rich status
 * for the uid. getDesc prefers that rich-status text, read from the friends manager, and falls
 * back to the base description when it is empty.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.view.View;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;

public class StoryInfoCardUgcHostMode
  extends StoryInfoCardBaseMode
{
  /**
   * Built with this mode as its argument and added to appInterface in applyWindowStyle.
   */
  private FriendListObserver friendListObserver = new UgcHostFriendObserver(this);
  
  public StoryInfoCardUgcHostMode(Context context, UserInfo userInfo, int sceneType)
  {
    super(context, userInfo, sceneType);
  }
  
  @Override
  public void applyWindowStyle()
  {
    super.applyWindowStyle();
    if (this.appInterface != null)
    {
      // The rich-status request takes a one-element array holding the uid as a string.
      this.appInterface.addObserver(this.friendListObserver);
      ((FriendListHandler)this.appInterface.getBusinessHandler(1)).requestRichStatus(new String[] { String.valueOf(this.userInfo.uid) });
    }
  }
  
  @Override
  public void bindFooter(UserInfo info)
  {
    this.actionButton.setVisibility(View.GONE);
    this.infoLayout.setVisibility(View.GONE);
    this.bottomView.setVisibility(View.GONE);
  }
  
  @Override
  public void bindHeader(UserInfo info)
  {
    // Without appInterface, the header is left as it was, because FaceDrawable is obtained through
    // it.
    if (this.appInterface == null) {
      return;
    }
    this.headView.setVisibility(View.VISIBLE);
    BitmapDrawable defaultFace = (BitmapDrawable)ImageUtil.getDefaultFaceDrawable();
    // The uid is passed as a decimal string, and the default face serves as both of the drawables
    // passed in.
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
      // Manager 50 is cast to FriendsManager and looked up by the uid string. A null extension
      // info or empty plain text falls back to the base getDesc.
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
}
