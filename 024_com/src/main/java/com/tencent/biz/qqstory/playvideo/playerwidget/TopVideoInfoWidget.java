/*
 * Fills the top info bar of a story video player with the owner's avatar, nickname, badge, follow
 * icon and text, publish time, visibility icon, tag caption and quit button. initView must run
 * before binding: it caches the views and routes their clicks to onClick. For each video,
 * bindVideoData looks up the owner in UserManager and passes one hide flag from the player's UI
 * style to the static binders, which show, hide or fill each view. When no owner is cached it
 * falls back to a placeholder. onClick dispatches on the view id to the tag page, visibility
 * dialog, follow request, owner profile, quit, or guide dialog. A user-info observer added in
 * registerEventListeners is removed in unregisterObservers.
 */
package com.tencent.biz.qqstory.playvideo.playerwidget;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.TroopNickNameManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playmode.util.StoryTagUtil;
import com.tencent.biz.qqstory.playvideo.MyVideoVisibilityDialog;
import com.tencent.biz.qqstory.playvideo.lrtbwidget.StoryPlayerGroupHolder;
import com.tencent.biz.qqstory.playvideo.lrtbwidget.StoryPlayerVideoData;
import com.tencent.biz.qqstory.playvideo.lrtbwidget.VideoViewVideoHolder;
import com.tencent.biz.qqstory.storyHome.model.FeedItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.takevideo.doodle.ui.widget.ElasticImageView;
import com.tencent.biz.qqstory.takevideo.tag.TagItem$TagInfoBase;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.utils.WeishiGuideUtils;
import com.tencent.biz.qqstory.view.WeShiGuideDialog;
import com.tencent.biz.qqstory.view.widget.StoryUserBadgeView;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.TimeZone;

import unnamed.BlinkAnimationListener;
import unnamed.UserInfoObserver;
import unnamed.VisibilityDialogDismissListener;
import unnamed.WeishiDialogDismissListener;

