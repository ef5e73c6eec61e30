/*
 * Row holder for the group story segment: it owns a TroopStorySimpleAdapter and the horizontal
 * list that shows it. The holder listens for the list's over-scroll past the right edge. It
 * forwards each such event to an optional segment-level listener, adding the row's position, root
 * view, bound data and itself.
 */
package com.tencent.biz.qqstory.troop.activity;

import android.view.View;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary.MyStoryListEventListenerHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView$OnOverScrollRightListener;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class TroopStorySegment$ViewHolder
  extends BaseViewHolder
  implements StoryHomeHorizontalListView$OnOverScrollRightListener
{
  /**
   * Stays null until setOnOverScrollRightListener is called; until then over-scroll events are
   * dropped.
   */
  public TroopStorySegment$OnOverScrollRightListener overScrollListener;
  public final TroopStorySimpleAdapter adapter;
  public final StoryHomeHorizontalListView listView;
  
  public TroopStorySegment$ViewHolder(View paramView, MyStoryListEventListenerHolder paramMyStoryListEventListenerHolder)
  {
    super(paramView);
    PreciseLogCat_raven.getInstance().traceConstructor("+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9d0jOihbWW5met3wXreC2dnxg4gZTx1p7rKZl58Xwyt10SMKb5jfMsguChVm9MFhgRaXEQbJt1TPhuoS71dLOoxFMuTNQduQk=");
    // The holder passed in here becomes the adapter's listener holder. The adapter reads the event
    // listener from it at click time, not at construction.
    this.adapter = new TroopStorySimpleAdapter(paramView.getContext(), paramMyStoryListEventListenerHolder);
    this.listView = ((StoryHomeHorizontalListView)findView(2131369245));
    // The holder registers itself as the list's over-scroll listener, which routes those events
    // through onOverScrollRight below.
    this.listView.setOnOverScrollRightListener(this);
    this.listView.setAdapter(this.adapter);
  }
  
  @Override
  public void onOverScrollRight()
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9d0jOihbWW5met3wXreC2dnxg4gZTx1p47xyTEv02WjmGHtPwNKaBZHCwb9hZXXSQ=");
    if (this.overScrollListener != null) {
      // position and data are the values last bound to this holder, so the callback sees the row
      // as it is bound now.
      this.overScrollListener.onOverScrollRight(this.position, getItemView(), this.data, this);
    }
  }
  
  public void setOnOverScrollRightListener(TroopStorySegment$OnOverScrollRightListener paramOnOverScrollRightListener)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd9d0jOihbWW5met3wXreC2dnxg4gZTx1p4tAdWoQ8yemTC87NX5v1ILV5MOuaLM1PYzOotf3aetzkYdCCuIJymHWPS5mfI0HjXBUBfrOmHBEg==");
    this.overScrollListener = paramOnOverScrollRightListener;
  }
}
