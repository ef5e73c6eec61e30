/*
 * Builds a feed cell with a small card: a row of fixed height with an image of fixed width on the
 * right and the title on the left, placed between the header and the extra info, footer and
 * divider. buildComponent sets mIsComponentBuilt and creates all parts, with buildContent
 * supplying ComponentContentSmall. layoutComponent requires that flag and positions the image and
 * title with RelativeLayout rules. bindData refreshes the header and extra info after the base
 * binding.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSmall;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.SmallCardClickListener;

public class FeedItemCellTypeTopicRecommendSmall
  extends FeedItemCell
{
  public FeedItemCellTypeTopicRecommendSmall(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    this.mIsComponentBuilt = true;
    // The flag is set before the parts are built, so layoutComponent may proceed once this
    // returns.
    return buildHeader(this.mHeaderRef, this.mHeaderType).buildExtraInfo().buildFooter().buildDivider().buildTitle().buildContent();
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    // The small content variant replaces the base content; the card is laid out only when the
    // content has this type.
    this.mContentComponent = new ComponentContentSmall(this.mContext);
    return this;
  }
  
  @Override
  public FeedItemCell layoutComponent()
  {
    try
    {
      if (!this.mIsComponentBuilt) {
        // This Exception is caught below and rethrown unchanged by sneakyThrow.
        throw new Exception("buildComponent() must after buildComponent()!");
      }
      LinearLayout localLinearLayout = new LinearLayout(this.mContext);
      localLinearLayout.setOrientation(1);
      localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      if (this.mHeaderView != null) {
        localLinearLayout.addView(this.mHeaderView);
      }
      // The card needs both the small content and the title; without either, only the header,
      // extra info, footer and divider are added.
      if ((this.mContentComponent != null) && ((this.mContentComponent instanceof ComponentContentSmall)) && (this.mTitleView != null))
      {
        RelativeLayout localRelativeLayout1 = new RelativeLayout(this.mContext);
        // The outer wrapper pads 12 dp on the left and right, keeping the card off the screen
        // edges.
        localRelativeLayout1.setPadding(AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0);
        RelativeLayout localRelativeLayout2 = new RelativeLayout(this.mContext);
        localRelativeLayout2.setBackgroundResource(2130841409);
        // The card row is fixed at 79 dp high. The image below is 104 dp wide and fills that
        // height (-1).
        int i = AIOUtils.dp2px(79.0F, this.mContext.getResources());
        localRelativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(-1, i));
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(AIOUtils.dp2px(104.0F, this.mContext.getResources()), -1);
        // Rule 11 is ALIGN_PARENT_RIGHT, which pins the image to the right edge of the card.
        localLayoutParams1.addRule(11);
        ((ComponentContentSmall)this.mContentComponent).setLayoutParams(localLayoutParams1);
        ((ComponentContentSmall)this.mContentComponent).setId(1);
        // The id set just above lets the title's LEFT_OF rule point at the image; that id must not
        // clash with other children of this row.
        localRelativeLayout2.addView((ComponentContentSmall)this.mContentComponent);
        // the title sits to the left of the image
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        // Rules 9 (ALIGN_PARENT_LEFT), 15 (CENTER_VERTICAL) and 0 (LEFT_OF the image) let the
        // full-width title fill the space between the left edge and the image, vertically centred.
        localLayoutParams2.addRule(9);
        localLayoutParams2.addRule(15);
        localLayoutParams2.addRule(0, ((ComponentContentSmall)this.mContentComponent).getId());
        // The title gets 12 dp on its left and a 20 dp gap before the image.
        localLayoutParams2.setMargins(AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(20.0F, this.mContext.getResources()), 0);
        this.mTitleView.setLayoutParams(localLayoutParams2);
        localRelativeLayout2.addView(this.mTitleView);
        localRelativeLayout1.addView(localRelativeLayout2);
        // The listener is on the card row, so taps on either the image or the title reach
        // SmallCardClickListener.
        localRelativeLayout2.setOnClickListener(new SmallCardClickListener(this));
        localLinearLayout.addView(localRelativeLayout1);
      }
      if (this.mExtraInfoView != null) {
        localLinearLayout.addView(this.mExtraInfoView);
      }
      if (this.mFooterView != null) {
        localLinearLayout.addView(this.mFooterView);
      }
      if (this.mDividerView != null) {
        localLinearLayout.addView(this.mDividerView);
      }
      setRootView(localLinearLayout);
      return this;
    }
    catch (Throwable error)
    {
      throw sneakyThrow(error);
    }
  }
  
  @Override
  public FeedItemCell bindData()
  {
    // After the base binding, only the header and the extra info are refreshed with the model.
    super.bindData();
    if (this.mHeaderView != null) {
      this.mHeaderView.updateData(this.mModel);
    }
    if (this.mExtraInfoView != null) {
      this.mExtraInfoView.updateData(this.mModel);
    }
    return this;
  }
  
  @Override
  public FeedItemCell buildCustomComponent()
  {
    return null;
  }
  
  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked Throwable escape undeclared; the RuntimeException return
    // type lets callers use throw sneakyThrow(e).
    throw (T)thrown;
  }
}
