/*
 * Renders one topic card in the fresh-news feed and routes its taps. The constructor inflates the
 * layout and looks up its views once. refresh then binds a FreshNewsInfo, filling name,
 * description, hot title, subtitle, cover image and an action image chosen by topic type. A tap on
 * the action image goes to the registered publish listener, a tap on the card opens the topic feed
 * screen, and each reports an event. When the action image must be downloaded, this item becomes
 * its download listener, and a successful download posts a runnable to the action view.
 */
package com.tencent.mobileqq.freshnews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.freshnews.topic.NearbyTopicFeedActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.widget.CustomImgView;
import com.tencent.widget.ListView;

import unnamed.TopicImageDownloadRunnable;

public class FreshNewsFeedTopicItem
  extends LinearLayout
  implements View.OnClickListener, URLDrawable.DownloadListener
{
  private static final String TAG = "TopicItemLayout";
  public CustomImgView actionImageView;
  /**
   * Shown while the cover loads or after it fails, and used as the cover when no image URL exists.
   */
  ColorDrawable defaultDrawable;
  AppInterface emptyAppInterface;
  public FreshNewsInfo info;
  ListView listview;
  Context mContext;
  int position;
  FreshNewsFeedTopicItem$OnPublishTopicListener publisTopicListener;
  TextView topicDescView;
  View topicExtraView;
  CustomImgView topicImageView;
  TextView topicNameView;
  View topicRootView;
  TextView topicTitleTextView;
  View topicTitleView;
  
  public FreshNewsFeedTopicItem(AppInterface paramAppInterface, Context paramContext, ListView paramListView)
  {
    super(paramContext);
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.emptyAppInterface = paramAppInterface;
    this.listview = paramListView;
    this.mContext = paramContext;
    initViews();
  }
  
  /**
   * Orientation 1 is vertical; the card is inflated with this layout as parent for its layout
   * params but not attached by inflate, then added at index 0.
   */
  private void initViews()
  {
    setOrientation(1);
    LayoutInflater localLayoutInflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
    super.addView(localLayoutInflater.inflate(2130904125, this, false), 0);
    this.topicRootView = findViewById(2131297957);
    this.topicImageView = ((CustomImgView)findViewById(2131301425));
    this.topicNameView = ((TextView)findViewById(2131301427));
    this.topicDescView = ((TextView)findViewById(2131301428));
    this.actionImageView = ((CustomImgView)findViewById(2131301429));
    this.topicTitleTextView = ((TextView)findViewById(2131301431));
    this.topicTitleView = findViewById(2131301405);
    this.topicExtraView = findViewById(2131301430);
    this.actionImageView.setOnClickListener(this);
    this.topicRootView.setOnClickListener(this);
    this.topicImageView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131427639)));
    this.actionImageView.setBackgroundDrawable(getResources().getDrawable(2130840440));
    this.defaultDrawable = new ColorDrawable(Color.parseColor("#282b32"));
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The action tap does something, reporting included, only when a listener is set and the bound
    // info carries a topic.
    if (paramView == this.actionImageView)
    {
      if ((this.publisTopicListener != null) && (this.info.topicInfo != null))
      {
        this.publisTopicListener.onPublisTopic(this.info.topicInfo);
        this.emptyAppInterface.reportEvent("CliOper", "0X8005A1C");
      }
    }
    else if (paramView.getId() == 2131297957)
    {
      NearbyTopicFeedActivity.start(this.mContext, this.info.topicInfo);
      this.emptyAppInterface.reportEvent("CliOper", "0X8005A1B");
    }
  }
  
  @Override
  public void onFileDownloadFailed(int paramInt) {}
  
  @Override
  public void onFileDownloadStarted() {}
  
  /**
   * Posting to actionImageView runs the follow-up work on the UI thread through the view's message
   * queue.
   */
  @Override
  public void onFileDownloadSucceed(long paramLong)
  {
    this.actionImageView.post(new TopicImageDownloadRunnable(this));
  }
  
  public void refresh(int paramInt, FreshNewsInfo paramFreshNewsInfo)
  {
    // position and info are stored before the early return, so after a skipped refresh, clicks use
    // the new info while the views still show the previous topic.
    this.position = paramInt;
    this.info = paramFreshNewsInfo;
    if ((paramFreshNewsInfo.topicInfo == null) || (TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.name))) {
      return;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    // The name is wrapped in hash signs, so a topic named "music" is shown as "#music#".
    localStringBuilder.append('#').append(paramFreshNewsInfo.topicInfo.name).append('#');
    this.topicNameView.setText(localStringBuilder.toString());
    if (TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.description))
    {
      this.topicDescView.setVisibility(8);
    }
    else
    {
      this.topicDescView.setVisibility(0);
      this.topicDescView.setText(paramFreshNewsInfo.topicInfo.description);
    }
    // Any positive hotFlag shows the title row; 0 or a negative value hides it.
    if (paramFreshNewsInfo.hotFlag > 0) {
      this.topicTitleView.setVisibility(0);
    } else {
      this.topicTitleView.setVisibility(8);
    }
    if (TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.subtitle))
    {
      this.topicTitleTextView.setVisibility(8);
    }
    else
    {
      this.topicTitleTextView.setVisibility(0);
      this.topicTitleTextView.setText(paramFreshNewsInfo.topicInfo.subtitle);
    }
    if (!TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.imageUrl))
    {
      URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
      // The cover is requested at full screen width and at a fixed dimension-resource height.
      localURLDrawableOptions.mRequestWidth = getResources().getDisplayMetrics().widthPixels;
      localURLDrawableOptions.mRequestHeight = getResources().getDimensionPixelSize(2131493524);
      localURLDrawableOptions.mLoadingDrawable = this.defaultDrawable;
      localURLDrawableOptions.mFailedDrawable = this.defaultDrawable;
      URLDrawable localURLDrawable = URLDrawable.getDrawable(paramFreshNewsInfo.topicInfo.imageUrl, localURLDrawableOptions);
      this.topicImageView.setImageDrawable(localURLDrawable);
    }
    else
    {
      this.topicImageView.setImageDrawable(this.defaultDrawable);
    }
    // Type 0 hides the action image, 1 shows a bundled drawable and 2 shows a remote image; any
    // other type leaves the view as a previous refresh set it.
    switch (paramFreshNewsInfo.topicInfo.type)
    {
    case 0: 
      this.actionImageView.setVisibility(8);
      break;
    case 1: 
      this.actionImageView.setVisibility(0);
      this.actionImageView.setImageDrawable(getResources().getDrawable(2130840441));
      break;
    case 2: 
      // With an empty URL the view keeps its previous state. A drawable whose status is 1 is shown
      // at once; otherwise its download starts, this item is registered as listener, and the
      // action image stays hidden for now.
      if ((paramFreshNewsInfo.topicInfo.type == 2) && (!TextUtils.isEmpty(paramFreshNewsInfo.topicInfo.actionImageUrl)))
      {
        URLDrawable localURLDrawable = URLDrawable.getDrawable(paramFreshNewsInfo.topicInfo.actionImageUrl);
        this.actionImageView.setImageDrawable(localURLDrawable);
        if (localURLDrawable.getStatus() == 1)
        {
          this.actionImageView.setVisibility(0);
        }
        else
        {
          localURLDrawable.startDownload();
          localURLDrawable.setDownloadListener(this);
          this.actionImageView.setVisibility(8);
        }
      }
      break;
    default: 
      break;
    }
    // With talk-back enabled, the action button and the card get spoken descriptions; the builder
    // is cleared and reused to join name, description and subtitle for the card.
    if (AppSetting.enableTalkBack)
    {
      this.actionImageView.setContentDescription("我也说说按钮");
      localStringBuilder.setLength(0);
      localStringBuilder.append("话题 ").append(paramFreshNewsInfo.topicInfo.name).append(" ").append(paramFreshNewsInfo.topicInfo.description).append(" ").append(paramFreshNewsInfo.topicInfo.subtitle);
      this.topicRootView.setContentDescription(localStringBuilder.toString());
    }
  }
  
  /**
   * Only one listener is held: a new call replaces the old one, and passing null turns off publish
   * taps.
   */
  public void setOnPublisTopicListener(FreshNewsFeedTopicItem$OnPublishTopicListener paramOnPublishTopicListener)
  {
    this.publisTopicListener = paramOnPublishTopicListener;
  }
}
