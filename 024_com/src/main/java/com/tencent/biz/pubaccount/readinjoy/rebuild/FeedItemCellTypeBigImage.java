/*
 * Builds a feed list cell whose content area is a large-image component. buildContent supplies
 * that component, and buildComponent marks the cell as built and hands off to the inherited
 * buildBaseComponents. createConvertView then stacks the cell's parts vertically into one
 * LinearLayout and stores it as the convert view.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentBig;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeBigImage
  extends FeedItemCell
{
  public FeedItemCellTypeBigImage(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildComponent()
  {
    // createConvertView checks this flag, so buildComponent has to run before any convert view can
    // be made.
    this.built = true;
    return buildBaseComponents();
  }
  
  @Override
  public FeedItemCell createConvertView()
  {
    try
    {
      // If buildComponent has not run, the exception is rethrown unchecked through sneakyThrow.
      if (!this.built) {
        throw new Exception("buildComponent() must after buildComponent()!");
      }
    }
    catch (Exception localException)
    {
      // passes the checked exception on without declaring it
      throw FeedItemCellTypeBigImage.<RuntimeException>sneakyThrow(localException);
    }
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    // Orientation 1 is LinearLayout.VERTICAL, so parts stack top to bottom in the order added
    // below. The layout params -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    // Each part is added only when non-null, so a missing part leaves no gap.
    if (this.specialTopicHeader != null) {
      localLinearLayout.addView(this.specialTopicHeader);
    }
    if (this.friendRecommendHeader != null) {
      localLinearLayout.addView(this.friendRecommendHeader);
    }
    // The content is added only when it is a ComponentContentBig, which buildContent creates.
    if ((this.contentComponent != null) && ((this.contentComponent instanceof ComponentContentBig))) {
      localLinearLayout.addView((ComponentContentBig)this.contentComponent);
    }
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
  public FeedItemCell refreshView()
  {
    return null;
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentBig(this.context);
    return this;
  }
  
  /**
   * T is inferred as RuntimeException at the call, so the compiler accepts the throw. The cast is
   * erased at runtime, so the original exception propagates unchanged. The method never returns
   * normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable)
    throws T
  {
    throw (T)paramThrowable;
  }
}
