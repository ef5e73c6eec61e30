/*
 * Sizes and lays out the pictures of a feed item inside an abstract feed view. A static
 * screenWidth, refreshed by every constructor and on orientation changes, is the base for all
 * sizes; subclasses supply the left and right content margins that the measure and margin helpers
 * subtract from it. computePhotoSize picks a cell size from the picture count, photo mode and two
 * flags, and caps the result at 580 by 800. checkIsGoldenCudgel looks through an image view's
 * drawable and tags tall pictures.
 */
package com.syteria.view.component.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.component.textwidget.CellTextView;
import com.syteria.util.Pair;
import com.syteria.view.AsyncRichTextView;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.FeedViewBuilder.PhotoMode;
import com.syteria.view.feed.PictureInfo;
import com.syteria.view.feed.PictureUrl;
import com.tencent.component.widget.drawable.DrawableContainer;

import unnamed.BaseFeedContentCellClickListener;

public abstract class BaseFeedContent extends BaseFeedView
{
  protected static final int defaultPhotoId = 2130839200;
  protected static final int failePhotoId = 2130839199;
  /**
   * Static, so it is shared by every instance: the most recent constructor or orientation change
   * decides the width that all measuring reads.
   */
  public static int screenWidth;

  public CellTextView.OnCellClickListener cellClickListener = new BaseFeedContentCellClickListener(this);
  private static final boolean penetrate = false;
  /**
   * Read once in the constructor from dimension resources; these bound single pictures shown in
   * ALWAYS_SMALL mode without either size flag.
   */
  private int smallImageHeight;
  private int smallImageWidth;

  public BaseFeedContent(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    screenWidth = getScreenWidth();
    this.smallImageWidth = getContext().getResources().getDimensionPixelOffset(2131361947);
    this.smallImageHeight = getContext().getResources().getDimensionPixelOffset(2131361948);
  }

