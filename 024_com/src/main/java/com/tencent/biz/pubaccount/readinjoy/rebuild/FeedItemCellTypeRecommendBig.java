/*
 * Builds and fills a list row for a recommendation feed item whose large content block and title
 * are wrapped together in one padded, clickable card. prepareBuild marks the cell built and
 * creates its parts. buildLayout then stacks the non-null parts into a vertical row and hands the
 * row to setConvertView. bindData pushes the item's data into the header, source and social parts.
 * buildLayout depends on prepareBuild having run first.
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

import unnamed.RecommendBigClickListener;

public class FeedItemCellTypeRecommendBig
  extends FeedItemCell
{
  public FeedItemCellTypeRecommendBig(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentBig(this.context);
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
    // built is set only by prepareBuild, so calling buildLayout before it throws the checked
    // Exception through sneakyThrow.
    if (!this.built) {
      throw sneakyThrow(new Exception("buildComponent() must after buildComponent()!"));
    }
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    // Orientation 1 is LinearLayout.VERTICAL; -1 and -2 below are MATCH_PARENT and WRAP_CONTENT,
    // so the row fills the list width and wraps its height.
    localLinearLayout.setOrientation(1);
    localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
    if (this.recommendHeader != null) {
      localLinearLayout.addView(this.recommendHeader);
    }
    // The card is built only when the content is a ComponentContentBig and a title exists;
    // otherwise neither is added, so a missing title also hides the content.
    if ((this.contentComponent != null) && ((this.contentComponent instanceof ComponentContentBig)) && (this.title != null))
    {
      RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
      localRelativeLayout.setPadding(AIOUtils.dpToPx(12.0F, this.context.getResources()), 0, AIOUtils.dpToPx(12.0F, this.context.getResources()), 0);
      LinearLayout localLinearLayout2 = new LinearLayout(this.context);
      localLinearLayout2.setOrientation(1);
      localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      // Inside the card the content sits on top and a row holding the title sits below it.
      localLinearLayout2.addView((ComponentContentBig)this.contentComponent);
      RelativeLayout localRelativeLayout2 = new RelativeLayout(this.context);
      localRelativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
      localLinearLayout2.addView(localRelativeLayout2);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 15 is RelativeLayout.CENTER_VERTICAL, which centres the title vertically in its row.
      localLayoutParams.addRule(15);
      this.title.setLayoutParams(localLayoutParams);
      localRelativeLayout2.addView(this.title);
      localLinearLayout2.setBackgroundResource(2130841409);
      // The click target is the whole card, content and title together, not either view alone.
      localLinearLayout2.setOnClickListener(new RecommendBigClickListener(this));
      localRelativeLayout.addView(localLinearLayout2);
      localLinearLayout.addView(localRelativeLayout);
    }
    if (this.ugcSource != null) {
      localLinearLayout.addView(this.ugcSource);
    }
    if (this.socialOperation != null) {
      localLinearLayout.addView(this.socialOperation);
    }
    if (this.divider != null) {
      localLinearLayout.addView(this.divider);
    }
    if (this.lastRead != null) {
      localLinearLayout.addView(this.lastRead);
    }
    // Parts are added in the order header, card, source, social bar, divider, last-read.
    setConvertView(localLinearLayout);
    return this;
  }
  
  @Override
  public FeedItemCell bindData()
  {
    // The base class binds first; only the extra parts this type creates are bound here, and each
    // is skipped when null.
    super.bindData();
    if (this.recommendHeader != null) {
      this.recommendHeader.bindData(this.data);
    }
    if (this.ugcSource != null) {
      this.ugcSource.bindData(this.data);
    }
    if (this.socialOperation != null) {
      this.socialOperation.bindData(this.data);
    }
    return this;
  }
  
  @Override
  public FeedItemCell prepareBuild()
  {
    // built is set before any part is created; the chain passes the adapter and face decoder to
    // the header and then creates the social bar, divider, last-read marker, title, content and
    // source.
    this.built = true;
    return buildRecommendHeader(this.adapter, this.faceDecoder).buildSocialOperation().buildDivider().buildLastRead().buildTitle().buildContent().buildUgcSource();
  }
  
  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable) throws T
  {
    // The cast to T is unchecked and erased, so the original Exception escapes unchanged; the
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T)paramThrowable;
  }
}
