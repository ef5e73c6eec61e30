/*
 * Card mode for a hot-topic account. The header loads the account's avatar from its head URL and
 * shows it with rounded corners. The footer hides the info block and shows only a square entry
 * button and a "查看" (view) host label. A host click opens the video player for this user, and a
 * more click logs a share event and opens the share sheet; both then dismiss the dialog. The
 * views, context, userInfo and dialog it uses are inherited from StoryInfoCardBaseMode.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.tencent.biz.qqstory.pgc.ShareUtil;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

public class StoryInfoCardHotTopicMode extends StoryInfoCardBaseMode
{
  public StoryInfoCardHotTopicMode(Context context, UserInfo userInfo, int sceneType)
  {
    super(context, userInfo, sceneType);
  }
  
  @Override
  public void bindFooter(UserInfo info)
  {
    this.infoLayout.setVisibility(View.GONE);
    this.actionButton.setVisibility(View.VISIBLE);
    this.actionButton.setImageResource(R.drawable.qqstory_info_card_entry);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.actionButton.getLayoutParams();
    // The button gets a size of 27dp converted to pixels, with the width copied from the height so
    // it stays square. The params are set back on the view so the new size takes effect.
    layoutParams.height = ((int)DisplayUtils.dpToPx(this.context, 27.0F));
    layoutParams.width = layoutParams.height;
    this.actionButton.setLayoutParams(layoutParams);
    // The divider, action text and icon are hidden, which leaves the host label as the only text
    // beside the button.
    this.divider.setVisibility(View.GONE);
    this.actionText.setVisibility(View.GONE);
    this.iconView.setVisibility(View.GONE);
    this.hostText.setVisibility(View.VISIBLE);
    this.hostText.setText("查看");
    this.hostText.setTextColor(-15550475);
  }
  
  @Override
  public void bindHeader(UserInfo info)
  {
    String headUrl = info.headUrl;
    // With no head URL, no image is loaded: the head view is hidden and a line is logged instead.
    if (!TextUtils.isEmpty(headUrl))
    {
      this.headView.setVisibility(View.VISIBLE);
      // The default face for the user's type is the placeholder for both loading and failure on
      // both drawables below.
      BitmapDrawable defaultFace = (BitmapDrawable)ImageUtil.getDefaultFaceDrawable(this.userInfo.type);
      try
      {
        // This first drawable requests the thumbnail form of the head URL at 140x140. It only has
        // its download started and is never attached to a view.
        Object localObject = URLDrawable.URLDrawableOptions.obtain();
        ((URLDrawable.URLDrawableOptions)localObject).mFailedDrawable = defaultFace;
        ((URLDrawable.URLDrawableOptions)localObject).mLoadingDrawable = defaultFace;
        ((URLDrawable.URLDrawableOptions)localObject).mRequestHeight = 140;
        ((URLDrawable.URLDrawableOptions)localObject).mRequestWidth = 140;
        localObject = URLDrawable.getDrawable(ThumbnailUrlHelper.getThumbnailUrl(headUrl), (URLDrawable.URLDrawableOptions)localObject);
        if ((((URLDrawable)localObject).getStatus() != 1) && (((URLDrawable)localObject).getStatus() != 0)) {
          ((URLDrawable)localObject).startDownload();
        }
        ((URLDrawable)localObject).startDownload();
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        options.mFailedDrawable = defaultFace;
        options.mLoadingDrawable = defaultFace;
        // The displayed drawable uses the head URL with an extra parameter appended, so its URL
        // differs from the thumbnail request above. It also carries a "StoryMiniCard" memory cache
        // key suffix.
        String displayUrl = NewYearContainer.appendUrlParam(headUrl, "dummy2para", "777");
        options.mMemoryCacheKeySuffix = "StoryMiniCard";
        options.mRequestHeight = 140;
        options.mRequestWidth = 140;
        this.headDrawable = URLDrawable.getDrawable(displayUrl, options);
        // The tag passes the 140x140 target and the third value 16 to createRoundedSizeTag, and
        // roundCornerDecodeHandler decodes the image with it.
        this.headDrawable.setTag(URLDrawableDecodeHandler.createRoundedSizeTag(140, 140, 16));
        this.headDrawable.setDecodeHandler(URLDrawableDecodeHandler.roundCornerDecodeHandler);
        this.headView.setBackgroundResource(R.drawable.qqstory_info_card_topic_head_bg);
        this.headView.setImageDrawable(this.headDrawable);
        // A download starts only when the status is not 1 and no download has begun, so an image
        // already in that state or already loading is not requested twice.
        if ((this.headDrawable.getStatus() != 1) && (!this.headDrawable.isDownloadStarted())) {
          this.headDrawable.startDownload();
        }
        return;
      }
      catch (Exception e)
      {
        // Any failure while building the drawables is only logged at color level. The head view
        // was already made visible before the try.
        if (QLog.isColorLevel()) {
          QLog.d("Q.qqstory.infoCard", 2, QLog.getStackTraceString(e));
        }
        return;
      }
    }
    this.headView.setVisibility(View.GONE);
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.infoCard", 2, "there is no head URL");
    }
  }
  
  @Override
  public void onHostClick()
  {
    if (this.userInfo != null)
    {
      // The context is cast to Activity, so this mode needs an Activity context. The player is
      // opened for the user's uid and nick with a null last argument.
      StoryPlayVideoActivity.startForUser((Activity)this.context, this.userInfo.uid, this.userInfo.nick, null);
      this.dialog.dismiss();
    }
  }
  
  @Override
  public void onMoreClick()
  {
    if (this.userInfo != null)
    {
      // The share event logs the scene type, the user type and the unionId before the share sheet
      // is built from userInfo.
      StoryReportor.report("data_card", "share", this.sceneType, this.userInfo.type, new String[] { this.userInfo.unionId });
      ShareUtil shareUtil = new ShareUtil((Activity)this.context);
      shareUtil.setShareData(ShareUtil.SHARE_FROM_INFO_CARD, this.userInfo);
      shareUtil.showShareSheet(null);
      this.dialog.dismiss();
    }
  }
}
