/*
 * Builds a list row that holds only a special-topic content block, a divider and a last-read
 * marker. prepareBuild marks the cell built and creates the parts through buildMinimal.
 * buildLayout stacks whichever of the three exist vertically and passes the row to setConvertView.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSpecialTopic;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeSpecialTopic
  extends FeedItemCell
{
  public FeedItemCellTypeSpecialTopic(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentSpecialTopic(this.context);
    return this;
  }
  
  @Override
  public FeedItemCell buildFooter()
  {
    // Adds no footer and returns null, so callers cannot chain on the result.
    return null;
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    if (!this.built) {
      // Throws the checked Exception through sneakyThrow when prepareBuild has not yet run.
      throw sneakyThrow(new Exception("buildComponent() must after buildComponent()!"));
    }
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    // The content is added only when it is a ComponentContentSpecialTopic.
    if ((this.contentComponent != null) && ((this.contentComponent instanceof ComponentContentSpecialTopic))) {
      localLinearLayout.addView((ComponentContentSpecialTopic)this.contentComponent);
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
    return buildMinimal();
  }
  
  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // The unchecked, erased cast lets the Exception escape as it is.
    throw (T)paramThrowable;
  }
}
