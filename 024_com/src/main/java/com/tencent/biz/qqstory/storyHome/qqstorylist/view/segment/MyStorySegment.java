/*
 * Backs the "my story" row of the story list. The constructor takes the app runtime from
 * QQStoryContext and computes the width left for content. createViewHolder inflates the row layout
 * and keeps the new holder in a field. bindView returns that holder's view. onRecycle uses the
 * stored holder to clear an image view's tag, and setData swaps in a new MyStorys value.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.storyHome.qqstorylist.MyStorys;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.view.segment.SegmentView;

import mqq.app.AppRuntime;

public class MyStorySegment extends SegmentView
{
  public static final String KEY = "my_story";
  private static final StringBuilder sharedBuilder = new StringBuilder();
  private AppRuntime appRuntime;
  private float contentWidth;
  protected MyStorys storys = new MyStorys();
  private String tag = "MyStorySegment";
  protected BaseViewHolder viewHolder;
  
  public MyStorySegment(Context paramContext)
  {
    super(paramContext);
    QQStoryContext.getInstance();
    this.appRuntime = QQStoryContext.getAppRuntime();
    // Content width is the screen width minus 112 dp converted to pixels; on a 1080 px wide screen
    // at density 3 that is 1080 - 336 = 744.
    this.contentWidth = (UIUtils.getScreenWidth(paramContext) - UIUtils.dp2px(paramContext, 112.0F));
  }
  
  private void bindHolder(BaseViewHolder paramBaseViewHolder) {}
  
  @Override
  public View bindView(int paramInt, BaseViewHolder paramBaseViewHolder, ViewGroup paramViewGroup)
  {
    bindHolder(paramBaseViewHolder);
    return paramBaseViewHolder.getView();
  }
  
  @Override
  public BaseViewHolder createViewHolder(int paramInt, ViewGroup paramViewGroup)
  {
    View localView = LayoutInflater.from(this.segmentContext).inflate(2130970465, paramViewGroup, false);
    // Only the most recently created holder is remembered, so onRecycle can reach nothing older
    // than it.
    this.viewHolder = new BaseViewHolder(localView);
    return this.viewHolder;
  }
  
  @Override
  public String getSegmentName()
  {
    return "my_story";
  }
  
  @Override
  public int getViewType()
  {
    return 1;
  }
  
  @Override
  public void onRecycle()
  {
    super.onRecycle();
    // Both checks guard recycling: before any holder exists, or when the layout has no view with
    // that id, recycling does nothing beyond the superclass work.
    if (this.viewHolder != null)
    {
      ImageView localImageView = (ImageView)this.viewHolder.findView(2131370501);
      if (localImageView != null) {
        localImageView.setTag(null);
      }
    }
  }
  
  @Override
  public void setData(Object paramObject)
  {
    // A non-MyStorys argument throws ClassCastException, which is caught and printed, so the
    // previous storys value stays; a null argument is accepted and sets storys to null.
    try
    {
      this.storys = ((MyStorys)paramObject);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
