/*
 * Builds a feed cell that shows an image grid below the header, followed by the extra info, footer
 * and divider. buildComponent sets mIsComponentBuilt and creates the header, extra info, footer,
 * title and grid content, with no divider. layoutComponent requires that flag and stacks the
 * non-null parts vertically. bindData pushes the current model into each part. Layout errors are
 * rethrown unchecked through sneakyThrow.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentGridImage;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.GridImageNoItemClickListener;

public class FeedItemCellTypeTopicRecommendGrid
  extends FeedItemCell
{
  /**
   * This grid model is rebuilt from the feed model on every bindData call and kept in this field
   * after the call ends.
   */
  private ComponentContentGridImage.Model mGridModel;
  
  public FeedItemCellTypeTopicRecommendGrid(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.mContentComponent = new ComponentContentGridImage(this.mContext);
    return this;
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    this.mIsComponentBuilt = true;
    // buildDivider is not called, so the divider is laid out and bound only if mDividerView is
    // already non-null.
    return buildHeader(this.mHeaderRef, this.mHeaderType).buildExtraInfo().buildFooter().buildTitle().buildContent();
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
      // The grid is added only when the content is a ComponentContentGridImage; otherwise the cell
      // shows just the header, extra info, footer and divider.
      if ((this.mContentComponent != null) && ((this.mContentComponent instanceof ComponentContentGridImage)))
      {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Side margins of 12 dp inset the grid from the screen edges.
        localLayoutParams.setMargins(AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0);
        ((ComponentContentGridImage)this.mContentComponent).setLayoutParams(localLayoutParams);
        ((ComponentContentGridImage)this.mContentComponent).setOnNoItemClickListener(new GridImageNoItemClickListener(this));
        localLinearLayout.addView((ComponentContentGridImage)this.mContentComponent);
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
    // super.bindData() is not called here; instead this method updates every part itself,
    // including the footer and divider.
    if (this.mHeaderView != null) {
      this.mHeaderView.updateData(this.mModel);
    }
    if (this.mContentComponent != null)
    {
      // The raw model is passed to the grid only when it has the expected type, but the grid model
      // below is created and bound for any content component.
      if ((this.mContentComponent instanceof ComponentContentGridImage)) {
        ((ComponentContentGridImage)this.mContentComponent).setMIReadInJoyModel(this.mModel);
      }
      // A new grid model is derived from the current model on each bind and then handed to the
      // content component.
      this.mGridModel = ComponentContentGridImage.createModel(this.mModel, 0);
      this.mContentComponent.bindModel(this.mGridModel);
    }
    if (this.mExtraInfoView != null) {
      this.mExtraInfoView.updateData(this.mModel);
    }
    if (this.mFooterView != null) {
      this.mFooterView.updateData(this.mModel);
    }
    if (this.mDividerView != null) {
      this.mDividerView.updateData(this.mModel);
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
