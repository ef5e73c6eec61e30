/*
 * Builds a list row with a small content block on the right and the title, plus an optional info
 * line, to its left, all inside a fixed-height RelativeLayout. prepareBuild marks the cell built
 * and delegates part creation to buildCommon. buildLayout stacks the headers, that block, jump,
 * comment, divider and last-read vertically and hands the row to setConvertView. buildFooter
 * adjusts the title's vertical centring from the item data, and it needs the title to already
 * carry RelativeLayout params.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.model.IReadInJoyModel;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.CmpCtxt;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSmall;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeSmallImage
  extends FeedItemCell
{
  public FeedItemCellTypeSmallImage(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentSmall(this.context);
    return this;
  }
  
  @Override
  public FeedItemCell buildFooter()
  {
    // data must be an IReadInJoyModel or the cast throws. title must already hold
    // RelativeLayout.LayoutParams.
    if (CmpCtxt.shouldCenterTitle((IReadInJoyModel)this.data))
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.title.getLayoutParams();
      // 15 is RelativeLayout.CENTER_VERTICAL.
      localLayoutParams.addRule(15);
      this.title.setLayoutParams(localLayoutParams);
    }
    else if (!CmpCtxt.keepsTitleAlignment((IReadInJoyModel)this.data))
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.title.getLayoutParams();
      // A rule value of 0 removes CENTER_VERTICAL; when keepsTitleAlignment is true the params are
      // left as they are.
      localLayoutParams.addRule(15, 0);
      this.title.setLayoutParams(localLayoutParams);
    }
    // Returns null rather than the cell, so callers cannot chain on it.
    return null;
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    if (!this.built) {
      throw sneakyThrow(new Exception("buildComponent() must after buildComponent()!"));
    }
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    if (this.specialTopicHeader != null) {
      localLinearLayout.addView(this.specialTopicHeader);
    }
    if (this.friendRecommendHeader != null) {
      localLinearLayout.addView(this.friendRecommendHeader);
    }
    Object localObject;
    // The block needs both a ComponentContentSmall and a title; without them info is not added
    // either.
    if ((this.contentComponent != null) && ((this.contentComponent instanceof ComponentContentSmall)) && (this.title != null))
    {
      localObject = new RelativeLayout(this.context);
      // The row height comes from a dimension resource, so every row of this type gets the same
      // height.
      int i = this.context.getResources().getDimensionPixelSize(2131297693);
      ((RelativeLayout)localObject).setLayoutParams(new RelativeLayout.LayoutParams(-1, i));
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // 11 is ALIGN_PARENT_RIGHT. The id must be set before the title's LEFT_OF rule reads it
      // through getId.
      localLayoutParams.addRule(11);
      ((ComponentContentSmall)this.contentComponent).setId(1);
      ((ComponentContentSmall)this.contentComponent).setLayoutParams(localLayoutParams);
      ((RelativeLayout)localObject).addView((ComponentContentSmall)this.contentComponent);
      localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
      // 9 is ALIGN_PARENT_LEFT and rule 0 is LEFT_OF, so the title fills the space left of the
      // content; the negative top margin of dpToPx(-5) lifts it.
      localLayoutParams.addRule(9);
      localLayoutParams.addRule(0, ((ComponentContentSmall)this.contentComponent).getId());
      localLayoutParams.topMargin = AIOUtils.dpToPx(-5.0F, this.context.getResources());
      this.title.setId(2);
      this.title.setLayoutParams(localLayoutParams);
      ((RelativeLayout)localObject).addView(this.title);
      if (this.info != null)
      {
        localLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // 12 is ALIGN_PARENT_BOTTOM, so info sits at the bottom-left of the row and is also kept
        // left of the content.
        localLayoutParams.addRule(12);
        localLayoutParams.addRule(9);
        localLayoutParams.addRule(0, ((ComponentContentSmall)this.contentComponent).getId());
        this.info.setId(3);
        this.info.setLayoutParams(localLayoutParams);
        ((RelativeLayout)localObject).addView(this.info);
      }
      // Ids 1 to 3 need only be unique within this RelativeLayout.
      localLinearLayout.addView((View)localObject);
    }
    if (this.jump != null) {
      localLinearLayout.addView(this.jump);
    }
    if (this.comment != null) {
      localLinearLayout.addView(this.comment);
    }
    if (this.divider != null) {
      localLinearLayout.addView(this.divider);
    }
    if (this.lastRead != null) {
      localLinearLayout.addView(this.lastRead);
    }
    setConvertView(localLinearLayout);
    return this;
  }
  
  @Override
  public FeedItemCell prepareBuild()
  {
    this.built = true;
    return buildCommon();
  }
  
  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    throw (T)paramThrowable;
  }
}
