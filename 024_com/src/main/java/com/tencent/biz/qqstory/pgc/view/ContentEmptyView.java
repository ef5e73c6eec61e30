/*
 * Shows a placeholder card for a user or story owner when there is nothing to play: a name with an
 * optional badge icon, a round avatar, a cover image, a follow button and a close button. The
 * constructor builds userInfo from a uid and union id, then initView inflates the layout, wires
 * clicks and labels the follow button. One of bindStoryItem, bindUser or bindUserInfo then fills
 * the card, and once bindStoryItem has run, bindUserInfo does nothing. Images load through image
 * helpers or through tasks posted on ThreadManager, and onClick handles close, follow and avatar
 * taps.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.storyHome.qqstorylist.AsyncImage.CircleTransformation;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.view.widget.StrokeTextView;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.CoverImageTransformation;
import unnamed.HeadUrlLoadTask;
import unnamed.UserHeadLoadTask;

public class ContentEmptyView
  extends RelativeLayout
  implements View.OnClickListener
{
  protected ImageView closeButton;
  public DisplayMetrics displayMetrics;
  TextView followButton;
  /**
   * Head image URL that bindUser stores just before posting a HeadUrlLoadTask built with this
   * view.
   */
  public String headUrl;
  /**
   * Set by bindStoryItem and never cleared; while true, bindUserInfo returns at once, so story
   * data is not overwritten by user info.
   */
  protected boolean isStoryItemBound = false;
  protected StrokeTextView nameText;
  /**
   * Set only when the constructing context is a BaseActivity; otherwise it stays null, as do app
   * and displayMetrics.
   */
  protected BaseActivity activity;
  public QQAppInterface app;
  public URLImageView avatarView;
  public URLImageView coverView;
  /**
   * Starts as the type-1 record built in the constructor and is replaced by bindUserInfo; the
   * follow request and the info card dialog both read it.
   */
  public UserInfo userInfo;
  
  /**
   * The type is set to 1 before initView runs, so initView, which reads userInfo.type, picks the
   * follow label.
   */
  public ContentEmptyView(Context paramContext, long paramLong, String paramString)
  {
    super(paramContext);
    super.setFocusable(true);
    UserInfo localUserInfo = new UserInfo();
    localUserInfo.uid = paramLong;
    localUserInfo.type = 1;
    localUserInfo.unionId = paramString;
    this.userInfo = localUserInfo;
    initView(paramContext);
  }
  
  /**
   * Fetches the URL with HttpURLConnection, copies the whole body into memory chunk by chunk and
   * decodes it with BitmapFactory. Returns null on an I/O error or when memory runs out, and
   * BitmapFactory itself yields null for bytes it cannot decode. It blocks on the network, so
   * callers must not run it on the UI thread.
   */
  public static Bitmap downloadBitmap(String paramString)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(1024);
    HttpURLConnection localHttpURLConnection = null;
    InputStream localInputStream = null;
    try
    {
      localHttpURLConnection = (HttpURLConnection)new URL(paramString).openConnection();
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.connect();
      localInputStream = localHttpURLConnection.getInputStream();
      byte[] arrayOfByte = new byte['Ѐ'];
      for (;;)
      {
        // read returns -1 at end of stream; any other count, including a short last chunk, is
        // appended as is.
        int i = localInputStream.read(arrayOfByte);
        if (i == -1) {
          break;
        }
        localByteArrayOutputStream.write(arrayOfByte, 0, i);
      }
      // The stream is closed here on the success path; the finally block also closes it if an
      // exception is thrown mid-read.
      localInputStream.close();
      byte[] arrayOfBitmapBytes = localByteArrayOutputStream.toByteArray();
      return BitmapFactory.decodeByteArray(arrayOfBitmapBytes, 0, arrayOfBitmapBytes.length);
    }
    catch (IOException localIOException)
    {
      if (QLog.isColorLevel()) {
        QLog.w("ContentEmptyView", 2, localIOException.getMessage());
      }
      return null;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // A body or bitmap too large for memory is also turned into a null result instead of
      // crashing the caller.
      if (QLog.isColorLevel()) {
        QLog.w("ContentEmptyView", 2, localOutOfMemoryError.getMessage());
      }
      return null;
    }
    finally
    {
      // Runs on every path; closing a stream that was already closed on the success path has no
      // effect, and a close error is ignored so it cannot replace the result.
      if (localInputStream != null) {
        try
        {
          localInputStream.close();
        }
        catch (IOException localCloseException) {}
      }
      // Releases the connection even when connect or getInputStream threw.
      if (localHttpURLConnection != null) {
        localHttpURLConnection.disconnect();
      }
    }
  }
  
  protected void initView(Context paramContext)
  {
    // Only a BaseActivity supplies the app interface and the window used to read display metrics.
    if ((paramContext instanceof BaseActivity))
    {
      this.activity = ((BaseActivity)paramContext);
      this.app = this.activity.app;
      this.displayMetrics = new DisplayMetrics();
      this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    }
    // Inflates into this layout itself, so the findViewById calls below reach the children
    // directly.
    LayoutInflater.from(getContext()).inflate(2130970198, this);
    this.nameText = ((StrokeTextView)super.findViewById(2131369449));
    this.nameText.setStrokeColor(1342177280);
    this.avatarView = ((URLImageView)super.findViewById(2131366701));
    this.coverView = ((URLImageView)super.findViewById(2131369448));
    // The avatar opens the info card through onClick until bindStoryItem or bindUser replaces this
    // listener with the caller's.
    this.avatarView.setOnClickListener(this);
    this.closeButton = ((ImageView)super.findViewById(2131369450));
    this.closeButton.setOnClickListener(this);
    this.followButton = ((TextView)super.findViewById(2131369343));
    this.followButton.setOnClickListener(this);
    // Type 1 gets the follow label (关注), other types the subscribe label (订阅).
    if (this.userInfo.type == 1) {
      this.followButton.setText("关注");
    } else {
      this.followButton.setText("订阅");
    }
  }
  
  /**
   * Prefers remark over nickname, loads the avatar as a 70x70 circle, puts a symbolUrl badge right
   * of the name and loads the cover thumbnail for a valid cover URL; the follow button is hidden
   * and the flag blocks later bindUserInfo calls.
   */
  public void bindStoryItem(StoryItem paramStoryItem, View.OnClickListener paramOnClickListener)
  {
    this.isStoryItemBound = true;
    if (!TextUtils.isEmpty(paramStoryItem.user.remark)) {
      this.nameText.setText(paramStoryItem.user.remark);
    } else {
      this.nameText.setText(paramStoryItem.user.nickName);
    }
    this.avatarView.setOnClickListener(paramOnClickListener);
    if (this.followButton != null) {
      this.followButton.setVisibility(8);
    }
    UIUtils.loadImage(this.avatarView, paramStoryItem.user.headUrl, 70, 70, new CircleTransformation(null, null));
    if (HttpUtil.isValidUrl(paramStoryItem.user.symbolUrl)) {
      try
      {
        // The badge is requested at 16dp square, e.g. 48 px at density 3, and given the same
        // bounds, because setCompoundDrawables draws only drawables whose bounds are already set.
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        int i = AIOUtils.dp2px(16.0F, getResources());
        localURLDrawableOptions.mRequestHeight = i;
        localURLDrawableOptions.mRequestWidth = i;
        URLDrawable localURLDrawable = URLDrawable.getDrawable(paramStoryItem.user.symbolUrl, localURLDrawableOptions);
        // A drawable already in status 2 is asked to download again before it is attached.
        if (localURLDrawable.getStatus() == 2) {
          localURLDrawable.restartDownload();
        }
        localURLDrawable.setBounds(0, 0, i, i);
        this.nameText.setCompoundDrawablePadding(8);
        this.nameText.setCompoundDrawables(null, null, localURLDrawable, null);
      }
      catch (Exception localException)
      {
        // A badge failure is only logged; the name stays without an icon.
        if (QLog.isColorLevel()) {
          QLog.d("ContentEmptyView", 2, QLog.getStackTraceString(localException));
        }
      }
    }
    if (HttpUtil.isValidUrl(paramStoryItem.getCoverUrl()))
    {
      // The cover is loaded from a thumbnail URL derived from the cover URL, at size 0x0, through
      // a CoverImageTransformation bound to this view.
      String str = ThumbnailUrlHelper.getThumbnailUrl(paramStoryItem.getCoverUrl());
      UIUtils.loadImage(this.coverView, str, 0, 0, new CoverImageTransformation(this));
    }
  }
  
  /**
   * When paramBoolean is false, the avatar becomes the face for paramLong as a string, falling
   * back to the default face, and the name becomes the friend nickname; when true, the name is
   * cleared and the avatar left as it is. A valid paramString1 is then loaded as the head image in
   * the background.
   */
  public void bindUser(String paramString1, long paramLong, boolean paramBoolean, View.OnClickListener paramOnClickListener)
  {
    if (!paramBoolean)
    {
      Drawable localDrawable2 = ImageUtil.getDefaultFaceDrawable();
      String str = Long.toString(paramLong);
      // If FaceDrawable returns null the default face is kept, so the avatar always receives a
      // drawable.
      Drawable localDrawable1 = FaceDrawable.getFaceDrawable(this.app, 1, str, 3, localDrawable2, localDrawable2);
      if (localDrawable1 != null) {
        localDrawable2 = localDrawable1;
      }
      this.avatarView.setImageDrawable(localDrawable2);
      this.nameText.setText(ContactUtils.getFriendNickName(this.app, str));
    }
    else
    {
      this.nameText.setText("");
    }
    this.avatarView.setOnClickListener(paramOnClickListener);
    if (this.followButton != null) {
      this.followButton.setVisibility(8);
    }
    if (HttpUtil.isValidUrl(paramString1))
    {
      // Assigned before the task is posted, so the field is already set whenever the task runs.
      this.headUrl = paramString1;
      ThreadManager.post(new HeadUrlLoadTask(this), 8, null, true);
    }
  }
  
  /**
   * Ignored after bindStoryItem. For example, bindUserInfo(info, true) with isSubscribe false
   * shows the follow button, reports its exposure and also opens the info card dialog at once.
   */
  public void bindUserInfo(UserInfo paramUserInfo, boolean paramBoolean)
  {
    if (this.isStoryItemBound) {
      return;
    }
    this.userInfo = paramUserInfo;
    if (!TextUtils.isEmpty(this.userInfo.remark)) {
      this.nameText.setText(this.userInfo.remark);
    } else {
      this.nameText.setText(this.userInfo.nick);
    }
    // Same 16dp icon handling as the badge in bindStoryItem, here taken from authTypeIcon.
    if (HttpUtil.isValidUrl(this.userInfo.authTypeIcon)) {
      try
      {
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        int i = AIOUtils.dp2px(16.0F, getResources());
        localURLDrawableOptions.mRequestHeight = i;
        localURLDrawableOptions.mRequestWidth = i;
        URLDrawable localURLDrawable = URLDrawable.getDrawable(this.userInfo.authTypeIcon, localURLDrawableOptions);
        if (localURLDrawable.getStatus() == 2) {
          localURLDrawable.restartDownload();
        }
        localURLDrawable.setBounds(0, 0, i, i);
        this.nameText.setCompoundDrawablePadding(8);
        this.nameText.setCompoundDrawables(null, null, localURLDrawable, null);
      }
      catch (Exception localException)
      {
        if (QLog.isColorLevel()) {
          QLog.d("ContentEmptyView", 2, QLog.getStackTraceString(localException));
        }
      }
    }
    if (this.followButton != null) {
      this.followButton.setText(this.userInfo.type == 1 ? "关注" : "订阅");
      // The button shows only for users not yet subscribed, and its exposure is reported only when
      // it is shown.
      if (!this.userInfo.isSubscribe)
      {
        this.followButton.setVisibility(0);
        StoryReportor.report("play_video", "exp_bigv", 0, 0, new String[] { "1" });
      }
      else
      {
        this.followButton.setVisibility(8);
      }
    }
    if ((paramBoolean) && (!this.userInfo.isSubscribe)) {
      StoryInfoCardDialogHelper.getInstance().showPgcVDialog(getContext(), this.userInfo, 3);
    }
    // Only a valid head URL starts a background load; otherwise the avatar keeps what it had.
    if (HttpUtil.isValidUrl(this.userInfo.headUrl)) {
      ThreadManager.post(new UserHeadLoadTask(this), 8, null, true);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Close stops playback when hosted by the video player and finishes the activity; follow sends
    // a follow request for userInfo and reports 1 for type 1, else 2; the avatar opens the info
    // card. Each case fires only while this view is still the listener, since the bind methods and
    // setOnCloseClickListener replace it.
    switch (paramView.getId())
    {
    default: 
      return;
    case 2131369450: 
      if ((this.activity instanceof StoryPlayVideoActivity)) {
        ((StoryPlayVideoActivity)this.activity).playController.videoManager.videoView.stopPlay(0);
      }
      this.activity.finish();
      return;
    case 2131369343: 
      ((QQStoryHandler)PlayModeUtils.getAppInterface().getBusinessHandler(98)).requestFollow(this.userInfo.type, this.userInfo.unionId, 0, 1);
      StoryReportor.report("play_video", "follow_bigv", 0, 0, new String[] { this.userInfo.type == 1 ? "1" : "2" });
      return;
    case 2131366701: 
      StoryInfoCardDialogHelper.getInstance().showPgcVDialog(getContext(), this.userInfo, 3);
      StoryReportor.report("play_video", "clk_head", 0, 0, new String[] { "2", "2", "", "" });
      return;
    }
  }
  
  /**
   * Replaces the close behaviour in onClick with the caller's listener.
   */
  public void setOnCloseClickListener(View.OnClickListener paramOnClickListener)
  {
    if (this.closeButton != null) {
      this.closeButton.setOnClickListener(paramOnClickListener);
    }
  }
  
  /**
   * Both branches make the follow button visible: true animates it in through PlayModeUtils, false
   * just sets it visible.
   */
  public void updateFollowVisibility(boolean paramBoolean)
  {
    if (this.followButton != null)
    {
      if (paramBoolean) {
        PlayModeUtils.showWithAnimation(this.followButton);
      } else {
        this.followButton.setVisibility(0);
      }
    }
  }
}
