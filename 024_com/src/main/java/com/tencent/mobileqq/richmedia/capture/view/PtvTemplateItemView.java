/*
 * One cell of a template grid that shows a template icon with a selection mark, a circular
 * download progress ring and a corner status badge. initViews must run first because it creates
 * every child view that bind, updateProgress and onClick use. bind fills the cell from a template
 * info: its id, icon URL, advertisement, red-bag, new-mark, usable and downloading flags decide
 * which overlays are visible. updateProgress then changes the ring and badge for the template the
 * cell currently holds. A click passes the position stored by bind to the listener.
 */
package com.tencent.mobileqq.richmedia.capture.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.widget.CircleProgress;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.widget.AbsListView;

import unnamed.ResourceStringUtil;
import unnamed.TemplateClickListener;
import unnamed.CaptureTemplateManager;
import unnamed.RedBagUtil;
import unnamed.ReportUtil;
import unnamed.ImageDecodeUtil;

public class PtvTemplateItemView
  extends LinearLayout
  implements View.OnClickListener
{
  RelativeLayout container;
  Context context;
  TemplateClickListener clickListener;
  public URLImageView iconView;
  boolean isRedBag;
  CircleProgress progressView;
  int position;
  ImageView selectedMark;
  ImageView statusIcon;
  URLImageView statusIconUrl;
  
  public PtvTemplateItemView(Context context)
  {
    super(context);
    this.context = context;
  }
  
  public PtvTemplateItemView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.context = context;
  }
  
  public void initViews()
  {
    // Both sizes are 60dp, and the container is sized with markSize, so the selection mark covers
    // the icon exactly.
    int markSize = AIOUtils.dp2px(60.0F, getResources());
    int iconSize = AIOUtils.dp2px(60.0F, getResources());
    // AbsListView.LayoutParams lets this view be used as an adapter item in the list widget.
    setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
    setGravity(17);
    this.container = new RelativeLayout(this.context);
    this.iconView = new URLImageView(this.context);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
    this.iconView.setMinimumWidth(iconSize);
    this.iconView.setMinimumHeight(iconSize);
    iconParams.addRule(13);
    this.container.addView(this.iconView, iconParams);
    this.selectedMark = new ImageView(this.context);
    this.selectedMark.setImageResource(2130845851);
    // An alpha of 204 out of 255 gives a mark that is about 80% opaque.
    this.selectedMark.setAlpha(204);
    this.selectedMark.setMinimumWidth(markSize);
    this.selectedMark.setMinimumHeight(markSize);
    this.selectedMark.setScaleType(ImageView.ScaleType.FIT_XY);
    RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(markSize, markSize);
    markParams.addRule(13);
    // Invisible rather than gone, so the mark keeps its slot; bind shows it only for the selected
    // template.
    this.selectedMark.setVisibility(4);
    this.container.addView(this.selectedMark, markParams);
    int progressSize = AIOUtils.dp2px(28.0F, getResources());
    int bgColor = getResources().getColor(2131167012);
    int progressColor = getResources().getColor(2131165375);
    this.progressView = new CircleProgress(this.context);
    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressSize, progressSize);
    this.progressView.setScaleType(ImageView.ScaleType.FIT_XY);
    this.progressView.setMinimumHeight(progressSize);
    this.progressView.setMinimumWidth(progressSize);
    this.progressView.setStrokeWidth(2.0F);
    // This is the default ring styling; bind sets the colors again on each call because a reused
    // cell may have had red-bag colors.
    this.progressView.setBgAndProgressColor(30, bgColor, 100, progressColor);
    progressParams.addRule(13);
    this.container.addView(this.progressView, progressParams);
    this.statusIcon = new ImageView(this.context);
    // Wrap-content badge pinned to the top-right corner by ALIGN_PARENT_TOP (10) and
    // ALIGN_PARENT_RIGHT (11).
    RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(-2, -2);
    statusParams.addRule(10);
    statusParams.addRule(11);
    this.container.addView(this.statusIcon, statusParams);
    // A second badge in the same corner for images loaded from a URL; bind hides the other badge
    // whenever it shows this one.
    this.statusIconUrl = new URLImageView(this.context);
    RelativeLayout.LayoutParams statusUrlParams = new RelativeLayout.LayoutParams(-2, -2);
    statusUrlParams.addRule(10);
    statusUrlParams.addRule(11);
    this.container.addView(this.statusIconUrl, statusUrlParams);
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(markSize, markSize);
    containerParams.gravity = 17;
    addView(this.container, containerParams);
  }
  
  /**
   * A null info returns at once and leaves the previous tag, position and listener in place.
   */
  public void bind(int position, PtvTemplateManager.PtvTemplateInfo info, TemplateClickListener listener)
  {
    if (info == null) {
      return;
    }
    // The container gets the same tag below; updateProgress reads that tag to tell which template
    // the cell holds now.
    setTag(info);
    this.position = position;
    this.clickListener = listener;
    // An empty id gives a blank cell: the container is hidden but keeps its space, and nothing
    // else is rebound.
    if (TextUtils.isEmpty(info.id))
    {
      if (this.container.getVisibility() != 4) {
        this.container.setVisibility(4);
      }
    }
    else
    {
      if (this.container.getVisibility() != 0) {
        this.container.setVisibility(0);
      }
      this.container.setTag(info);
      CaptureTemplateManager.getInstance();
      int entranceType = CaptureTemplateManager.entranceType;
      // Red-bag styling applies only when the function type is FUNC_REDBAG_GET and RedBagUtil
      // allows it for the current entrance type.
      this.isRedBag = (info.funcType == PtvTemplateManager.PtvTemplateInfo.FUNC_REDBAG_GET) && (RedBagUtil.isRedBagEnabled(entranceType));
      if (!TextUtils.isEmpty(info.iconurl))
      {
        // One 60dp circle serves as both the loading and the failed drawable, so the cell never
        // looks empty while the icon loads or after it fails.
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        int size = AIOUtils.dp2px(60.0F, getResources());
        GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(getResources().getColor(2131165872));
        placeholder.setShape(1);
        placeholder.setSize(size, size);
        options.mRequestWidth = size;
        options.mRequestHeight = size;
        options.mFailedDrawable = placeholder;
        options.mLoadingDrawable = placeholder;
        URLDrawable icon = URLDrawable.getDrawable(info.iconurl, options);
        // The size tag and decode handler ask for the image to be decoded at the 60dp request
        // size.
        icon.setTag(ImageDecodeUtil.buildSizeTag(size, size));
        icon.setDecodeHandler(ImageDecodeUtil.decodeHandler);
        this.iconView.setImageDrawable(icon);
        PtvTemplateManager.PtvTemplateInfo selected = CaptureTemplateManager.getInstance().getSelectedTemplate();
        // The mark shows only when this template is the selected one and usable; it is hidden in
        // every other case because a reused cell may still show it.
        if ((selected != null) && (info.id.equals(selected.id)) && (info.usable)) {
          this.selectedMark.setVisibility(0);
        } else {
          this.selectedMark.setVisibility(4);
        }
        // Both branches set the mark image and ring colors, so a reused red-bag cell does not keep
        // its red styling.
        if (this.isRedBag)
        {
          this.selectedMark.setImageResource(2130845852);
          int bgColor = getResources().getColor(2131167012);
          int progressColor = Color.parseColor("#E62555");
          this.progressView.setBgAndProgressColor(30, bgColor, 100, progressColor);
        }
        else
        {
          this.selectedMark.setImageResource(2130845851);
          int bgColor = getResources().getColor(2131167012);
          int progressColor = getResources().getColor(2131165375);
          this.progressView.setBgAndProgressColor(30, bgColor, 100, progressColor);
        }
      }
      else if ("0".equals(info.id))
      {
        this.selectedMark.setVisibility(4);
        if (CaptureTemplateManager.getInstance().getSelectedTemplate() == null) {
          this.iconView.setImageResource(2130845849);
        } else {
          this.iconView.setImageResource(2130845850);
        }
      }
      boolean hasNewMark = CaptureTemplateManager.getInstance().hasNewMark(3, info.categoryId, info.id);
      // Advertisement entries hide the status icon and the ring and show only a badge loaded from
      // badgeurl; if loading throws, the badge is hidden.
      if (info.advertisement)
      {
        this.statusIcon.setVisibility(8);
        this.progressView.setVisibility(8);
        if (!StringUtil.isEmpty(info.badgeurl))
        {
          try
          {
            this.statusIconUrl.setVisibility(0);
            URLDrawable badge = URLDrawable.getDrawable(info.badgeurl);
            this.statusIconUrl.setImageDrawable(badge);
            ViewGroup.LayoutParams badgeParams = this.statusIconUrl.getLayoutParams();
            // The badge size of 42 is written straight into the layout params in pixels, with no
            // dp conversion.
            badgeParams.height = 42;
            badgeParams.width = 42;
            this.statusIconUrl.setLayoutParams(badgeParams);
          }
          catch (Exception e)
          {
            this.statusIconUrl.setVisibility(8);
          }
        }
        else
        {
          this.statusIconUrl.setVisibility(8);
        }
        // The report runs on every bind, so an ad cell reports again each time it is bound.
        ReportUtil.report(null, "dc00898", "", "", "0X800859E", "0X800859E", 1, 0, "", "", info.id, "");
      }
      else
      {
        this.statusIconUrl.setVisibility(8);
        // The checks run in order: red bag, then new mark, then usable or id "0", then
        // downloading, then not downloaded. A usable template with a new mark that is not
        // downloading gets the new-mark icon, because that check runs before the usable check.
        if (this.isRedBag)
        {
          this.statusIcon.setImageResource(2130849654);
          this.statusIcon.setVisibility(0);
          if (info.downloading) {
            this.progressView.setVisibility(0);
          } else {
            this.progressView.setVisibility(8);
          }
        }
        else if (hasNewMark)
        {
          if (info.downloading)
          {
            this.statusIcon.setVisibility(8);
            this.progressView.setVisibility(0);
          }
          else
          {
            this.statusIcon.setImageResource(2130845848);
            this.statusIcon.setVisibility(0);
            this.progressView.setVisibility(8);
          }
        }
        else if ((info.usable) || (info.id.equals("0")))
        {
          this.statusIcon.setVisibility(8);
          this.progressView.setVisibility(8);
        }
        else if (info.downloading)
        {
          this.statusIcon.setVisibility(8);
          this.progressView.setVisibility(0);
        }
        else
        {
          this.statusIcon.setImageResource(2130845847);
          this.statusIcon.setVisibility(0);
          this.progressView.setVisibility(8);
        }
      }
      String description;
      // One of three suffixes is appended to the name for accessibility, with usable checked
      // before downloading.
      if (info.usable) {
        description = info.name + ResourceStringUtil.getString(2131707842);
      } else if (info.downloading) {
        description = info.name + ResourceStringUtil.getString(2131707841);
      } else {
        description = info.name + ResourceStringUtil.getString(2131707843);
      }
      this.iconView.setContentDescription(description);
      // The listener is attached only on the non-empty path.
      this.container.setOnClickListener(this);
    }
  }
  
  public void updateProgress(PtvTemplateManager.PtvTemplateInfo info, int progress)
  {
    // The update applies only if the cell still holds this template, because a reused cell may now
    // show another one.
    if (((PtvTemplateManager.PtvTemplateInfo)this.container.getTag()).id.equals(info.id))
    {
      // 100 or more means done; a negative value makes the cell show the not-downloaded icon
      // again. A value such as 45 shows the ring at 45 and hides the badge, and red-bag cells keep
      // their own badge in all three cases.
      if (progress >= 100)
      {
        this.progressView.setVisibility(8);
        if (!this.isRedBag) {
          this.statusIcon.setVisibility(8);
        }
      }
      else if (progress < 0)
      {
        this.progressView.setVisibility(8);
        if (!this.isRedBag)
        {
          this.statusIcon.setImageResource(2130845847);
          this.statusIcon.setVisibility(0);
        }
      }
      else
      {
        this.progressView.setVisibility(0);
        this.progressView.setProgress(progress);
        if (!this.isRedBag) {
          this.statusIcon.setVisibility(8);
        }
      }
    }
  }
  
  @Override
  public void onClick(View view)
  {
    // The stored position is sent, not the view, and the click is passed to EventCollector even
    // when no listener is set.
    if (this.clickListener != null) {
      this.clickListener.onItemClick(this.position);
    }
    EventCollector.getInstance().onViewClicked(view);
  }
}
