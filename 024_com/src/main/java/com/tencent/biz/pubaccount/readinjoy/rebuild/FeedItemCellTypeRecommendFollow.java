/*
 * Builds a list row whose content view type is given at construction as a Class and created by
 * reflection, followed by a divider and a last-read marker. prepareBuild creates those three
 * parts, and buildLayout stacks them vertically and passes the row to setConvertView.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.widget.AbsListView;

public class FeedItemCellTypeRecommendFollow<T extends View>
  extends FeedItemCell
{
  /**
   * Class that buildContent instantiates; it needs a public constructor taking a Context.
   */
  private Class<T> viewClass;
  
  FeedItemCellTypeRecommendFollow(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter, Class<T> paramClass)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
    this.viewClass = paramClass;
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    try
    {
      // getConstructor finds only public constructors; any failure here, including the cast to
      // ComponentView, is caught below.
      this.contentComponent = ((ComponentView)this.viewClass.getConstructor(new Class[] { Context.class }).newInstance(new Object[] { this.context }));
    }
    catch (Exception localException)
    {
      // On failure contentComponent keeps its previous value and the cell is still returned.
      localException.printStackTrace();
    }
    return this;
  }
  
  @Override
  public FeedItemCell buildFooter()
  {
    return this;
  }
  
  @Override
  public FeedItemCell buildLayout()
  {
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    // The match is on the exact class, so an instance of a subclass of viewClass is not added.
    // Unlike the other cells, this method has no built guard.
    if ((this.contentComponent != null) && (this.contentComponent.getClass().equals(this.viewClass))) {
      localLinearLayout.addView((View)this.contentComponent);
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
  public FeedItemCell bindData()
  {
    super.bindData();
    return this;
  }
  
  @Override
  public FeedItemCell prepareBuild()
  {
    this.built = true;
    return buildContent().buildDivider().buildLastRead();
  }
}
