/*
 * Renders one hot-chat entry in the nearby fresh-news feed as a list row that shows the
 * publisher's avatar, nickname, gender and age, the post text, a hot-chat banner with its title
 * and summary, a time label and an optional delete button. initView inflates the layout once and
 * caches the child views, and updateUIWithData then fills them for each feed item bound to the
 * row. updateUIWithData calls updateTime last because both write to one shared description builder
 * that becomes the row's accessibility text. onClick sends taps on the container, the avatar and
 * the delete controls to a jump, a profile opening or a delete action.
 */
package com.tencent.mobileqq.freshnews.hotchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.freshnews.FreshNewsFeedBaseItem;
import com.tencent.mobileqq.freshnews.FreshNewsInfo;
import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.CustomImgView;
import com.tencent.widget.ListView;

import java.net.MalformedURLException;
import java.net.URL;

public class FreshNewsFeedHotchatItem
  extends FreshNewsFeedBaseItem
  implements View.OnClickListener
{
  /**
   * Side length in dp of the square image request built by getImageOptions.
   */
  public static final int AVATAR_SIZE = 69;
  private static final String TAG = "FreshNewsFeedHotchatItem";
  private View feedContainer;
  private ImageView pubNumberIcon;
  private TextView nicknameView;
  private CustomImgView avatarView;
  private View deleteLayout;
  private ImageView hotchatImage;
  private TextView genderAgeView;
  private TextView contentView;
  private TextView deleteText;
  private TextView timeView;
  private TextView hotchatTitleView;
  private TextView hotchatSummaryView;
  /**
   * Collects the accessibility text for the current row; it is cleared at the start of each bind
   * and read back in updateTime.
   */
  private StringBuilder descBuilder;
  
  public FreshNewsFeedHotchatItem(NearbyAppInterface paramNearbyAppInterface, Context paramContext, ListView paramListView)
  {
    super(paramNearbyAppInterface, paramContext, paramListView);
    this.descBuilder = new StringBuilder();
  }
  
  /**
   * Builds a square decode request of 69 dp on each side, so a density of 2 asks for 138 by 138
   * pixels, and uses the base class's defaultDrawable both while loading and after a failure.
   */
  public static URLDrawable.URLDrawableOptions getImageOptions(Context paramContext)
  {
    int size = AIOUtils.dp2px(69.0F, paramContext.getResources());
    URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
    localURLDrawableOptions.mRequestWidth = size;
    localURLDrawableOptions.mRequestHeight = size;
    localURLDrawableOptions.mFailedDrawable = defaultDrawable;
    localURLDrawableOptions.mLoadingDrawable = defaultDrawable;
    return localURLDrawableOptions;
  }
  
  @Override
  public void fillPic()
  {
    if (this.hotchatImage != null) {
      try
      {
        // The drawable loads on its own after this returns, so the image view shows the loading
        // drawable from the options until the load finishes.
        URLDrawable localURLDrawable = URLDrawable.getDrawable("http://img.example/hotchat/banner.png", getImageOptions(this.context));
        this.hotchatImage.setImageDrawable(localURLDrawable);
        return;
      }
      catch (Exception localException)
      {
        // On any exception while building the drawable, the placeholder is shown so the row never
        // keeps a previous row's banner.
        this.hotchatImage.setImageDrawable(defaultDrawable);
        QLog.d("FreshNewsFeedHotchatItem", 2, "fillPic, exception:" + localException.getMessage());
        if (QLog.isColorLevel()) {
          localException.printStackTrace();
        }
      }
    }
  }
  
  @Override
  public void fillPicFromNet()
  {
    if (this.hotchatImage != null)
    {
      URLDrawable.URLDrawableOptions localURLDrawableOptions = getImageOptions(this.context);
      if ("http://img.example/hotchat/banner.png" == null)
      {
        this.hotchatImage.setImageDrawable(defaultDrawable);
        return;
      }
      // A URL that fails this check gets the placeholder without any load attempt.
      if (!FreshNewsUtil.isValidUrl("http://img.example/hotchat/banner.png"))
      {
        this.hotchatImage.setImageDrawable(defaultDrawable);
        return;
      }
      URL localURL = null;
      try
      {
        // If conversion throws, localURL stays null and the code below falls back to the
        // placeholder.
        localURL = NearbyImgDownloader.toURL("http://img.example/hotchat/banner.png");
      }
      catch (MalformedURLException localMalformedURLException)
      {
        if (QLog.isDevelopLevel()) {
          localMalformedURLException.printStackTrace();
        }
      }
      if (localURL != null)
      {
        URLDrawable localURLDrawable = URLDrawable.getDrawable(localURL, localURLDrawableOptions);
        this.hotchatImage.setImageDrawable(localURLDrawable);
        return;
      }
      this.hotchatImage.setImageDrawable(defaultDrawable);
    }
  }
  
  @Override
  public void initView(Context paramContext)
  {
    super.initView(paramContext);
    setOrientation(1);
    ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(2130904124, this, true);
    this.feedContainer = super.findViewById(2131301404);
    // The container, the avatar, the delete text and the delete layout all share this object as
    // their listener; onClick tells them apart by view id.
    this.feedContainer.setOnClickListener(this);
    this.avatarView = ((CustomImgView)super.findViewById(2131296931));
    Drawable localDrawable = getResources().getDrawable(2130840376);
    this.avatarView.setBackgroundDrawable(localDrawable);
    this.avatarView.setOnClickListener(this);
    this.nicknameView = ((TextView)super.findViewById(2131296861));
    this.genderAgeView = ((TextView)super.findViewById(2131301383));
    this.contentView = ((TextView)super.findViewById(2131298601));
    this.timeView = ((TextView)super.findViewById(2131301387));
    this.deleteText = ((TextView)super.findViewById(2131301388));
    this.deleteText.setOnClickListener(this);
    this.deleteLayout = super.findViewById(2131301413);
    this.deleteLayout.setOnClickListener(this);
    this.pubNumberIcon = ((ImageView)super.findViewById(2131301382));
    this.pubNumberIcon = ((ImageView)super.findViewById(2131301382));
    this.hotchatImage = ((ImageView)super.findViewById(2131301422));
    this.hotchatTitleView = ((TextView)super.findViewById(2131301423));
    this.hotchatSummaryView = ((TextView)super.findViewById(2131301424));
    // The container background is chosen once here from the theme mode at inflation time; a row
    // created earlier keeps the background it was given.
    if (ThemeUtil.isInNightMode(this.app)) {
      this.feedContainer.setBackgroundResource(2130838209);
    } else {
      this.feedContainer.setBackgroundResource(2130840426);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default: 
      return;
    // The delete layout and its text act as one target: both ids run the delete action, and the
    // click is reported only when the feed source type is 10.
    case 2131301413: 
    case 2131301388: 
      onDeleteClick();
      if (this.sourceType == 10) {
        this.app.reportClickEvent("CliOper", "", "", "0X800577C", "0X800577C", 0, 0, "", "", "", "");
      }
      return;
    case 2131301404: 
      // The jump runs only when the feed has hot-chat data with a non-empty URL; otherwise the tap
      // only logs, and that log appears only at color log level.
      if ((this.feedInfo.hotchatInfo != null) && (!TextUtils.isEmpty(this.feedInfo.hotchatInfo.url)))
      {
        HotchatFeedInfo.jumpToHotchat(getContext(), this.feedInfo.hotchatInfo);
        this.app.reportClickEvent("CliOper", "", "", "0X8005D52", "0X8005D52", 0, 0, "", "", "", "");
        if (QLog.isColorLevel()) {
          QLog.d("FreshNewsFeedHotchatItem", 2, "jump to Hotchat, url=" + this.feedInfo.hotchatInfo.url);
        }
      }
      else if (QLog.isColorLevel())
      {
        QLog.d("FreshNewsFeedHotchatItem", 2, "jump to Hotchat, url is empty");
        return;
      }
      break;
    case 2131296931: 
      FreshNewsUtil.openPublisherProfile(this.app, getContext(), this.feedInfo);
    }
  }
  
  @Override
  public void setAvatar(Bitmap paramBitmap)
  {
    if (paramBitmap != null) {
      this.avatarView.setImageDrawable(new BitmapDrawable(paramBitmap));
    }
  }
  
  @Override
  public void updateAvatar(long paramLong, Bitmap paramBitmap)
  {
    // An avatar update applies if its id is the publisher's, or if this is the user's own post and
    // the id equals the current uin; Long.parseLong throws NumberFormatException if the uin is not
    // numeric.
    if (this.feedInfo.publisherID == paramLong) {
      this.avatarView.setImageDrawable(new BitmapDrawable(paramBitmap));
    } else if ((this.feedInfo.ownerFlag == 1) && (paramLong == Long.parseLong(this.app.getCurrentUin()))) {
      this.avatarView.setImageDrawable(new BitmapDrawable(paramBitmap));
    }
  }
  
  @Override
  public void updateTime()
  {
    this.timeView.setVisibility(0);
    String str;
    // Other users' posts show the server-supplied distance string, while the user's own posts and
    // public-number posts show publishTime formatted locally.
    if ((this.feedInfo.ownerFlag != 1) && (this.feedInfo.isPubNumber != 1)) {
      str = this.feedInfo.strTimeDistance;
    } else {
      str = FreshNewsUtil.formatTime(Long.valueOf(this.feedInfo.publishTime), true);
    }
    this.timeView.setText(str);
    if (AppSetting.enableTalkBack) {
      this.descBuilder.append(" ").append(str);
    }
    // The delete button is shown only for the user's own post in publish state 1; any other state
    // hides it.
    if ((this.feedInfo.ownerFlag == 1) && (this.feedInfo.publishState == 1))
    {
      this.deleteLayout.setVisibility(0);
      this.deleteText.setText("删除");
    }
    else
    {
      this.deleteLayout.setVisibility(8);
    }
    if (AppSetting.enableTalkBack)
    {
      // This runs after all the appends in updateUIWithData and the time append above, so the
      // description holds nickname, gender, age, content, title, summary and time.
      this.feedContainer.setContentDescription(this.descBuilder.toString());
      this.deleteLayout.setContentDescription("删除按钮");
    }
  }
  
  @Override
  public void updateUIWithData(int paramInt, Bitmap paramBitmap, FreshNewsInfo paramFreshNewsInfo)
  {
    // The base class runs before the null check, so a null feed still reaches it, but it leaves
    // this row's views showing the previous item.
    super.updateUIWithData(paramInt, paramBitmap, paramFreshNewsInfo);
    if (paramFreshNewsInfo == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("FreshNewsFeedHotchatItem", 2, "updateUIWithData, feedInfo is null!");
      }
      return;
    }
    this.position = paramInt;
    this.feedInfo = paramFreshNewsInfo;
    // Clearing the builder stops a recycled row from carrying over the previous feed's
    // accessibility text.
    this.descBuilder.setLength(0);
    setAvatar(paramBitmap);
    if (!TextUtils.isEmpty(paramFreshNewsInfo.publisherNickname))
    {
      QQText localNickText = new QQText(paramFreshNewsInfo.publisherNickname, 3, 16);
      this.nicknameView.setText(localNickText);
      if (AppSetting.enableTalkBack) {
        this.descBuilder.append(paramFreshNewsInfo.publisherNickname);
      }
    }
    else
    {
      // An empty or null nickname is set as is and adds nothing to the description.
      this.nicknameView.setText(paramFreshNewsInfo.publisherNickname);
    }
    if (paramFreshNewsInfo.isPubNumber == 1) {
      this.pubNumberIcon.setVisibility(0);
    } else {
      this.pubNumberIcon.setVisibility(8);
    }
    String strGender;
    // Gender value 1 picks one label and every other value, including unknown, picks the other.
    if (paramFreshNewsInfo.publisherGender == 1) {
      strGender = "女";
    } else {
      strGender = "男";
    }
    if (AppSetting.enableTalkBack) {
      this.descBuilder.append(strGender);
    }
    if (AppSetting.enableTalkBack) {
      this.avatarView.setContentDescription(this.nicknameView.getText());
    }
    String strAge;
    // A positive age adds a leading space and a suffix, so age 25 displays as the gender label
    // followed by " 25" and the suffix; 0 or a negative age shows the gender alone.
    if (paramFreshNewsInfo.publisherAge > 0) {
      strAge = " " + paramFreshNewsInfo.publisherAge + "岁";
    } else {
      strAge = "";
    }
    if (AppSetting.enableTalkBack) {
      this.descBuilder.append(strAge);
    }
    this.genderAgeView.setText(strGender + strAge);
    String strContent;
    // Content made only of whitespace counts as empty, so the content view is hidden instead of
    // showing a blank line.
    if ((!TextUtils.isEmpty(paramFreshNewsInfo.feedContent)) && (!TextUtils.isEmpty(paramFreshNewsInfo.feedContent.trim()))) {
      strContent = paramFreshNewsInfo.feedContent;
    } else {
      strContent = "";
    }
    QQText localQQText = new QQText(strContent, 3, 16);
    if (localQQText.length() > 0)
    {
      this.contentView.setText(localQQText);
      this.contentView.setVisibility(0);
    }
    else
    {
      this.contentView.setVisibility(8);
    }
    if (AppSetting.enableTalkBack) {
      this.descBuilder.append(localQQText.toPlainText());
    }
    // When hot-chat data or its title is missing, the title view is cleared and only a space goes
    // into the description; the summary below follows the same rule.
    if ((this.feedInfo.hotchatInfo != null) && (!TextUtils.isEmpty(this.feedInfo.hotchatInfo.title)))
    {
      localQQText = new QQText(this.feedInfo.hotchatInfo.title, 3, 16);
      this.hotchatTitleView.setText(localQQText);
    }
    else
    {
      localQQText = new QQText("", 3, 16);
      this.hotchatTitleView.setText("");
    }
    if (AppSetting.enableTalkBack) {
      this.descBuilder.append(localQQText.toPlainText()).append(" ");
    }
    if ((this.feedInfo.hotchatInfo != null) && (!TextUtils.isEmpty(this.feedInfo.hotchatInfo.summary)))
    {
      localQQText = new QQText(this.feedInfo.hotchatInfo.summary, 3, 16);
      this.hotchatSummaryView.setText(localQQText);
    }
    else
    {
      localQQText = new QQText("", 3, 16);
      this.hotchatSummaryView.setText("");
    }
    if (AppSetting.enableTalkBack) {
      this.descBuilder.append(localQQText.toPlainText()).append(" ");
    }
    // Called last so the time and the finished description are applied after every other field has
    // added its text.
    updateTime();
  }
}
