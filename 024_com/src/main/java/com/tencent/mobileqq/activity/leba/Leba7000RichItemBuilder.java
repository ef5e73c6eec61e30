/*
 * Fills one feed row from a LebaRichItemInfo, using the child views that initViews looks up and
 * stores in fields, so initViews must run before bindData. bindData first loads the icon through
 * URLDrawable, with an optional pivot crop read from the image URL's query. It then picks a tag
 * drawable by label type and derives the summary's maximum width from it. Last, it decides between
 * the description, the secondary text and the summary. That final step overwrites visibilities set
 * by the earlier steps, so the order of the steps matters.
 */
package com.tencent.mobileqq.activity.leba;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.LebaNew;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.transfile.NearbyImgDownloader;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.util.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import unnamed.ImageDownloadListener;
import unnamed.ItemClickListener;

public class Leba7000RichItemBuilder
  extends LebaRichItemBuilder
{
  public ImageView actionButton;
  public ImageView arrowIcon;
  public ImageView badgeIcon;
  public TextView descriptionText;
  public Leba7000RichItemFooter footer;
  public URLImageView iconImage;
  /**
   * Screen density, read once in the constructor and used to turn dp values into pixels in the
   * width arithmetic of bindData.
   */
  public float mDensity;
  public SelfDrawImageView selfDrawImage;
  public TextView secondaryText;
  public TextView summaryText;
  public URLImageView tagImage;
  
  public Leba7000RichItemBuilder(View paramView, BaseActivity paramBaseActivity)
  {
    super(paramView, paramBaseActivity);
    this.mDensity = paramView.getResources().getDisplayMetrics().density;
  }
  
  @Override
  public void bindData(LebaRichItemInfo paramLebaRichItemInfo, int paramInt)
  {
    // The parent binds first; a null info then returns early and leaves every view as the previous
    // bind left it.
    super.bindData(paramLebaRichItemInfo, paramInt);
    if (paramLebaRichItemInfo == null) {
      return;
    }
    if (!TextUtils.isEmpty(paramLebaRichItemInfo.imageUrl))
    {
      // The icon's layout size becomes the requested decode size and is also passed to the pivot
      // crop below.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.iconImage.getLayoutParams();
      int width = layoutParams.width;
      int height = layoutParams.height;
      URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
      options.mRequestWidth = width;
      options.mRequestHeight = height;
      // One drawable serves as both the failure and the loading placeholder, so a slow load and a
      // failed load look the same.
      options.mFailedDrawable = this.iconImage.getContext().getResources().getDrawable(2130844934);
      options.mLoadingDrawable = options.mFailedDrawable;
      URL url;
      try
      {
        url = NearbyImgDownloader.toURL(paramLebaRichItemInfo.imageUrl);
      }
      catch (MalformedURLException localMalformedURLException)
      {
        localMalformedURLException.printStackTrace();
        // A malformed URL leaves url null, which sends control to the branch that shows the
        // failure drawable.
        url = null;
      }
      if (url != null)
      {
        URLDrawable drawable = URLDrawable.getDrawable(url, options);
        drawable.setDownloadListener(new ImageDownloadListener(this, paramLebaRichItemInfo));
        // the image url may carry a pivot point for cropping
        Map params = URLUtil.parseQuery(paramLebaRichItemInfo.imageUrl);
        int pivotX = -1;
        int pivotY = -1;
        // Both keys must be present; if either fails to parse, the exception is swallowed and any
        // value not yet set stays at -1.
        if (params.containsKey("pivotX") && params.containsKey("pivotY"))
        {
          try
          {
            pivotX = Integer.valueOf((String)params.get("pivotX"));
            pivotY = Integer.valueOf((String)params.get("pivotY"));
          }
          catch (Exception localException) {}
        }
        // Cropping needs both coordinates strictly positive, so a pivot of 0 or a parse failure
        // skips it. The tag packs pivot x, pivot y, width and height for the pivotCrop decode
        // handler.
        if ((pivotX > 0) && (pivotY > 0))
        {
          drawable.setTag(new Object[] { pivotX, pivotY, width, height });
          drawable.setDecodeHandler(URLDrawableDecodeHandler.pivotCrop);
        }
        this.iconImage.setImageDrawable(drawable);
      }
      else
      {
        this.iconImage.setImageDrawable(options.mFailedDrawable);
      }
    }
    else
    {
      // With no image URL the icon shows a fixed resource over a fixed background colour, and no
      // download starts.
      this.iconImage.setImageResource(2130844898);
      this.iconImage.setBackgroundColor(this.iconImage.getResources().getColor(2131493374));
    }
    // The LebaNew instance may be null; the tag code below checks for that before using its
    // drawable cache.
    LebaNew localLebaNew = ((LebaNewManager)((BaseActivity)this.activity).app.getManager(211)).lebaNew;
    // The badge is hidden on every bind and nothing in this method shows it again.
    if (this.badgeIcon.getVisibility() != 8) {
      this.badgeIcon.setVisibility(8);
    }
    int tagResId;
    int tagWidth;
    // Each label type pairs a drawable with its width in dp, which the subtraction below scales
    // by density. Unknown types get 0 and the tag stays hidden.
    if (paramLebaRichItemInfo.labelType != 0)
    {
      switch (paramLebaRichItemInfo.labelType)
      {
      case 1: 
        tagResId = 2130839079;
        tagWidth = 18;
        break;
      case 2: 
        tagResId = 2130839076;
        tagWidth = 62;
        break;
      case 3: 
        tagResId = 2130839078;
        tagWidth = 96;
        break;
      case 4: 
        tagResId = 2130839075;
        tagWidth = 59;
        break;
      case 5: 
        tagResId = 2130839077;
        tagWidth = 24;
        break;
      case 6: 
        tagResId = 2130839080;
        tagWidth = 24;
        break;
      default: 
        tagResId = 0;
        tagWidth = 0;
        break;
      }
    }
    else
    {
      tagResId = 0;
      tagWidth = 0;
    }
    // Item width in pixels is 140 dp for type 70001 and 280 dp for every other type; at density 3
    // that gives 420 or 840.
    int itemWidth = (int)(paramLebaRichItemInfo.type == 70001 ? this.mDensity * 140.0F : 280.0F * this.mDensity);
    int summaryMaxWidth;
    if (tagResId > 0)
    {
      this.tagImage.setVisibility(0);
      // Without LebaNew the tag loads straight from the resource id. Otherwise it takes the cached
      // drawable keyed by that same id.
      if (localLebaNew == null) {
        this.tagImage.setImageResource(tagResId);
      } else {
        this.tagImage.setImageDrawable((Drawable)localLebaNew.tagDrawables.get(tagResId));
      }
      // The summary makes room for the tag plus 15 dp of spacing, rounded by adding 0.5. For
      // example, type 70001 with label 2 at density 2: 280 - 124 - 30 + 0.5 gives 126. Note that
      // tagWidth is scaled by density before it is subtracted.
      summaryMaxWidth = (int)(itemWidth - tagWidth * this.mDensity - 15.0F * this.mDensity + 0.5D);
    }
    else
    {
      this.tagImage.setVisibility(8);
      // Without a tag only 10 dp is reserved. For example, type 70001 at density 2 gives 280 - 20
      // + 0.5, truncated to 260.
      summaryMaxWidth = (int)(itemWidth - 10.0F * this.mDensity + 0.5D);
    }
    this.summaryText.setMaxWidth(summaryMaxWidth);
    if (!TextUtils.isEmpty(paramLebaRichItemInfo.summary))
    {
      this.summaryText.setVisibility(0);
      QQText text = new QQText(paramLebaRichItemInfo.summary, 3, 12);
      this.summaryText.setText(text);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.summaryText.getLayoutParams();
      // A visible summary gets a 5 dp left margin. The hidden case resets the margin to 0, which
      // matters because INVISIBLE still takes part in layout.
      layoutParams.leftMargin = AIOUtils.dp2px(5.0F, this.context.getResources());
      this.summaryText.setLayoutParams(layoutParams);
    }
    else
    {
      this.summaryText.setText("");
      this.summaryText.setVisibility(4);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.summaryText.getLayoutParams();
      layoutParams.leftMargin = 0;
      this.summaryText.setLayoutParams(layoutParams);
    }
    this.footer.updateInfo(((BaseActivity)this.activity).app, paramLebaRichItemInfo);
    // A new listener is made on each bind and captures this info and position, so a reused row
    // reports its current data when clicked.
    this.actionButton.setOnClickListener(new ItemClickListener(this, paramLebaRichItemInfo, paramInt));
    int maxWidth;
    // Type 70002 allows 282 dp for the description and secondary text; every other type allows 140
    // dp.
    switch (paramLebaRichItemInfo.type)
    {
    case 70001: 
    case 70003: 
    case 70004: 
      maxWidth = AIOUtils.dp2px(140.0F, this.context.getResources());
      break;
    case 70002: 
      maxWidth = AIOUtils.dp2px(282.0F, this.context.getResources());
      break;
    default: 
      maxWidth = AIOUtils.dp2px(140.0F, this.context.getResources());
      break;
    }
    this.descriptionText.setMaxWidth(maxWidth);
    this.secondaryText.setMaxWidth(maxWidth);
    // Description without image: the description replaces the summary and tag, undoing what was
    // set above, and the arrow is hidden.
    if ((!TextUtils.isEmpty(paramLebaRichItemInfo.description)) && (TextUtils.isEmpty(paramLebaRichItemInfo.imageUrl)))
    {
      this.descriptionText.setVisibility(0);
      this.secondaryText.setVisibility(8);
      this.summaryText.setText("");
      this.summaryText.setVisibility(4);
      this.tagImage.setVisibility(8);
      QQText text = new QQText(paramLebaRichItemInfo.description, 3, 14);
      this.descriptionText.setText(text);
      this.arrowIcon.setVisibility(8);
    }
    else if ((!TextUtils.isEmpty(paramLebaRichItemInfo.imageUrl)) && (!TextUtils.isEmpty(paramLebaRichItemInfo.description)))
    {
      this.summaryText.setText("");
      this.descriptionText.setVisibility(8);
      this.summaryText.setVisibility(4);
      this.tagImage.setVisibility(8);
      this.secondaryText.setVisibility(0);
      QQText text = new QQText(paramLebaRichItemInfo.description, 3, 14);
      this.secondaryText.setText(text);
      this.arrowIcon.setVisibility(0);
    }
    else
    {
      this.descriptionText.setVisibility(8);
      this.secondaryText.setVisibility(8);
      // Here the arrow depends on the visibilities the summary and tag steps set earlier in this
      // call, so those steps must stay before this one.
      if ((this.summaryText.getVisibility() != 0) && (this.tagImage.getVisibility() != 0)) {
        this.arrowIcon.setVisibility(8);
      } else {
        this.arrowIcon.setVisibility(0);
      }
    }
    if (AppSetting.enableTalkBack)
    {
      // Content descriptions are copied after the branches, so a summary cleared above yields an
      // empty description.
      this.summaryText.setContentDescription(this.summaryText.getText());
      this.descriptionText.setContentDescription(this.descriptionText.getText());
    }
  }
  
  @Override
  public void initViews()
  {
    // Each lookup is cast to the type the fields expect. A layout whose views have other types
    // would fail here with a ClassCastException.
    this.iconImage = ((URLImageView)this.itemView.findViewById(2131364558));
    this.selfDrawImage = ((SelfDrawImageView)this.itemView.findViewById(2131364560));
    this.footer = ((Leba7000RichItemFooter)this.itemView.findViewById(2131364566));
    this.badgeIcon = ((ImageView)this.itemView.findViewById(2131364559));
    this.tagImage = ((URLImageView)this.itemView.findViewById(2131364565));
    this.summaryText = ((TextView)this.itemView.findViewById(2131364564));
    this.arrowIcon = ((ImageView)this.itemView.findViewById(2131364561));
    this.actionButton = ((ImageView)this.itemView.findViewById(2131364567));
    this.descriptionText = ((TextView)this.itemView.findViewById(2131363698));
    this.secondaryText = ((TextView)this.itemView.findViewById(2131364563));
  }
}
