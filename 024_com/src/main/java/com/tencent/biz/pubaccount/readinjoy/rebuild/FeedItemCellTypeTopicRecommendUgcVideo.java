/*
 * Builds a feed cell for video content, as a subclass of the UGC image cell. buildContent supplies
 * ComponentContentUgcVideo, and buildComponent creates it right after the header. layoutComponent
 * places the content, and the title when present, in a margined clickable column. bindData is
 * inherited, so binding refreshes only the header and extra info after the base binding.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentBigImageVideo;
import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentUgcVideo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

import unnamed.UgcVideoClickListener;

public class FeedItemCellTypeTopicRecommendUgcVideo
  extends FeedItemCellTypeTopicRecommendUgcImage
{
  public FeedItemCellTypeTopicRecommendUgcVideo(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    this.mIsComponentBuilt = true;
    // Content is built before the extra info here, unlike the parent's order. buildTitle is not
    // called.
    return buildHeader(this.mHeaderRef, this.mHeaderType).buildContent().buildExtraInfo().buildFooter().buildDivider();
  }
  
  @Override
  public FeedItemCell layoutComponent()
  {
    try
    {
      if (!this.mIsComponentBuilt) {
        // This Exception is caught below and rethrown unchanged by sneakyThrow.
        throw new Exception("layoutComponent() must after buildComponent()!");
      }
      LinearLayout localLinearLayout = new LinearLayout(this.mContext);
      localLinearLayout.setOrientation(1);
      localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      if (this.mHeaderView != null) {
        localLinearLayout.addView(this.mHeaderView);
      }
      // The column is added only when the content is a ComponentContentBigImageVideo instance.
      // Otherwise the cell shows just the header, extra info, footer and divider.
      if ((this.mContentComponent != null) && ((this.mContentComponent instanceof ComponentContentBigImageVideo)))
      {
        LinearLayout localLinearLayout1 = new LinearLayout(this.mContext);
        localLinearLayout1.setOrientation(1);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The column has 12 dp margins on the left, right and bottom, and none on top.
        localLayoutParams.setMargins(AIOUtils.dp2px(12.0F, this.mContext.getResources()), 0, AIOUtils.dp2px(12.0F, this.mContext.getResources()), AIOUtils.dp2px(12.0F, this.mContext.getResources()));
        localLinearLayout1.setLayoutParams(localLayoutParams);
        localLinearLayout1.addView((ComponentContentBigImageVideo)this.mContentComponent);
        // Since buildComponent does not build a title, the title appears under the content only if
        // mTitleView is already non-null.
        if (this.mTitleView != null) {
          localLinearLayout1.addView(this.mTitleView);
        }
        // The listener covers the whole column, so taps on the content or the title go to
        // UgcVideoClickListener.
        localLinearLayout1.setOnClickListener(new UgcVideoClickListener(this));
        localLinearLayout.addView(localLinearLayout1);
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
  public FeedItemCell buildContent()
  {
    // Overrides the parent's image content. This runs from buildComponent, so the layout above
    // sees the video component.
    this.mContentComponent = new ComponentContentUgcVideo(this.mContext);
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
