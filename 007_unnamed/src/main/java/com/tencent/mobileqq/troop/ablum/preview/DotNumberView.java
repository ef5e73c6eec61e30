/*
 * Draws one dot image per page in a centred horizontal row, and marks the current page through
 * each dot's selected state. setDotImage rebuilds the row only when the page total changes;
 * otherwise it just moves the selection across the existing dots.
 */
package com.tencent.mobileqq.troop.ablum.preview;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DotNumberView extends LinearLayout
{
  private int dotCount;
  private Context context;
  /**
   * Created while the field is initialised, so both constructors can take their context from it.
   */
  private LinearLayout dotContainer = new LinearLayout(getContext());
  private int unselectedDotRes = R.drawable.qzone_navbar_btn_none_bg;
  /**
   * Starts equal to the default drawable until setSelectedImageDrawable changes it; the new value
   * applies only to dots built afterwards.
   */
  private int selectedDotRes = this.unselectedDotRes;
  private int dotMargin = 8;

  public DotNumberView(Context paramContext)
  {
    super(paramContext);
    this.context = this.dotContainer.getContext();
  }

  public DotNumberView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = this.dotContainer.getContext();
  }

  public void setSelectedImageDrawable(int paramInt)
  {
    this.selectedDotRes = paramInt;
  }

  public void setMargin(int paramInt)
  {
    this.dotMargin = paramInt;
  }

  public void setDotImage(int paramInt1, int paramInt2)
  {
    // Example: going from (0, 5) to (2, 5) only toggles selection, while (2, 6) rebuilds. A
    // rebuild removes every child and adds a new container, centred with gravity 17.
    int i;
    // same dot count: only update the selection, otherwise rebuild the dots
    if ((this.dotCount == paramInt2) && (this.dotContainer != null))
    {
      for (int j = 0; j < paramInt2; j++)
        if (j == paramInt1)
          selectDot(j);
        else
          deselectDot(j);
    }
    else
    {
      // Removing everything first keeps the old row from staying next to the new one.
      removeAllViews();
      this.dotContainer = new LinearLayout(this.context);
      this.dotContainer.setOrientation(0);
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      localLayoutParams.gravity = 17;
      this.dotContainer.setLayoutParams(localLayoutParams);
      for (i = 0; i < paramInt2; i++)
        if (i == paramInt1)
          addDot(true);
        else
          addDot(false);
      this.dotCount = paramInt2;
      addView(this.dotContainer);
    }
  }

  /**
   * Each dot gets dotMargin on both sides, so with the default of 8 neighbouring dots are 16 px
   * apart.
   */
  private void addDot(boolean paramBoolean)
  {
    ImageView localImageView = new ImageView(this.context);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
    localLayoutParams.setMargins(this.dotMargin, 0, this.dotMargin, 0);
    localImageView.setLayoutParams(localLayoutParams);
    try
    {
      localImageView.setImageDrawable(this.context.getResources().getDrawable(this.selectedDotRes));
    }
    catch (Exception localException)
    {
      // fall back to the default dot drawable
      localImageView.setImageResource(this.unselectedDotRes);
    }
    if (paramBoolean)
      localImageView.setSelected(true);
    this.dotContainer.addView(localImageView);
  }

  private void deselectDot(int paramInt)
  {
    // getChildAt returns null for an index outside the row, so an out-of-range index is a no-op.
    if ((this.dotContainer != null) && (this.dotContainer.getChildAt(paramInt) != null))
      this.dotContainer.getChildAt(paramInt).setSelected(false);
  }

  private void selectDot(int paramInt)
  {
    if ((this.dotContainer != null) && (this.dotContainer.getChildAt(paramInt) != null))
      this.dotContainer.getChildAt(paramInt).setSelected(true);
  }
}
