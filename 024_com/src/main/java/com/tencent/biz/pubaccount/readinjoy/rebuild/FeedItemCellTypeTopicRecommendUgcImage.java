/*
 * Builds a feed cell whose content component sits in a margined container below the header,
 * followed by the extra info, footer and divider. buildComponent sets mIsComponentBuilt and
 * creates the parts, with buildContent supplying ComponentContentUgcImage. layoutComponent
 * requires that flag, and bindData refreshes the header and extra info after the base binding.
 * FeedItemCellTypeTopicRecommendUgcVideo extends this class, overriding build, layout and content
 * while inheriting bindData.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentUgcImage;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeTopicRecommendUgcImage
  extends FeedItemCell
{
  public FeedItemCellTypeTopicRecommendUgcImage(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    this.mIsComponentBuilt = true;
    // No title is built for this cell, and layoutComponent never adds one.
    return buildHeader(this.mHeaderRef, this.mHeaderType).buildExtraInfo().buildContent().buildFooter().buildDivider();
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
      LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
      localLinearLayout1.setOrientation(1);
      localLinearLayout1.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      if (this.mHeaderView != null) {
        localLinearLayout1.addView(this.mHeaderView);
      }
      // Unlike the other content cells, there is no type check here. The cast to View below
      // requires the content component to be a View, or the ClassCastException is rethrown.
      if (this.mContentComponent != null)
      {
        LinearLayout localLinearLayout2 = new LinearLayout(this.mContext);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The container has 12 dp margins on the left, right and bottom, and none on top.
        localLayoutParams.setMargins(AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(12.0F, this.mContext.getResources()), AIOUtils.dp2px(12.0F, this.mContext.getResources()));
        localLinearLayout2.setLayoutParams(localLayoutParams);
        localLinearLayout2.addView((View)this.mContentComponent);
        localLinearLayout1.addView(localLinearLayout2);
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
  public FeedItemCell buildCustomComponent()
  {
    return null;
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.mContentComponent = new ComponentContentUgcImage(this.mContext);
    return this;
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
  
  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // The unchecked cast lets a checked Throwable escape undeclared; the RuntimeException return
    // type lets callers use throw sneakyThrow(e).
    throw (T)thrown;
  }
}
