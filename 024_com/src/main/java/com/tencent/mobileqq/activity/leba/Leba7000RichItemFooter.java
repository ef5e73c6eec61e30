/*
 * Renders the lower part of a rich item: a left icon, a name line, and a subtitle line that may
 * carry a right icon and a tag. updateInfo works in a fixed order. It sets the left icon from
 * iconType and decides whether the subtitle line shows, using the record's subtitle or else the
 * contact display name for uin. It fills the right icon and tag only when that line is visible,
 * and sets the name and subtitle text last. The order matters because setNameMaxWidth and
 * setSubtitleMaxWidth subtract room for whichever icon and tag views are visible when they run.
 */
package com.tencent.mobileqq.activity.leba;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.FaceDrawable;
import com.tencent.mobileqq.utils.ContactUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class Leba7000RichItemFooter
  extends RelativeLayout
{
  /**
   * Saved by initView; updateInfo reads icon resources and sizes through it, while the width
   * helpers use getResources().
   */
  private Context context;
  private URLImageView leftIcon;
  private TextView nameText;
  private URLImageView rightIcon;
  private TextView subtitleText;
  private TextView tagText;
  
  /**
   * All three constructors end in initView, so the child views exist whether the footer is built
   * in code or inflated from XML.
   */
  public Leba7000RichItemFooter(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }
  
  public Leba7000RichItemFooter(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  public Leba7000RichItemFooter(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView(paramContext);
  }
  
  private void initView(Context paramContext)
  {
    this.context = paramContext;
    // Inflating with this as root attaches the children to the footer and returns the footer
    // itself, so the lookups below search its new children.
    View view = LayoutInflater.from(paramContext).inflate(2130969036, this);
    this.leftIcon = ((URLImageView)view.findViewById(2131364555));
    this.nameText = ((TextView)view.findViewById(2131364570));
    this.subtitleText = ((TextView)view.findViewById(2131364573));
    this.rightIcon = ((URLImageView)view.findViewById(2131364572));
    this.tagText = ((TextView)view.findViewById(2131364574));
  }
  
  /**
   * Name width by type: 282 dp for 70002 and 140 dp otherwise, minus 36 dp when paramBoolean says
   * the left icon is visible, then minus 8 dp in every case. Example: type 70001 with the icon
   * gives 140 - 36 - 8 = 96 dp. A null record leaves the previous limit in place.
   */
  private void setNameMaxWidth(LebaRichItemInfo paramLebaRichItemInfo, boolean paramBoolean)
  {
    if (paramLebaRichItemInfo == null) {
      return;
    }
    int i;
    switch (paramLebaRichItemInfo.type)
    {
    case 70001: 
    case 70003: 
    case 70004: 
      i = AIOUtils.dp2px(140.0F, getResources());
      break;
    case 70002: 
      i = AIOUtils.dp2px(282.0F, getResources());
      break;
    default: 
      i = AIOUtils.dp2px(140.0F, getResources());
      break;
    }
    // leave room for the left icon when it is shown
    i = (paramBoolean ? i - AIOUtils.dp2px(36.0F, getResources()) : i) - AIOUtils.dp2px(8.0F, getResources());
    this.nameText.setMaxWidth(i);
  }
  
  /**
   * The flags are, in order, left icon, right icon and tag visible. The base width is 282 dp for
   * 70002 and 140 dp otherwise. From it the method subtracts 36 dp for the left icon and 17 dp for
   * the right icon. For the tag it subtracts 7 dp plus the tag text's width measured at a 12 dp
   * text size, then 8 dp always. Example: type 70002, all three shown, and a tag measuring 20 dp
   * give 282 - 36 - 17 - 7 - 20 - 8 = 194 dp.
   */
  private void setSubtitleMaxWidth(LebaRichItemInfo paramLebaRichItemInfo, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    if (paramLebaRichItemInfo == null) {
      return;
    }
    int i;
    switch (paramLebaRichItemInfo.type)
    {
    case 70001: 
    case 70003: 
    case 70004: 
      i = AIOUtils.dp2px(140.0F, getResources());
      break;
    case 70002: 
      i = AIOUtils.dp2px(282.0F, getResources());
      break;
    default: 
      i = AIOUtils.dp2px(140.0F, getResources());
      break;
    }
    if (paramBoolean1) {
      i -= AIOUtils.dp2px(36.0F, getResources());
    }
    if (paramBoolean2) {
      i -= AIOUtils.dp2px(17.0F, getResources());
    }
    int j = (paramBoolean3 ? i - AIOUtils.dp2px(7.0F, getResources()) - measureTextWidth(AIOUtils.dp2px(12.0F, getResources()), paramLebaRichItemInfo.tagText) : i)
        - AIOUtils.dp2px(8.0F, getResources());
    this.subtitleText.setMaxWidth(j);
  }
  
  /**
   * Returns the width in pixels of paramString at text size paramInt pixels, using a fresh Paint
   * with default settings, truncated to int. In this class it is called only from
   * setSubtitleMaxWidth, and only when the tag view is visible, which updateInfo allows only for a
   * non-empty tagText.
   */
  public int measureTextWidth(int paramInt, String paramString)
  {
    Paint localPaint = new Paint();
    localPaint.setTextSize(paramInt);
    return (int)localPaint.measureText(paramString);
  }
  
  /**
   * A null record returns at once, leaving the footer showing whatever the previous call set.
   */
  public void updateInfo(QQAppInterface paramQQAppInterface, LebaRichItemInfo paramLebaRichItemInfo)
  {
    if (paramLebaRichItemInfo == null) {
      return;
    }
    String iconUrl = paramLebaRichItemInfo.iconUrl;
    // iconType 0 hides the left icon, and 1 loads iconUrl, circle-cropped when iconShape is 0.
    // Types 2 and 3 load a face drawable for uin, and any other value hides the icon. An empty URL
    // or uin also hides it.
    if (paramLebaRichItemInfo.iconType == 0)
    {
      if (this.leftIcon.getVisibility() != 8) {
        this.leftIcon.setVisibility(8);
      }
    }
    else if (paramLebaRichItemInfo.iconType == 1)
    {
      if (!TextUtils.isEmpty(iconUrl))
      {
        if (paramLebaRichItemInfo.iconShape == 0)
        {
          // round icon with a colored circle as placeholder
          GradientDrawable localGradientDrawable = new GradientDrawable();
          localGradientDrawable.setColor(getResources().getColor(2131493220));
          localGradientDrawable.setShape(1);
          // The same 30 dp value sizes the placeholder circle, the download request and the size
          // tag read by the circle decode handler, so placeholder and final image match in size.
          int size = AIOUtils.dp2px(30.0F, this.context.getResources());
          localGradientDrawable.setSize(size, size);
          URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
          localURLDrawableOptions.mRequestHeight = size;
          localURLDrawableOptions.mRequestWidth = size;
          localURLDrawableOptions.mFailedDrawable = localGradientDrawable;
          localURLDrawableOptions.mLoadingDrawable = localGradientDrawable;
          URL url = null;
          try
          {
            url = NearbyImgDownloader.toURL(paramLebaRichItemInfo.iconUrl);
          }
          catch (MalformedURLException localMalformedURLException)
          {
            localMalformedURLException.printStackTrace();
          }
          if (this.leftIcon.getVisibility() != 0) {
            this.leftIcon.setVisibility(0);
          }
          // A null url, from a malformed iconUrl, shows the placeholder circle; the icon was
          // already made visible either way.
          if (url != null)
          {
            URLDrawable drawable = URLDrawable.getDrawable(url, localURLDrawableOptions);
            drawable.setTag(URLDrawableDecodeHandler.makeSizeTag(size, size));
            drawable.setDecodeHandler(URLDrawableDecodeHandler.circleHandler);
            this.leftIcon.setImageDrawable(drawable);
          }
          else
          {
            this.leftIcon.setImageDrawable(localURLDrawableOptions.mFailedDrawable);
          }
        }
        else
        {
          // Non-round icons use a resource drawable as both placeholder and failure image and set
          // no decode handler, so the image is not circle-cropped.
          URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
          localURLDrawableOptions.mRequestWidth = AIOUtils.dp2px(30.0F, this.context.getResources());
          localURLDrawableOptions.mRequestHeight = AIOUtils.dp2px(30.0F, this.context.getResources());
          localURLDrawableOptions.mFailedDrawable = this.context.getResources().getDrawable(2130841541);
          localURLDrawableOptions.mLoadingDrawable = localURLDrawableOptions.mFailedDrawable;
          URL url = null;
          try
          {
            url = NearbyImgDownloader.toURL(iconUrl);
          }
          catch (MalformedURLException localMalformedURLException)
          {
            localMalformedURLException.printStackTrace();
          }
          if (this.leftIcon.getVisibility() != 0) {
            this.leftIcon.setVisibility(0);
          }
          if (url != null)
          {
            URLDrawable drawable = URLDrawable.getDrawable(url, localURLDrawableOptions);
            this.leftIcon.setImageDrawable(drawable);
          }
          else
          {
            this.leftIcon.setImageDrawable(localURLDrawableOptions.mFailedDrawable);
          }
        }
      }
      else if ((TextUtils.isEmpty(iconUrl)) && (this.leftIcon.getVisibility() != 8)) {
        this.leftIcon.setVisibility(8);
      }
    }
    else if (paramLebaRichItemInfo.iconType == 2)
    {
      if (!TextUtils.isEmpty(paramLebaRichItemInfo.uin))
      {
        // Types 2 and 3 both build the icon from uin through FaceDrawable and differ only in the
        // arguments passed.
        FaceDrawable drawable = FaceDrawable.getFaceDrawable(paramQQAppInterface, 1, paramLebaRichItemInfo.uin);
        if (this.leftIcon.getVisibility() != 0) {
          this.leftIcon.setVisibility(0);
        }
        this.leftIcon.setImageDrawable(drawable);
      }
      else if (this.leftIcon.getVisibility() != 8)
      {
        this.leftIcon.setVisibility(8);
      }
    }
    else if (paramLebaRichItemInfo.iconType == 3)
    {
      if (!TextUtils.isEmpty(paramLebaRichItemInfo.uin))
      {
        FaceDrawable drawable = FaceDrawable.getFaceDrawable(paramQQAppInterface, 200, paramLebaRichItemInfo.uin, true);
        if (this.leftIcon.getVisibility() != 0) {
          this.leftIcon.setVisibility(0);
        }
        this.leftIcon.setImageDrawable(drawable);
      }
      else if (this.leftIcon.getVisibility() != 8)
      {
        this.leftIcon.setVisibility(8);
      }
    }
    else if (this.leftIcon.getVisibility() != 8)
    {
      this.leftIcon.setVisibility(8);
    }
    String subtitle = paramLebaRichItemInfo.subtitle;
    if (!TextUtils.isEmpty(subtitle))
    {
      if (this.subtitleText.getVisibility() != 0) {
        this.subtitleText.setVisibility(0);
      }
      // A visible subtitle limits the name to one line; with no subtitle line the name may take
      // two.
      this.nameText.setMaxLines(1);
    }
    else if (TextUtils.isEmpty(subtitle))
    {
      // When uin is set but the display name is empty, the result matches the no-uin case:
      // subtitle line hidden, name on up to two lines.
      if (!TextUtils.isEmpty(paramLebaRichItemInfo.uin))
      {
        // fall back to the contact's display name
        String displayName = ContactUtils.getDisplayName(paramQQAppInterface, paramLebaRichItemInfo.uin, true);
        if (!TextUtils.isEmpty(displayName))
        {
          if (this.subtitleText.getVisibility() != 0) {
            this.subtitleText.setVisibility(0);
          }
          this.nameText.setMaxLines(1);
        }
        else
        {
          if (this.subtitleText.getVisibility() != 8) {
            this.subtitleText.setVisibility(8);
          }
          this.nameText.setMaxLines(2);
          // Resets displayName to the empty subtitle, so subtitle stays empty after the assignment
          // below.
          displayName = subtitle;
        }
        subtitle = displayName;
      }
      else
      {
        if (this.subtitleText.getVisibility() != 8) {
          this.subtitleText.setVisibility(8);
        }
        this.nameText.setMaxLines(2);
      }
    }
    String subIconUrl = paramLebaRichItemInfo.subIconUrl;
    // The right icon and tag are filled only when the subtitle line is visible; otherwise both are
    // hidden in the final else below, so after this call neither shows without a subtitle.
    if (this.subtitleText.getVisibility() == 0)
    {
      // subIconType follows the same rules as iconType, using subIconUrl, subIconShape and a 12 dp
      // size; types 2 and 3 use the same uin as the left icon.
      if (paramLebaRichItemInfo.subIconType == 0)
      {
        if (this.rightIcon.getVisibility() != 8) {
          this.rightIcon.setVisibility(8);
        }
      }
      else if (paramLebaRichItemInfo.subIconType == 1)
      {
        if (!TextUtils.isEmpty(subIconUrl))
        {
          if (paramLebaRichItemInfo.subIconShape == 0)
          {
            GradientDrawable localGradientDrawable = new GradientDrawable();
            localGradientDrawable.setColor(getResources().getColor(2131493220));
            localGradientDrawable.setShape(1);
            int size = AIOUtils.dp2px(12.0F, this.context.getResources());
            localGradientDrawable.setSize(size, size);
            URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
            localURLDrawableOptions.mRequestHeight = size;
            localURLDrawableOptions.mRequestWidth = size;
            localURLDrawableOptions.mFailedDrawable = localGradientDrawable;
            localURLDrawableOptions.mLoadingDrawable = localGradientDrawable;
            URL url = null;
            try
            {
              url = NearbyImgDownloader.toURL(paramLebaRichItemInfo.subIconUrl);
            }
            catch (MalformedURLException localMalformedURLException)
            {
              localMalformedURLException.printStackTrace();
            }
            if (this.rightIcon.getVisibility() != 0) {
              this.rightIcon.setVisibility(0);
            }
            if (url != null)
            {
              URLDrawable drawable = URLDrawable.getDrawable(url, localURLDrawableOptions);
              drawable.setTag(URLDrawableDecodeHandler.makeSizeTag(size, size));
              drawable.setDecodeHandler(URLDrawableDecodeHandler.circleHandler);
              this.rightIcon.setImageDrawable(drawable);
            }
            else
            {
              this.rightIcon.setImageDrawable(localURLDrawableOptions.mFailedDrawable);
            }
          }
          else
          {
            URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
            localURLDrawableOptions.mRequestWidth = AIOUtils.dp2px(12.0F, this.context.getResources());
            localURLDrawableOptions.mRequestHeight = AIOUtils.dp2px(12.0F, this.context.getResources());
            localURLDrawableOptions.mFailedDrawable = this.context.getResources().getDrawable(2130841541);
            localURLDrawableOptions.mLoadingDrawable = localURLDrawableOptions.mFailedDrawable;
            URL url = null;
            try
            {
              url = NearbyImgDownloader.toURL(paramLebaRichItemInfo.subIconUrl);
            }
            catch (MalformedURLException localMalformedURLException)
            {
              localMalformedURLException.printStackTrace();
            }
            if (this.rightIcon.getVisibility() != 0) {
              this.rightIcon.setVisibility(0);
            }
            if (url != null)
            {
              URLDrawable drawable = URLDrawable.getDrawable(url, localURLDrawableOptions);
              this.rightIcon.setImageDrawable(drawable);
            }
            else
            {
              this.rightIcon.setImageDrawable(localURLDrawableOptions.mFailedDrawable);
            }
          }
        }
        else if (this.rightIcon.getVisibility() != 8)
        {
          this.rightIcon.setVisibility(8);
        }
      }
      else if (paramLebaRichItemInfo.subIconType == 2)
      {
        if (!TextUtils.isEmpty(paramLebaRichItemInfo.uin))
        {
          FaceDrawable drawable = FaceDrawable.getFaceDrawable(paramQQAppInterface, 1, paramLebaRichItemInfo.uin);
          if (this.rightIcon.getVisibility() != 0) {
            this.rightIcon.setVisibility(0);
          }
          this.rightIcon.setImageDrawable(drawable);
        }
        else if (this.rightIcon.getVisibility() != 8)
        {
          this.rightIcon.setVisibility(8);
        }
      }
      else if (paramLebaRichItemInfo.subIconType == 3)
      {
        if (!TextUtils.isEmpty(paramLebaRichItemInfo.uin))
        {
          FaceDrawable drawable = FaceDrawable.getFaceDrawable(paramQQAppInterface, 200, paramLebaRichItemInfo.uin, true);
          if (this.rightIcon.getVisibility() != 0) {
            this.rightIcon.setVisibility(0);
          }
          this.rightIcon.setImageDrawable(drawable);
        }
        else if (this.rightIcon.getVisibility() != 8)
        {
          this.rightIcon.setVisibility(8);
        }
      }
      else if (this.rightIcon.getVisibility() != 8)
      {
        this.rightIcon.setVisibility(8);
      }
      String tag = paramLebaRichItemInfo.tagText;
      if (!TextUtils.isEmpty(tag))
      {
        if (this.tagText.getVisibility() != 0) {
          this.tagText.setVisibility(0);
        }
        // setText runs only when tag does not equal the view's current text under String.equals.
        if (!tag.equals(this.tagText.getText())) {
          this.tagText.setText(tag);
        }
      }
      else if (this.tagText.getVisibility() != 8)
      {
        this.tagText.setVisibility(8);
      }
    }
    else
    {
      // With no subtitle line, the right icon and tag are hidden whatever the record's subIconType
      // and tagText say.
      if (this.rightIcon.getVisibility() != 8) {
        this.rightIcon.setVisibility(8);
      }
      if (this.tagText.getVisibility() != 8) {
        this.tagText.setVisibility(8);
      }
    }
    // With a title, the name gets an 8.5 dp top margin. Without one, the name is cleared and given
    // a negative margin of dp2px(8.5) minus dp2px(2.5), about -6 dp. Layout params are compared
    // first, so setLayoutParams, which requests a new layout, is called only when the value
    // changes.
    int topMargin = AIOUtils.dp2px(8.5F, getResources());
    if (TextUtils.isEmpty(paramLebaRichItemInfo.title))
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.nameText.getLayoutParams();
      int offset = topMargin - AIOUtils.dp2px(2.5F, getResources());
      if (localLayoutParams.topMargin != -offset)
      {
        localLayoutParams.topMargin = -offset;
        this.nameText.setLayoutParams(localLayoutParams);
      }
      this.nameText.setText("");
    }
    else
    {
      QQText localQQText = new QQText(paramLebaRichItemInfo.title, 3, 14);
      // Runs after the left icon has been settled, so the 36 dp allowance matches the icon's final
      // visibility.
      setNameMaxWidth(paramLebaRichItemInfo, this.leftIcon.getVisibility() == 0);
      this.nameText.setText(localQQText);
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.nameText.getLayoutParams();
      if (localLayoutParams.topMargin != topMargin)
      {
        localLayoutParams.topMargin = topMargin;
        this.nameText.setLayoutParams(localLayoutParams);
      }
    }
    if (this.subtitleText.getVisibility() == 0)
    {
      // The three flags come from the visibility decided above. subtitle holds either the record's
      // own text or the contact display name; when it is empty, this block is skipped because the
      // subtitle view is hidden.
      setSubtitleMaxWidth(paramLebaRichItemInfo, this.leftIcon.getVisibility() == 0, this.rightIcon.getVisibility() == 0, this.tagText.getVisibility() == 0);
      QQText localQQText = new QQText(subtitle, 3, 12);
      this.subtitleText.setText(localQQText);
    }
    // Under TalkBack, each description mirrors the text currently held by its view.
    if (AppSetting.enableTalkBack)
    {
      this.tagText.setContentDescription(this.tagText.getText());
      this.subtitleText.setContentDescription(this.subtitleText.getText());
      this.nameText.setContentDescription(this.nameText.getText());
    }
  }
}
