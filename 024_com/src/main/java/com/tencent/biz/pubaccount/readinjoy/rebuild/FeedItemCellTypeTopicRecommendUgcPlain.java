/*
 * Builds a feed cell with no content or title: only a header, extra info, footer and divider
 * stacked vertically. layoutComponent requires that buildComponent has run and adds whichever
 * parts are non-null. bindData refreshes the header and extra info after the base binding. Layout
 * errors are rethrown unchecked through sneakyThrow.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeTopicRecommendUgcPlain
  extends FeedItemCell
{
  public FeedItemCellTypeTopicRecommendUgcPlain(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    this.mIsComponentBuilt = true;
    // No title or content is built, so the cell carries only what the header and extra info show.
    return buildHeader(this.mHeaderRef, this.mHeaderType).buildExtraInfo().buildFooter().buildDivider();
  }
  
  @Override
  public FeedItemCell layoutComponent()
  {
    try
    {
      if (!this.mIsComponentBuilt) {
        // This Exception is caught below and rethrown unchanged by sneakyThrow, so a caller that
        // skips buildComponent fails here.
        throw new Exception("layoutComponent() must after buildComponent()!");
      }
      LinearLayout localLinearLayout = new LinearLayout(this.mContext);
      localLinearLayout.setOrientation(1);
      localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      if (this.mHeaderView != null) {
        localLinearLayout.addView(this.mHeaderView);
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
  public FeedItemCell buildCustomComponent()
  {
    return null;
  }
  
  @Override
  public FeedItemCell bindData()
  {
    super.bindData();
    // After the base binding, only the header and the extra info are refreshed with the model.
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
