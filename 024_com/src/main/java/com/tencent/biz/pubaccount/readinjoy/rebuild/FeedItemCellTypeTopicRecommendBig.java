/*
 * Builds a feed cell that shows a big content card with its title underneath, placed between the
 * header and the extra info, footer and divider. buildComponent sets mIsComponentBuilt and creates
 * every part; buildContent is overridden to supply ComponentContentBig. layoutComponent refuses to
 * run before buildComponent and nests the card in padded containers. bindData refreshes the header
 * and extra info after the base binding. Any failure inside layoutComponent is rethrown unchecked
 * through sneakyThrow.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentBig;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.BigCardClickListener;

public class FeedItemCellTypeTopicRecommendBig
  extends FeedItemCell
{
  public FeedItemCellTypeTopicRecommendBig(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    // The flag is set before the parts are built, and layoutComponent checks it before touching
    // any of them.
    this.mIsComponentBuilt = true;
    return buildHeader(this.mHeaderRef, this.mHeaderType).buildExtraInfo().buildFooter().buildDivider().buildTitle().buildContent();
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    // The big content variant replaces the base content; layoutComponent places the card only when
    // the content has this type.
    this.mContentComponent = new ComponentContentBig(this.mContext);
    return this;
  }
  
  @Override
  public FeedItemCell layoutComponent()
  {
    try
    {
      if (!this.mIsComponentBuilt) {
        // The Exception is caught below and rethrown unchanged by sneakyThrow, so it reaches the
        // caller even though the method declares no checked exceptions.
        throw new Exception("buildComponent() must after buildComponent()!");
      }
      LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
      localLinearLayout1.setOrientation(1);
      localLinearLayout1.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      if (this.mHeaderView != null) {
        localLinearLayout1.addView(this.mHeaderView);
      }
      // The card needs both the content and the title. If either is missing, the card is left out
      // and only the header, extra info, footer and divider remain.
      if ((this.mContentComponent != null) && ((this.mContentComponent instanceof ComponentContentBig)) && (this.mTitleView != null))
      {
        RelativeLayout localRelativeLayout1 = new RelativeLayout(this.mContext);
        // The outer wrapper pads 12 dp on the left and right, keeping the card off the screen
        // edges.
        localRelativeLayout1.setPadding(AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0);
        LinearLayout localLinearLayout2 = new LinearLayout(this.mContext);
        localLinearLayout2.setOrientation(1);
        localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        localLinearLayout2.addView((ComponentContentBig)this.mContentComponent);
        RelativeLayout localRelativeLayout2 = new RelativeLayout(this.mContext);
        LinearLayout.LayoutParams localLinearLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The title row gets 5 dp of space above it and 6 dp below it.
        localLinearLayoutParams.setMargins(0, AIOUtils.dp2px(5.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(6.0F, this.mContext.getResources()));
        localRelativeLayout2.setLayoutParams(localLinearLayoutParams);
        localLinearLayout2.addView(localRelativeLayout2);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 15 is CENTER_VERTICAL, which centres the title inside its row.
        localLayoutParams.addRule(15);
        this.mTitleView.setLayoutParams(localLayoutParams);
        localRelativeLayout2.addView(this.mTitleView);
        localLinearLayout2.setBackgroundResource(2130841409);
        // The listener sits on the inner column, so taps on the content or the title go to
        // BigCardClickListener, while taps on the outer padding do not.
        localLinearLayout2.setOnClickListener(new BigCardClickListener(this));
        localRelativeLayout1.addView(localLinearLayout2);
        localLinearLayout1.addView(localRelativeLayout1);
      }
      if (this.mExtraInfoView != null) {
        localLinearLayout1.addView(this.mExtraInfoView);
      }
      if (this.mFooterView != null) {
        localLinearLayout1.addView(this.mFooterView);
      }
      if (this.mDividerView != null) {
        localLinearLayout1.addView(this.mDividerView);
      }
      setRootView(localLinearLayout1);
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
    // After the base binding, only the header and the extra info are refreshed with the model;
    // nothing here binds the content or the title.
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
    // The unchecked cast to T lets a checked Throwable escape undeclared. The RuntimeException
    // return type lets callers write throw sneakyThrow(e), although the method never returns
    // normally.
    throw (T)thrown;
  }
}
