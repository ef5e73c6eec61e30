/*
 * Builds and drives one cell of a horizontal template picker. init creates a fixed stack of
 * overlays in code; bindData attaches a template record and chooses which overlays show;
 * updateProgress, setSelectedState and setHightlight later adjust that same set of views. init
 * must run before any other method, since every view field is created there. bindData stores the
 * record as the view's tag, and setSelectedState reads it back from there, so it needs a prior
 * successful bind. For a template whose id is "0", bindData hides every overlay and
 * setSelectedState only swaps its built-in image.
 */
package com.tencent.biz.pubaccount.readinjoy.capture;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager$PtvTemplateInfo;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.widget.CircleProgress;
import com.tencent.qphone.base.util.QLog;

public class ReadInJoyCameraTemplateItemView extends LinearLayout
  implements View.OnClickListener
{
  /**
   * Index reported to the callback on click; set by bindData.
   */
  int position;
  View leftSpace;
  ImageView selectedMask;
  RelativeLayout thumbContainer;
  /**
   * Receives onItemClick from onClick; when null, clicks are ignored.
   */
  ReadInJoyCameraTemplateItemView$TemplateItemCallback callback;
  URLImageView thumbImage;
  CircleProgress downloadProgress;
  View rightSpace;
  ImageView downloadIcon;
  /**
   * 64 dp ring drawn around the thumbnail to mark the selected template; it starts INVISIBLE.
   */
  CircleProgress highlightCircle;
  ImageView selectedIcon;
  /**
   * Context passed to the constructor and used to create every child view in init.
   */
  Context context;
  
  public ReadInJoyCameraTemplateItemView(Context context)
  {
    super(context);
    this.context = context;
  }
  
  public ReadInJoyCameraTemplateItemView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.context = context;
  }
  
  /**
   * Passes a full height of 0, which init replaces with the 70 dp default.
   */
  public void init(int itemWidth)
  {
    init(itemWidth, 0);
  }
  
  public void init(int itemWidth, int fullHeight)
  {
    // Wraps content horizontally and matches the parent's height; orientation 0 is horizontal,
    // giving space, thumbnail container, space from left to right.
    setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
    setOrientation(0);
    int thumbWidthWithCircle = AIOUtils.dp2px(64.0F, getResources());
    int thumbWidth = AIOUtils.dp2px(60.0F, getResources());
    int itemHeight = AIOUtils.dp2px(70.0F, getResources());
    int progressSize = AIOUtils.dp2px(20.0F, getResources());
    int progressBgColor = getResources().getColor(2131494100);
    int progressColor = getResources().getColor(2131493314);
    int downloadIconSize = AIOUtils.dp2px(18.0F, getResources());
    int selectedIconWidth = AIOUtils.dp2px(17.0F, getResources());
    int selectedIconHeight = AIOUtils.dp2px(13.0F, getResources());
    // A non-positive fullHeight falls back to 70 dp; it only sets the height of the two side
    // spaces, while the container stays 64 dp square.
    if (fullHeight <= 0) {
      fullHeight = itemHeight;
    }
    // Children of the container are added in drawing order, so each later one is painted over the
    // earlier ones: image, mask, check icon, progress ring, highlight ring, download icon.
    this.thumbContainer = new RelativeLayout(this.context);
    this.thumbImage = new URLImageView(this.context);
    RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(thumbWidth, thumbWidth);
    this.thumbImage.setMinimumWidth(thumbWidth);
    this.thumbImage.setMinimumHeight(thumbWidth);
    // Rule 13 centres the view in the container, so the 60 dp image sits 2 dp inside the 64 dp
    // container on each side.
    thumbParams.addRule(13);
    this.thumbContainer.addView(this.thumbImage, thumbParams);
    this.selectedMask = new ImageView(this.context);
    RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(thumbWidth, thumbWidth);
    this.selectedMask.setMinimumWidth(thumbWidth);
    this.selectedMask.setMinimumHeight(thumbWidth);
    this.selectedMask.setBackgroundResource(2130840224);
    maskParams.addRule(13);
    // The mask starts VISIBLE; bindData sets its real state.
    this.selectedMask.setVisibility(0);
    this.thumbContainer.addView(this.selectedMask, maskParams);
    this.selectedIcon = new ImageView(this.context);
    RelativeLayout.LayoutParams selectedIconParams = new RelativeLayout.LayoutParams(selectedIconWidth, selectedIconHeight);
    this.selectedIcon.setImageResource(2130840222);
    selectedIconParams.addRule(13);
    this.thumbContainer.addView(this.selectedIcon, selectedIconParams);
    this.downloadProgress = new CircleProgress(this.context);
    RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressSize, progressSize);
    this.downloadProgress.setScaleType(ImageView.ScaleType.FIT_XY);
    this.downloadProgress.setMinimumHeight(progressSize);
    this.downloadProgress.setMinimumWidth(progressSize);
    this.downloadProgress.setStrokeWidth(2.0F);
    this.downloadProgress.setBgAndProgressColor(30, progressBgColor, 100, progressColor);
    progressParams.addRule(13);
    this.thumbContainer.addView(this.downloadProgress, progressParams);
    this.highlightCircle = new CircleProgress(this.context);
    this.highlightCircle.setStrokeWidth(3.0F);
    this.highlightCircle.setBgAndProgressColor(100, 1226741, 100, 1226741);
    this.highlightCircle.setMinimumWidth(thumbWidthWithCircle);
    this.highlightCircle.setMinimumHeight(thumbWidthWithCircle);
    this.highlightCircle.setScaleType(ImageView.ScaleType.FIT_XY);
    RelativeLayout.LayoutParams highlightParams = new RelativeLayout.LayoutParams(thumbWidthWithCircle, thumbWidthWithCircle);
    // Rule 15 only centres vertically; horizontally the 64 dp ring aligns to the left edge, which
    // fills the 64 dp container anyway.
    highlightParams.addRule(15);
    this.highlightCircle.setVisibility(4);
    this.thumbContainer.addView(this.highlightCircle, highlightParams);
    this.downloadIcon = new ImageView(this.context);
    RelativeLayout.LayoutParams downloadIconParams = new RelativeLayout.LayoutParams(downloadIconSize, downloadIconSize);
    this.downloadIcon.setImageResource(2130842042);
    // Rules 12 and 11 pin the icon to the bottom-right corner, 5 dp from the right and 2 dp from
    // the bottom; rule 15 is also added to the same params.
    downloadIconParams.addRule(12);
    downloadIconParams.addRule(15);
    downloadIconParams.addRule(11);
    downloadIconParams.rightMargin = AIOUtils.dp2px(5.0F, getResources());
    downloadIconParams.bottomMargin = AIOUtils.dp2px(2.0F, getResources());
    this.thumbContainer.addView(this.downloadIcon, downloadIconParams);
    // side spaces keep the thumbnail centered within the item width
    int spaceWidth = (itemWidth - thumbWidthWithCircle) / 2;
    // The integer division drops an odd remainder: with itemWidth 201 px and a 128 px ring, (201 -
    // 128) / 2 = 36 px per side. Gravity 16 centres each child vertically.
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(spaceWidth, fullHeight);
    leftParams.gravity = 16;
    this.leftSpace = new View(this.context);
    addView(this.leftSpace, leftParams);
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(thumbWidthWithCircle, thumbWidthWithCircle);
    containerParams.gravity = 16;
    addView(this.thumbContainer, containerParams);
    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(spaceWidth, fullHeight);
    rightParams.gravity = 16;
    this.rightSpace = new View(this.context);
    addView(this.rightSpace, rightParams);
    // Logs the computed sizes only when the debug flag read from AudioHelper equals 1.
    if (AudioHelper.getDebugFlag(0) == 1) {
      QLog.d("PtvTemplateItemView", 4, String.format("[%s]\u521d\u59cb\u5316View, itemWidth[%s], fullHeight[%s], thumbWidthWithCircle[%s], thumbWidth[%s], itemHeight[%s]", Integer.valueOf(hashCode()), Integer.valueOf(itemWidth), Integer.valueOf(fullHeight), Integer.valueOf(thumbWidthWithCircle), Integer.valueOf(thumbWidth), Integer.valueOf(itemHeight)));
    }
  }
  
  /**
   * A null info returns at once, keeping the previous tag, position, callback and views. Otherwise
   * isSelected and usable together choose the overlays. Selected and usable shows the ring, check
   * and mask. Unselected and not usable shows only the download icon. Every other case hides all
   * five.
   */
  public void bindData(int position, PtvTemplateManager$PtvTemplateInfo info, ReadInJoyCameraTemplateItemView$TemplateItemCallback callback)
  {
    if (info == null) {
      return;
    }
    // The tag is the record that setSelectedState later reads back.
    setTag(info);
    this.position = position;
    this.callback = callback;
    this.thumbContainer.setOnClickListener(this);
    // An empty id makes the cell INVISIBLE, so it still takes up its width, and skips all further
    // setup; the click listener set above stays attached.
    if (TextUtils.isEmpty(info.id))
    {
      if (this.thumbContainer.getVisibility() != 4) {
        this.thumbContainer.setVisibility(4);
      }
      return;
    }
    if (this.thumbContainer.getVisibility() != 0) {
      this.thumbContainer.setVisibility(0);
    }
    // A non-empty icon URL wins over the built-in "0" images; if the URL is empty and id is not
    // "0", the image view keeps whatever drawable it already had.
    if (!TextUtils.isEmpty(info.iconurl))
    {
      URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
      int size = AIOUtils.dp2px(60.0F, getResources());
      // Shape 1 is an oval, so the 60 dp placeholder is a filled circle shown both while loading
      // and on failure, matching the circular decode below.
      GradientDrawable placeholder = new GradientDrawable();
      placeholder.setColor(getResources().getColor(2131493220));
      placeholder.setShape(1);
      placeholder.setSize(size, size);
      options.mRequestWidth = size;
      options.mRequestHeight = size;
      options.mFailedDrawable = placeholder;
      options.mLoadingDrawable = placeholder;
      URLDrawable iconDrawable = URLDrawable.getDrawable(info.iconurl, options);
      // The drawable is requested and tagged at 60 dp by 60 dp, the same size as the image view.
      iconDrawable.setTag(URLDrawableDecodeHandler.buildSizeParams(size, size));
      iconDrawable.setDecodeHandler(URLDrawableDecodeHandler.circleDecodeHandler);
      this.thumbImage.setImageDrawable(iconDrawable);
    }
    else if ("0".equals(info.id))
    {
      if (info.isSelected) {
        this.thumbImage.setImageResource(2130840216);
      } else {
        this.thumbImage.setImageResource(2130840217);
      }
    }
    // id is non-empty here because of the check above, so equals is called on a real string.
    if (info.id.equals("0"))
    {
      this.downloadIcon.setVisibility(8);
      this.downloadProgress.setVisibility(8);
      this.highlightCircle.setVisibility(8);
      this.selectedIcon.setVisibility(8);
      this.selectedMask.setVisibility(8);
      return;
    }
    if (!info.isSelected)
    {
      if (info.usable)
      {
        this.downloadIcon.setVisibility(8);
        this.downloadProgress.setVisibility(8);
        this.highlightCircle.setVisibility(8);
        this.selectedIcon.setVisibility(8);
        this.selectedMask.setVisibility(8);
        return;
      }
      this.downloadIcon.setVisibility(0);
      this.downloadProgress.setVisibility(8);
      this.highlightCircle.setVisibility(8);
      this.selectedIcon.setVisibility(8);
      this.selectedMask.setVisibility(8);
      return;
    }
    if (info.usable)
    {
      this.downloadIcon.setVisibility(8);
      this.downloadProgress.setVisibility(8);
      this.highlightCircle.setVisibility(0);
      this.selectedIcon.setVisibility(0);
      this.selectedMask.setVisibility(0);
      return;
    }
    this.downloadIcon.setVisibility(8);
    this.downloadProgress.setVisibility(8);
    this.highlightCircle.setVisibility(8);
    this.selectedIcon.setVisibility(8);
    this.selectedMask.setVisibility(8);
  }
  
  /**
   * Maps download progress to overlays: 100 or more hides all five, a negative value shows only
   * the download icon, and 0 to 99 shows the ring with that value over the mask, e.g. 45 draws a
   * ring at 45 with the mask on. It checks neither the template id nor the selection, so reaching
   * 100 also hides the highlight of a selected cell.
   */
  public void updateProgress(int progress)
  {
    if (progress >= 100)
    {
      this.downloadIcon.setVisibility(8);
      this.downloadProgress.setVisibility(8);
      this.highlightCircle.setVisibility(8);
      this.selectedIcon.setVisibility(8);
      this.selectedMask.setVisibility(8);
      return;
    }
    if (progress < 0)
    {
      this.downloadIcon.setVisibility(0);
      this.downloadProgress.setVisibility(8);
      this.highlightCircle.setVisibility(8);
      this.selectedIcon.setVisibility(8);
      this.selectedMask.setVisibility(8);
      return;
    }
    this.downloadIcon.setVisibility(8);
    this.downloadProgress.setVisibility(0);
    this.downloadProgress.setProgress(progress);
    this.highlightCircle.setVisibility(8);
    this.selectedIcon.setVisibility(8);
    this.selectedMask.setVisibility(0);
  }
  
  /**
   * Reads the record stored by bindData, so it must follow a bind with non-null info. A "0"
   * template only swaps its image and leaves the overlays as they are. Unlike bindData, selecting
   * shows the ring, check and mask whether or not the template is usable. Deselecting shows the
   * download icon only when the template is not usable.
   */
  public void setSelectedState(boolean selected)
  {
    if ("0".equals(((PtvTemplateManager$PtvTemplateInfo)getTag()).id))
    {
      if (selected) {
        this.thumbImage.setImageResource(2130840216);
      } else {
        this.thumbImage.setImageResource(2130840217);
      }
      return;
    }
    if (selected)
    {
      this.downloadIcon.setVisibility(8);
      this.downloadProgress.setVisibility(8);
      this.highlightCircle.setVisibility(0);
      this.selectedIcon.setVisibility(0);
      this.selectedMask.setVisibility(0);
      return;
    }
    if (((PtvTemplateManager$PtvTemplateInfo)getTag()).usable) {
      this.downloadIcon.setVisibility(8);
    } else {
      this.downloadIcon.setVisibility(0);
    }
    this.downloadProgress.setVisibility(8);
    this.highlightCircle.setVisibility(8);
    this.selectedIcon.setVisibility(8);
    this.selectedMask.setVisibility(8);
  }
  
  /**
   * Only the container gets this listener, in bindData, so clicks on the side spaces never reach
   * here.
   */
  @Override
  public void onClick(View view)
  {
    if (this.callback != null) {
      this.callback.onItemClick(this.position);
    }
  }
  
  /**
   * Uses INVISIBLE rather than GONE, so toggling the ring never changes the layout; no other
   * overlay is touched.
   */
  public void setHightlight(boolean highlight)
  {
    this.highlightCircle.setVisibility(highlight ? 0 : 4);
  }
}
