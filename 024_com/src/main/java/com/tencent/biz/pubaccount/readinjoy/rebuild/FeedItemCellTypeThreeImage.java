/*
 * Builds a list row that stacks a three-image content block above the title and info line, with
 * optional headers before them and jump, comment, divider and last-read parts after. prepareBuild
 * marks the cell built and creates the parts through buildCommon. buildLayout adds each non-null
 * part in a fixed order to a vertical LinearLayout and passes it to setConvertView.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentThree;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeThreeImage
  extends FeedItemCell
{
  public FeedItemCellTypeThreeImage(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentThree(this.context);
    return this;
  }
  
  @Override
  public FeedItemCell buildFooter()
  {
    return null;
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    if (!this.built) {
      // Calling this before prepareBuild throws the checked Exception through sneakyThrow.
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
    // The content is added only when it is a ComponentContentThree.
    if ((this.contentComponent != null) && ((this.contentComponent instanceof ComponentContentThree))) {
      localLinearLayout.addView((ComponentContentThree)this.contentComponent);
    }
    // Unlike the small and big cells, the title here is added on its own, below the content,
    // whether or not the content exists.
    if (this.title != null) {
      localLinearLayout.addView(this.title);
    }
    if (this.info != null) {
      localLinearLayout.addView(this.info);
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
    // The unchecked, erased cast lets the Exception escape as it is.
    throw (T)paramThrowable;
  }
}