  @Override
  protected void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // Orientation 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any
    // other value leaves the shared width as it was.
    if ((paramConfiguration.orientation == 1) || (paramConfiguration.orientation == 2))
      screenWidth = getScreenWidth();
  }

  private void setUrlRichText(AsyncRichTextView paramAsyncRichTextView, CharSequence paramCharSequence, int paramInt1, int paramInt2)
  {
    paramAsyncRichTextView.setParseUrl(true);
    paramAsyncRichTextView.setUrlColorRes(paramInt1);
    // The second int is passed for two parameters of setRichText.
    paramAsyncRichTextView.setRichText(paramCharSequence, paramInt2, paramInt2, null, getRootView());
  }

  /**
   * Width 0 fills the content width in both directions. A narrower picture keeps its width unless
   * it exceeds screen minus twice the left margin minus the right margin, and then takes the full
   * screen with the last flag set. Height follows the aspect ratio, capped at 4/3 of the width.
   * Example: screen 1080, margins 30 and 30, picture 800x1200 gives limit 990, width 800, scaled
   * height 1200, capped to 1066.
   */
  private ImageItem measureImage(PictureUrl paramPictureUrl)
  {
    boolean bool2 = true;
    int i = getContentLeftMargin();
    int j = getContentRightMargin();
    int k;
    int m;
    boolean n;
    if (paramPictureUrl.width == 0)
    {
      m = screenWidth - i - j;
      n = false;
      k = m;
    }
    else if (paramPictureUrl.width < screenWidth)
    {
      int i3 = screenWidth - i * 2 - j;
      if (paramPictureUrl.width > i3)
      {
        k = screenWidth;
        n = true;
      }
      else
      {
        k = paramPictureUrl.width;
        n = false;
      }
      int i2 = (int)(paramPictureUrl.height * (k / (paramPictureUrl.width * 1.0D)));
      m = (int)(k * 1.3333333333333333D);
      if (i2 <= m)
        m = i2;
    }
    else
    {
      // A picture at least as wide as the screen clamps each side to screenWidth separately, so
      // its aspect ratio is not kept.
      k = Math.min(paramPictureUrl.width, screenWidth);
      m = Math.min(paramPictureUrl.height, screenWidth);
      n = false;
    }
    // Same tall test as isGoldenCudgel; with width 0, any positive height counts as tall.
    boolean bool1 = paramPictureUrl.width * 2 >= paramPictureUrl.height ? false : bool2;
    return new ImageItem(k, m, bool1, n);
  }

  /**
   * Big path when the flag is set or the mode is not ALWAYS_SMALL: width is at most screen minus
   * both insets, and the scaled height is capped at 4/3 of that available width. Example: screen
   * 1080, insets 40 and 40, picture 2000x1000 gives 1000 by 500. Otherwise both sides are bounded
   * by the small image dimensions.
   */
  private ImageItem measurePhotoInList(boolean paramBoolean, PhotoMode paramPhotoMode, int paramInt1, int paramInt2, PictureUrl paramPictureUrl)
  {
    int i;
    int j;
    if ((paramBoolean) || (paramPhotoMode != PhotoMode.ALWAYS_SMALL))
    {
      i = screenWidth - paramInt1 - paramInt2;
      if (paramPictureUrl.width == 0)
      {
        j = i;
      }
      else
      {
        j = Math.min(paramPictureUrl.width, i);
        int k = (int)(paramPictureUrl.height * (j / (paramPictureUrl.width * 1.0D)));
        i = (int)(i * 1.3333333333333333D);
        if (k <= i)
          i = k;
      }
    }
    else
    {
      i = this.smallImageWidth;
      if (paramPictureUrl.width == 0)
      {
        j = i;
      }
      else
      {
        j = Math.min(paramPictureUrl.width, i);
        int m = (int)(paramPictureUrl.height * (j / (paramPictureUrl.width * 1.0D)));
        i = this.smallImageHeight;
        if (m <= i)
          i = m;
      }
    }
    boolean bool = false;
    if (paramPictureUrl.width * 2 < paramPictureUrl.height)
      bool = true;
    return new ImageItem(j, i, bool, false);
  }

  /**
   * Counts only non-null entries whose url isUrlEmpty rejects; a null array counts as 0.
   */
  protected static int getImageCount(PictureInfo[] paramArrayOfPictureInfo)
  {
    int i = 0;
    if (paramArrayOfPictureInfo != null)
    {
      for (PictureInfo localPictureInfo : paramArrayOfPictureInfo)
      {
        if ((localPictureInfo != null) && (!isUrlEmpty(localPictureInfo.url)))
          i++;
      }
    }
    return i;
  }

  /**
   * Performs the same computation as measurePhotoInList, step for step.
   */
  private ImageItem measurePhotoInFeed(boolean paramBoolean, PhotoMode paramPhotoMode, int paramInt1, int paramInt2, PictureUrl paramPictureUrl)
  {
    int i;
    int j;
    if ((paramBoolean) || (paramPhotoMode != PhotoMode.ALWAYS_SMALL))
    {
      i = screenWidth - paramInt1 - paramInt2;
      if (paramPictureUrl.width == 0)
      {
        j = i;
      }
      else
      {
        j = Math.min(paramPictureUrl.width, i);
        int k = (int)(paramPictureUrl.height * (j / (paramPictureUrl.width * 1.0D)));
        i = (int)(i * 1.3333333333333333D);
        if (k <= i)
          i = k;
      }
    }
    else
    {
      i = this.smallImageWidth;
      if (paramPictureUrl.width == 0)
      {
        j = i;
      }
      else
      {
        j = Math.min(paramPictureUrl.width, i);
        int m = (int)(paramPictureUrl.height * (j / (paramPictureUrl.width * 1.0D)));
        i = this.smallImageHeight;
        if (m <= i)
          i = m;
      }
    }
    boolean bool = false;
    if (paramPictureUrl.width * 2 < paramPictureUrl.height)
      bool = true;
    return new ImageItem(j, i, bool, false);
  }

  /**
   * Content margins when the view is narrower than the screen, zero margins when it is exactly
   * screen wide; when it is wider, the margins stay as they were but the params are still
   * reassigned.
   */
  private void applyMarginsForWidth(View paramView, int paramInt)
  {
    int i = screenWidth - paramInt;
    // The view's layout params must be MarginLayoutParams or the cast throws.
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
    if (i > 0)
    {
      int j = getContentLeftMargin();
      int k = getContentRightMargin();
      localMarginLayoutParams.leftMargin = j;
      localMarginLayoutParams.rightMargin = k;
    }
    else if (i == 0)
    {
      localMarginLayoutParams.leftMargin = 0;
      localMarginLayoutParams.rightMargin = 0;
    }
    // Reassigning the params makes the view request a new layout, so the margin change takes
    // effect.
    paramView.setLayoutParams(localMarginLayoutParams);
  }

  /**
   * Sets the same content margins as applySideMargins.
   */
  private void applyPaddingMargins(View paramView)
  {
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
    int i = getContentLeftMargin();
    int j = getContentRightMargin();
    localMarginLayoutParams.leftMargin = i;
    localMarginLayoutParams.rightMargin = j;
    paramView.setLayoutParams(localMarginLayoutParams);
  }

  private void applySideMargins(View paramView)
  {
    ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
    int i = getContentLeftMargin();
    int j = getContentRightMargin();
    localMarginLayoutParams.leftMargin = i;
    localMarginLayoutParams.rightMargin = j;
    paramView.setLayoutParams(localMarginLayoutParams);
  }

  /**
   * Subtracted from screenWidth, so it must be in the same units.
   */
  protected abstract int getContentLeftMargin();

  protected abstract int getContentRightMargin();

  // A "golden cudgel" image is one more than twice as tall as it is wide.
  public static boolean isGoldenCudgel(int paramInt1, int paramInt2)
  {
    return paramInt1 * 2 < paramInt2;
  }

  /**
   * A null view or a view without a drawable is left unchanged.
   */
  public static void checkIsGoldenCudgel(FeedImageView paramFeedImageView)
  {
    if (paramFeedImageView == null)
      return;
    Drawable localDrawable1 = paramFeedImageView.getDrawable();
    if (localDrawable1 == null)
      return;
    // Unwrap nested containers down to the drawable actually shown
    while (localDrawable1 instanceof DrawableContainer)
    {
      // When a container has no current drawable the loop stops, and the container's own intrinsic
      // size is tested.
      Drawable localDrawable2 = ((DrawableContainer)localDrawable1).containerState.currentDrawable;
      if (localDrawable2 == null)
        break;
      localDrawable1 = localDrawable2;
    }
    if (isGoldenCudgel(localDrawable1.getIntrinsicWidth(), localDrawable1.getIntrinsicHeight()))
    {
      // Only the tall case changes the view; nothing is reset when the picture is not tall.
      // postInvalidate lets this run off the UI thread.
      paramFeedImageView.setImageType(FeedImageView.ImageType.IMAGE_CHANGTU);
      paramFeedImageView.setIconPosition(FeedImageView.IconPosition.BOTTOM_RIGHT);
      paramFeedImageView.postInvalidate();
    }
  }

  /**
   * The ints are the picture count, the left and right insets and the gap between cells. Counts of
   * 0 or below leave the size at 0 by 0.
   */
  protected final Pair computePhotoSize(int paramInt1, PhotoMode paramPhotoMode, boolean paramBoolean1, boolean paramBoolean2, PictureInfo paramPictureInfo, int paramInt2, int paramInt3, int paramInt4)
  {
    int j = 0;
    int i = 0;
    if (paramInt1 == 4)
    {
      // Three columns share the width left after both insets and two gaps, at a 117:111 ratio.
      // Example: screen 1080, insets 40 and 40, gap 10 gives (1080-80-20)/3 = 326 wide and
      // 326*111/117 = 309 high.
      j = (screenWidth - paramInt2 - paramInt3 - paramInt4 * 2) / 3;
      i = j * 111 / 117;
    }
    else if (paramInt1 == 2)
    {
      if (paramPhotoMode == PhotoMode.ALWAYS_BIG)
      {
        // Two columns in ALWAYS_BIG mode: (1080-80-10)/2 = 495 wide and 495*168/177 = 469 high
        // with the same numbers.
        j = (screenWidth - paramInt2 - paramInt3 - paramInt4) / 2;
        i = j * 168 / 177;
      }
      else
      {
        j = (screenWidth - paramInt2 - paramInt3 - paramInt4 * 2) / 3;
        i = j * 111 / 117;
      }
    }
    else if (paramInt1 > 2)
    {
      j = (screenWidth - paramInt2 - paramInt3 - paramInt4 * 2) / 3;
      i = j * 111 / 117;
    }
    else if (paramInt1 == 1)
    {
      // A three-column cell width, used below as the unit for flagged single pictures.
      int n = (screenWidth - paramInt2 - paramInt3 - paramInt4 * 2) / 3;
      if (paramPictureInfo != null)
      {
        // m is 1 when either flag is set, which selects the big branch, as the flag does in
        // measurePhotoInList.
        int m = (!paramBoolean1) && (!paramBoolean2) ? 0 : 1;
        PictureUrl localPictureUrl = paramPictureInfo.url;
        int i1;
        int i2;
        if ((m == 0) && (paramPhotoMode == PhotoMode.ALWAYS_SMALL))
        {
          i2 = this.smallImageWidth;
          if (localPictureUrl.width == 0)
          {
            i1 = i2;
          }
          else
          {
            i1 = Math.min(localPictureUrl.width, i2);
            int i3 = (int)(localPictureUrl.height * (i1 / (localPictureUrl.width * 1.0D)));
            i2 = this.smallImageHeight;
            if (i3 <= i2)
              i2 = i3;
          }
        }
        else
        {
          i2 = screenWidth - paramInt2 - paramInt3;
          if (localPictureUrl.width == 0)
          {
            i1 = i2;
          }
          else
          {
            i1 = Math.min(localPictureUrl.width, i2);
            int i4 = (int)(localPictureUrl.height * (i1 / (localPictureUrl.width * 1.0D)));
            i2 = (int)(i2 * 1.3333333333333333D);
            if (i4 <= i2)
              i2 = i4;
          }
        }
        boolean bool3 = localPictureUrl.width * 2 < localPictureUrl.height;
        ImageItem localImageItem = new ImageItem(i1, i2, bool3, false);
        j = localImageItem.width;
        i = localImageItem.height;
      }
      // Flags override the measured size with a 4:3 cell: about 1.2 columns, or 2.4 for the first
      // flag outside ALWAYS_SMALL. Example: n 326 gives 391 by 293, or 782 by 586. Without flags
      // the measured size stands, or 0 by 0 when there is no picture info.
      if (paramPhotoMode == PhotoMode.ALWAYS_SMALL)
      {
        if ((paramBoolean1) || (paramBoolean2))
        {
          j = (int)(n * 1.2000000000000002D);
          i = j * 3 / 4;
        }
      }
      else if (paramBoolean1)
      {
        j = (int)(n * 2.4000000000000004D);
        i = j * 3 / 4;
      }
      else if (paramBoolean2)
      {
        j = (int)(n * 1.2000000000000002D);
        i = j * 3 / 4;
      }
    }
    // The caps apply to each side on its own, so a clamped size can lose its ratio: 782 by 586
    // becomes 580 by 586.
    return new Pair(Integer.valueOf(Math.min(j, 580)), Integer.valueOf(Math.min(i, 800)));
  }
}