public class TopVideoInfoWidget
  extends AbsVideoInfoWidget
  implements View.OnClickListener
{
  /**
   * The view fields are null until initView runs, so bindVideoData, showPlaceholder and onClick
   * rely on initView having been called first.
   */
  private ImageView avatarImage;
  private StoryUserBadgeView badgeView;
  private ImageView followIcon;
  private TextView followText;
  private ElasticImageView larvaButton;
  private TextView nameText;
  /**
   * Kept so that unregisterObservers can remove the same instance that registerEventListeners
   * added.
   */
  private QQStoryObserver userInfoObserver;
  private ImageView visibilityIcon;
  private TextView widgetCaption;
  private TextView widgetTimestemp;
  
  /**
   * When hidden the badge becomes INVISIBLE (4), not GONE, so it keeps its layout space; otherwise
   * it is shown and given the user's union id.
   */
  public static void bindBadge(String paramString, StoryUserBadgeView paramStoryUserBadgeView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      paramStoryUserBadgeView.setVisibility(4);
      return;
    }
    paramStoryUserBadgeView.setVisibility(0);
    paramStoryUserBadgeView.setUnionID(paramString, 2);
  }
  
  /**
   * The text shows only when details are visible and the user is a VIP who is not a friend; in
   * every other case it is GONE (8). The user must be non-null, as bindVideoData ensures.
   */
  public static void bindFollowText(QQUserUIItem paramQQUserUIItem, TextView paramTextView, boolean paramBoolean)
  {
    if ((!paramBoolean) && (paramQQUserUIItem.isVipButNoFriend()))
    {
      paramTextView.setVisibility(0);
      return;
    }
    paramTextView.setVisibility(8);
  }
  
  /**
   * GONE if details are hidden, no tag is attached, or the tag name is empty; otherwise the view
   * shows the tag name.
   */
  public static void bindTag(TagItem$TagInfoBase paramTagInfoBase, TextView paramTextView, boolean paramBoolean)
  {
    if ((paramBoolean) || (paramTagInfoBase == null) || (TextUtils.isEmpty(paramTagInfoBase.name)))
    {
      paramTextView.setVisibility(8);
      return;
    }
    paramTextView.setText(paramTagInfoBase.name);
    paramTextView.setVisibility(0);
  }
  
  /**
   * The second flag is the hide flag; it is then reused to record whether the time zone offset
   * came from the video itself. The first flag comes from bindVideoData as "the video list has
   * exactly one entry". Example: a video whose offset field holds the marker uses the device's raw
   * offset and passes false to formatPublishTime.
   */
  public static void bindTime(StoryVideoItem paramStoryVideoItem, boolean paramBoolean1, @NonNull TextView paramTextView, boolean paramBoolean2)
  {
    if ((paramBoolean2) || (paramStoryVideoItem == null))
    {
      paramTextView.setVisibility(8);
      return;
    }
    long l1 = paramStoryVideoItem.mCreateTime;
    long l2;
    // 2147483647 marks a video without a recorded time zone offset
    if (paramStoryVideoItem.mTimeZoneOffsetMillis != 2147483647L)
    {
      l2 = paramStoryVideoItem.mTimeZoneOffsetMillis;
      paramBoolean2 = true;
    }
    else
    {
      l2 = TimeZone.getDefault().getRawOffset();
      paramBoolean2 = false;
    }
    paramTextView.setText(StoryListUtils.formatPublishTime(l1, l2, paramBoolean2, paramBoolean1));
    paramTextView.setVisibility(0);
  }
  
  /**
   * Shown only for the viewer's own videos or fake vids. mBanType picks the drawable: 0 splits on
   * the flag (the owner's isVip from bindVideoData), 1 and 2/3 each have their own image, and any
   * other value falls back to the same image as ban type 0 with the flag set.
   */
  public static void bindVisibilityIcon(StoryVideoItem paramStoryVideoItem, boolean paramBoolean1, ImageView paramImageView, boolean paramBoolean2)
  {
    if (paramBoolean2)
    {
      paramImageView.setVisibility(8);
      return;
    }
    if ((paramStoryVideoItem.isMine()) || (StoryVideoItem.isFakeVid(paramStoryVideoItem.mVid)))
    {
      paramImageView.setVisibility(0);
      if (paramStoryVideoItem.mBanType == 0)
      {
        if (paramBoolean1)
        {
          paramImageView.setImageResource(2130843940);
          return;
        }
        paramImageView.setImageResource(2130843936);
        return;
      }
      if (paramStoryVideoItem.mBanType == 1)
      {
        paramImageView.setImageResource(2130843938);
        return;
      }
      if ((paramStoryVideoItem.mBanType == 2) || (paramStoryVideoItem.mBanType == 3))
      {
        paramImageView.setImageResource(2130843942);
        return;
      }
      paramImageView.setImageResource(2130843940);
      return;
    }
    paramImageView.setVisibility(8);
  }
  
  /**
   * Acts only for a not-yet-subscribed VIP who is not a friend, so repeated taps after subscribing
   * send nothing. It subscribes through the app's business handler and reports 1 for VIP owners or
   * 2 otherwise.
   */
  private void followBigV(QQUserUIItem paramQQUserUIItem)
  {
    if ((paramQQUserUIItem.isVipButNoFriend()) && (!paramQQUserUIItem.isSubscribe()))
    {
      ((QQStoryHandler)PlayModeUtils.getAppInterface().getBusinessHandler(98)).subscribe(1, paramQQUserUIItem.uid, 0, 1);
      StoryReportor.report("play_video", "follow_bigv", paramQQUserUIItem.isVip ? 1 : 2, 0, new String[] { "1" });
    }
  }
  
  /**
   * Static accessor that lets code outside the instance reach the private follow icon.
   */
  public static ImageView getFollowIcon(TopVideoInfoWidget paramTopVideoInfoWidget)
  {
    return paramTopVideoInfoWidget.followIcon;
  }
  
  /**
   * Hidden avatars become INVISIBLE, keeping their space. The source is chosen in order: VIP
   * non-friends and non-Dov users load headUrl at 80x80; users with a QQ number use the face
   * drawable; otherwise a valid headUrl is loaded; else the default face. The default face is also
   * the placeholder during loading.
   */
  public static void loadAvatar(QQUserUIItem paramQQUserUIItem, @NonNull ImageView paramImageView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      paramImageView.setVisibility(4);
      return;
    }
    paramImageView.setVisibility(0);
    Drawable localDrawable = ImageUtil.getDefaultFaceDrawable();
    if (paramQQUserUIItem == null)
    {
      paramImageView.setImageDrawable(localDrawable);
      return;
    }
    if ((paramQQUserUIItem.isVipButNoFriend()) || (paramQQUserUIItem.isNotDovUser())) {
      UIUtils.loadImage(paramImageView, paramQQUserUIItem.headUrl, 80, 80, localDrawable, "QQStory_player");
    } else if (!TextUtils.isEmpty(paramQQUserUIItem.qq)) {
      paramImageView.setImageDrawable(FaceDrawable.getFaceDrawable(PlayModeUtils.getAppInterface(), 1, paramQQUserUIItem.qq, 3, localDrawable, localDrawable));
    } else if (HttpUtil.isValidUrl(paramQQUserUIItem.headUrl)) {
      UIUtils.loadImage(paramImageView, paramQQUserUIItem.headUrl, 80, 80, localDrawable, "QQStory_player");
    } else {
      paramImageView.setImageDrawable(localDrawable);
    }
  }
  
  /**
   * A non-empty group id selects the troop nickname for that group (or the default name if the
   * user is null). Without one, an absent or unavailable user gets the default name, a VIP
   * non-friend gets the raw nickName, and anyone else gets getDisplayName().
   */
  public static void loadNickName(QQUserUIItem paramQQUserUIItem, String paramString, @NonNull TextView paramTextView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      paramTextView.setVisibility(4);
      return;
    }
    paramTextView.setVisibility(0);
    if (!TextUtils.isEmpty(paramString))
    {
      if (paramQQUserUIItem == null)
      {
        paramTextView.setText(PlayModeUtils.defaultNickName);
        return;
      }
      paramTextView.setText(((TroopNickNameManager)SuperManager.getManager(23)).getTroopNickName(paramQQUserUIItem, paramString, false, true));
      return;
    }
    if ((paramQQUserUIItem == null) || (!paramQQUserUIItem.isAvailable()))
    {
      paramTextView.setText(PlayModeUtils.defaultNickName);
      return;
    }
    if (paramQQUserUIItem.isVipButNoFriend())
    {
      paramTextView.setText(paramQQUserUIItem.nickName);
      return;
    }
    paramTextView.setText(paramQQUserUIItem.getDisplayName());
  }
  
  /**
   * Sets the icon and fades it from fully opaque to transparent once over 1000 ms. Because
   * fill-after is off, the view returns to full opacity when the animation ends; the listener is
   * handed the view to act on at that point.
   */
  public static void playBlinkAnimation(ImageView paramImageView)
  {
    paramImageView.setVisibility(0);
    paramImageView.setImageResource(2130843777);
    AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    localAlphaAnimation.setDuration(1000L);
    localAlphaAnimation.setRepeatCount(0);
    localAlphaAnimation.setFillAfter(false);
    localAlphaAnimation.setAnimationListener(new BlinkAnimationListener(paramImageView));
    paramImageView.startAnimation(localAlphaAnimation);
  }
  
  /**
   * Used when the owner is not in the user cache: only the default avatar and default nickname
   * stay visible, and every owner-dependent view is GONE.
   */
  private void showPlaceholder()
  {
    Drawable localDrawable = ImageUtil.getDefaultFaceDrawable();
    this.avatarImage.setImageDrawable(localDrawable);
    this.nameText.setText(PlayModeUtils.defaultNickName);
    this.avatarImage.setVisibility(0);
    this.nameText.setVisibility(0);
    this.followIcon.setVisibility(8);
    this.badgeView.setVisibility(8);
    this.widgetTimestemp.setVisibility(8);
    this.visibilityIcon.setVisibility(8);
    this.widgetCaption.setVisibility(8);
    this.followText.setVisibility(8);
  }
  
  /**
   * Hides the quit button completely (GONE) when details are hidden; otherwise it is shown.
   */
  public static void setQuitVisible(ElasticImageView paramElasticImageView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      paramElasticImageView.setVisibility(8);
      return;
    }
    paramElasticImageView.setVisibility(0);
  }
  
  /**
   * Visible only with details shown, for a VIP non-friend the viewer has not subscribed to;
   * subscribing therefore removes the icon on the next bind.
   */
  public static void updateFollowIcon(QQUserUIItem paramQQUserUIItem, ImageView paramImageView, boolean paramBoolean)
  {
    if ((!paramBoolean) && (paramQQUserUIItem.isVipButNoFriend()) && (!paramQQUserUIItem.isSubscribe()))
    {
      paramImageView.setVisibility(0);
      paramImageView.setImageResource(2130843778);
      return;
    }
    paramImageView.setVisibility(8);
  }
  
  /**
   * queryUser reads the cached owner; a null result means nothing can be bound, so placeholders
   * are shown instead. Each binder receives the same hide flag, so all parts appear or disappear
   * together.
   */
  @Override
  public void bindVideoData(StoryPlayerVideoData paramStoryPlayerVideoData, @NonNull StoryVideoItem paramStoryVideoItem)
  {
    QQUserUIItem localQQUserUIItem = ((UserManager)SuperManager.getManager(2)).queryUser(paramStoryVideoItem.mOwnerUid);
    if (localQQUserUIItem == null)
    {
      showPlaceholder();
      return;
    }
    SLog.debug(TAG, "bind top widget ,name = %s , cover url = %s", localQQUserUIItem.getName(), paramStoryVideoItem.getThumbUrl());
    boolean bool = getPlayerOptions().mUIStyle.hideVideoDetailInfo;
    loadAvatar(localQQUserUIItem, this.avatarImage, bool);
    updateFollowIcon(localQQUserUIItem, this.followIcon, bool);
    String str = null;
    // For story type 2 the nickname is resolved in a group context: the video's group id is used,
    // or, if it is empty, the QQ number of the feed owner when the owner is a QQUserUIItem. str
    // stays null for other types, which selects the plain nickname path.
    if (paramStoryVideoItem.mStoryType == 2)
    {
      str = paramStoryVideoItem.mGroupId;
      if (TextUtils.isEmpty(str))
      {
        FeedItem localFeedItem = this.videoData.getFeedItem();
        if ((localFeedItem != null) && (localFeedItem.getOwner() != null) && ((localFeedItem.getOwner() instanceof QQUserUIItem))) {
          str = ((QQUserUIItem)localFeedItem.getOwner()).qq;
        }
      }
    }
    loadNickName(localQQUserUIItem, str, this.nameText, bool);
    bindBadge(localQQUserUIItem.uid, this.badgeView, bool);
    // A list with exactly one video is passed as true to the time formatter.
    bindTime(paramStoryVideoItem, this.videoList.size() == 1, this.widgetTimestemp, bool);
    bindVisibilityIcon(paramStoryVideoItem, localQQUserUIItem.isVip, this.visibilityIcon, bool);
    bindTag(paramStoryVideoItem.mTagInfoBase, this.widgetCaption, bool);
    bindFollowText(localQQUserUIItem, this.followText, bool);
    // The quit button follows the same hide flag as the other parts.
    setQuitVisible(this.larvaButton, bool);
  }
  
  @Override
  public String getWidgetName()
  {
    return "TopVideoInfoWidget";
  }
  
  @Override
  public int getLayoutId()
  {
    return 2130970973;
  }
  
  /**
   * Every click needs the current video item; if it is missing, the click is logged with the vid
   * and ignored. The ids match views cached in initView; the badge registers no listener and so
   * never reaches here.
   */
  @Override
  public void onClick(View paramView)
  {
    StoryVideoItem localStoryVideoItem = this.videoData.getVideoItem();
    if (localStoryVideoItem == null)
    {
      SLog.e(TAG, "click error , video info not found , vid :%s", this.videoData.vid);
      return;
    }
    switch (paramView.getId())
    {
    default: 
      return;
    // Caption: opens the page of the video's tag.
    case 2131372421: 
      StoryTagUtil.openTagPage(getActivity(), localStoryVideoItem.mTagInfoBase);
      return;
    case 2131372420: 
      showVisibilityDialog(localStoryVideoItem);
      return;
    // Follow icon: getUser may return null, in which case the tap does nothing.
    case 2131372418: 
    {
      QQUserUIItem localQQUserUIItem = ((UserManager)SuperManager.getManager(2)).getUser(localStoryVideoItem.mOwnerUid);
      if (localQQUserUIItem != null) {
        followBigV(localQQUserUIItem);
      }
      return;
    }
    // Timestamp, nickname and avatar all open the owner's profile.
    case 2131372401: 
    case 2131372399: 
    case 2131372396: 
      openOwnerProfile(localStoryVideoItem);
      return;
    // Quit button: finishes the activity first, then reports the click with the vid in the fourth
    // field.
    case 2131370818: 
      getActivity().finish();
      StoryReportor.report("play_video", "  clk_quit", 0, 0, new String[] { "", "", "", this.videoData.vid });
      return;
    // The follow text view opens the guide dialog rather than following.
    case 2131372422: 
      showWeishiGuide(localStoryVideoItem);
      return;
    }
  }
  
  /**
   * An empty owner uid is logged (only at color log level) and aborts before any navigation or
   * report. After opening the profile, the report's first field is "3" for a cached VIP owner and
   * "2" otherwise, including when the owner is not cached.
   */
  private void openOwnerProfile(StoryVideoItem paramStoryVideoItem)
  {
    if (TextUtils.isEmpty(paramStoryVideoItem.mOwnerUid))
    {
      if (QLog.isColorLevel()) {
        QLog.e(TAG, 2, "storyVideoItem ownerUid is null.");
      }
      return;
    }
    StoryApi.openProfile(getActivity(), 9, paramStoryVideoItem.mOwnerUid);
    QQUserUIItem localQQUserUIItem = ((UserManager)SuperManager.getManager(2)).getUser(paramStoryVideoItem.mOwnerUid);
    if ((localQQUserUIItem != null) && (localQQUserUIItem.isVip))
    {
      StoryReportor.report("play_video", "clk_head", 0, 0, new String[] { "3", "2", "", paramStoryVideoItem.mVid });
      return;
    }
    StoryReportor.report("play_video", "clk_head", 0, 0, new String[] { "2", "2", "", paramStoryVideoItem.mVid });
  }
  
  /**
   * Runs only when the parent holder has a current video holder; the video is paused before the
   * dialog opens. The dialog can be cancelled by back or outside taps, and its dismiss listener
   * gets the same holder.
   */
  private void showVisibilityDialog(StoryVideoItem paramStoryVideoItem)
  {
    VideoViewVideoHolder localVideoViewVideoHolder = ((StoryPlayerGroupHolder)getParentHolder()).getCurrentVideoHolder();
    if (localVideoViewVideoHolder != null)
    {
      localVideoViewVideoHolder.setPaused(true);
      MyVideoVisibilityDialog localDialog = new MyVideoVisibilityDialog(getActivity(), paramStoryVideoItem.mVid, paramStoryVideoItem.mBanType, paramStoryVideoItem.mVideoSpreadGroupList, false);
      localDialog.setCanceledOnTouchOutside(true);
      localDialog.setCancelable(true);
      localDialog.setOnDismissListener(new VisibilityDialogDismissListener(this, localVideoViewVideoHolder));
      localDialog.show();
    }
  }
  
  /**
   * showGuideDialog may return null, so pausing and the dismiss listener apply only when a dialog
   * was shown. The report is sent either way, with 2 when Weishi is installed and 1 otherwise.
   */
  private void showWeishiGuide(StoryVideoItem paramStoryVideoItem)
  {
    StoryPlayerGroupHolder localStoryPlayerGroupHolder = (StoryPlayerGroupHolder)getParentHolder();
    Dialog localDialog = WeShiGuideDialog.showGuideDialog(getActivity(), paramStoryVideoItem.mOwnerUid, "4", paramStoryVideoItem.mVid, 3, paramStoryVideoItem.mWsSchema);
    VideoViewVideoHolder localVideoViewVideoHolder = localStoryPlayerGroupHolder.getCurrentVideoHolder();
    if (localDialog != null)
    {
      if (localVideoViewVideoHolder != null) {
        localVideoViewVideoHolder.setPaused(true);
      }
      localDialog.setOnDismissListener(new WeishiDialogDismissListener(this, localVideoViewVideoHolder));
    }
    StoryReportor.report("weishi_share", "tag_clk", 0, WeishiGuideUtils.isWeishiInstalled(getActivity()) ? 2 : 1, new String[] { "4", paramStoryVideoItem.mOwnerUid, "weishi", paramStoryVideoItem.mVid });
  }
  
  /**
   * Adds the user-info observer and puts a GetUserInfoReceiver into the map with an empty string
   * as its value, after the parent's registrations.
   */
  @Override
  protected void registerEventListeners(@NonNull Map paramMap)
  {
    super.registerEventListeners(paramMap);
    this.userInfoObserver = new UserInfoObserver(this, null);
    addObserver(this.userInfoObserver);
    paramMap.put(new TopVideoInfoWidget$GetUserInfoReceiver(this), "");
  }
  
  /**
   * The null check covers the case where registerEventListeners never ran.
   */
  @Override
  public void unregisterObservers()
  {
    super.unregisterObservers();
    if (this.userInfoObserver != null) {
      removeObserver(this.userInfoObserver);
    }
  }
  
  /**
   * Each id here is the one onClick switches on; the badge is looked up but gets no listener.
   */
  @Override
  public void initView(View paramView)
  {
    this.avatarImage = ((ImageView)paramView.findViewById(2131372396));
    this.followIcon = ((ImageView)paramView.findViewById(2131372418));
    this.nameText = ((TextView)paramView.findViewById(2131372399));
    this.badgeView = ((StoryUserBadgeView)paramView.findViewById(2131372397));
    this.widgetTimestemp = ((TextView)paramView.findViewById(2131372401));
    this.visibilityIcon = ((ImageView)paramView.findViewById(2131372420));
    this.widgetCaption = ((TextView)paramView.findViewById(2131372421));
    this.followText = ((TextView)paramView.findViewById(2131372422));
    this.larvaButton = ((ElasticImageView)paramView.findViewById(2131370818));
    this.avatarImage.setOnClickListener(this);
    this.followIcon.setOnClickListener(this);
    this.nameText.setOnClickListener(this);
    this.widgetTimestemp.setOnClickListener(this);
    this.visibilityIcon.setOnClickListener(this);
    this.widgetCaption.setOnClickListener(this);
    this.followText.setOnClickListener(this);
    this.larvaButton.setOnClickListener(this);
  }
  
  /**
   * Passes null to the parent constructor; the layout comes from getLayoutId.
   */
  protected TopVideoInfoWidget()
  {
    super(null);
  }
}
