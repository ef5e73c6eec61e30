/*
 * Shows the title row of the "my story" section. It shows a placeholder image and a visible hint
 * view while the daily story list is empty, and the current user's avatar otherwise. The
 * constructor gets the daily list manager from SuperManager, registers an observer with it, and
 * takes the list's emptiness at that moment as the starting flag. onDestroy removes that observer
 * again. The static isEmpty and setEmpty methods let code outside the class read and change the
 * flag that bindView consults.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.MyStoryDailyListDataManager;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.MyStoryDailyListDataManager$DataObserver;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.view.segment.SegmentView;

import unnamed.TitleClickListener;
import unnamed.TitleDataObserver;
import unnamed.TitleViewHolder;

public class MyStoryTitleSegment
  extends SegmentView
{
  /**
   * Field initializers run before the constructor body, so the listener and the observer are built
   * with this before context and dailyListManager are assigned.
   */
  private View.OnClickListener clickListener = new TitleClickListener(this);
  private final Context context;
  private MyStoryDailyListDataManager dailyListManager;
  private MyStoryDailyListDataManager$DataObserver dataObserver = new TitleDataObserver(this);
  private boolean empty;
  
  public static boolean isEmpty(MyStoryTitleSegment paramSegment)
  {
    return paramSegment.empty;
  }
  
  /**
   * Returns the value just stored, so a caller can set the flag and use it in one expression.
   */
  public static boolean setEmpty(MyStoryTitleSegment paramSegment, boolean paramEmpty)
  {
    paramSegment.empty = paramEmpty;
    return paramEmpty;
  }
  
  public MyStoryTitleSegment(Context paramContext)
  {
    super(paramContext);
    // The check runs after super(paramContext), so the superclass has already received the null
    // before this exception is thrown.
    if (paramContext == null) {
      throw new IllegalArgumentException("Context should not be null");
    }
    this.context = paramContext;
    this.dailyListManager = ((MyStoryDailyListDataManager)SuperManager.getManager(23));
    this.dailyListManager.addObserver(this.dataObserver);
    // Emptiness is sampled once here; it changes afterwards only through setEmpty.
    this.empty = this.dailyListManager.getListData().list.isEmpty();
  }
  
  @Override
  public View bindView(int paramInt, BaseViewHolder paramBaseViewHolder, ViewGroup paramViewGroup)
  {
    // Rejects any holder that did not come from createViewHolder, including null; the message then
    // names the holder's class, or the word "null".
    if (!(paramBaseViewHolder instanceof TitleViewHolder)) {
      throw new IllegalArgumentException("viewHolder illegal " + (paramBaseViewHolder != null ? paramBaseViewHolder.getClass().getName() : "null"));
    }
    ImageView localImageView = (ImageView)paramBaseViewHolder.findView(2131363876);
    View localView = paramBaseViewHolder.findView(2131366401);
    // An empty list gives the placeholder drawable and VISIBLE (0) for the second view; a
    // non-empty list loads the current uin's avatar and sets the view GONE (8).
    if (this.empty)
    {
      localImageView.setImageResource(2130842527);
      localView.setVisibility(0);
    }
    else
    {
      UIUtils.setAvatar(localImageView, QQStoryContext.getInstance().getCurrentUin(), 1, true);
      localView.setVisibility(8);
    }
    return paramBaseViewHolder.getView();
  }
  
  @Override
  public BaseViewHolder createViewHolder(int paramInt, ViewGroup paramViewGroup)
  {
    View localView = LayoutInflater.from(this.context).inflate(2130970400, paramViewGroup, false);
    // The click listener is attached to the root of every row inflated here, so a tap anywhere on
    // the row reaches it.
    localView.setOnClickListener(this.clickListener);
    return new TitleViewHolder(localView);
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Unregisters the observer so the shared manager no longer holds this segment after
    // destruction.
    this.dailyListManager.deleteObserver(this.dataObserver);
  }
  
  @Override
  public String getSegmentName()
  {
    return "MyStoryTitleSegment";
  }
  
  @Override
  public int getViewType()
  {
    return 1;
  }
}
