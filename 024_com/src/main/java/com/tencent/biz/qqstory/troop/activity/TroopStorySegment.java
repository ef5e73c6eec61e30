/*
 * Shows a list segment with one row per troop and that troop's stories: its name, avatar, the time
 * of its first story, a video count and an inner list fed through the row's adapter. setData
 * stores an ArrayList of TroopStorySnapListEntity entries, and getItemCount exposes its size only
 * while the segment is visible. createViewHolder inflates each row and wires its listeners, which
 * reach this segment's event listener through the static accessors. getView binds the entry at a
 * position by reading snapList directly, so setData must run before any row is bound. The
 * constructor resolves the app interface and the two managers once, and every bind reuses them.
 */
package com.tencent.biz.qqstory.troop.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.base.preload.storylist.UserClickManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary.MyStoryListEventListenerHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.SegmentView;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.theme.ThemeUtil;

import java.util.ArrayList;

import unnamed.TroopStorySegmentActionListener;
import unnamed.TroopStorySegmentItemListener;
import unnamed.TroopStorySegmentLayoutRunnable;

public class TroopStorySegment
  extends SegmentView
  implements MyStoryListEventListenerHolder
{
  /**
   * Each element is cast to TroopStorySnapListEntity in getView. The list is only assigned by
   * setData and stays null until then.
   */
  public ArrayList snapList;
  public final String title;
  public final QQAppInterface app;
  protected final TroopManager troopManager;
  protected final UserClickManager userClickManager;
  
  // Accessors for the event listener, used by the listener classes outside this package.
  public static MyStoryListEventListener getActionEventListener(TroopStorySegment paramTroopStorySegment)
  {
    return paramTroopStorySegment.eventListener;
  }
  
  public static MyStoryListEventListener getItemEventListener(TroopStorySegment paramTroopStorySegment)
  {
    return paramTroopStorySegment.eventListener;
  }
  
  public static MyStoryListEventListener getLayoutEventListener(TroopStorySegment paramTroopStorySegment)
  {
    return paramTroopStorySegment.eventListener;
  }
  
  /**
   * paramString becomes the fixed title returned by getTitle. The app, the troop manager and the
   * user click manager are looked up here once.
   */
  public TroopStorySegment(Context paramContext, String paramString)
  {
    super(paramContext);
    PreciseLogCat_raven.getInstance().traceConstructor("+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd+YRZGkLt2JiK3fO8Ls5/zqCHiaxLAmwCWj2gMHxe6wsxozx9govtySLsIarWCOlUc=");
    this.title = paramString;
    this.app = PlayModeUtils.getAppInterface();
    this.troopManager = ((TroopManager)this.app.getManager(51));
    this.userClickManager = ((StoryManager)SuperManager.getManager(5)).getStoryListPreloader().getUserClickManager();
  }
  
  @Override
  public int getItemCount()
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd8m4h+hQ4Ir3wcENiz0lTDbnivA/P4xVL0=");
    // Returns zero while hidden or before setData, so no row is bound in either case.
    if ((this.visible) && (this.snapList != null)) {
      return this.snapList.size();
    }
    return 0;
  }
  
  @Override
  public String getTitle()
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd8m4h+hQ4Ir32MH6azGvNnx");
    return this.title;
  }
  
  /**
   * Every row's holder serves as its own click and long-click listener. The over-scroll and item
   * listeners are given this segment.
   */
  @Override
  public BaseViewHolder createViewHolder(int paramInt, ViewGroup paramViewGroup)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd8JLrDiNS507cPY4p09azjzveq3839zDT9IPFQyOUVxvg==");
    View localView = LayoutInflater.from(this.context).inflate(2130970136, paramViewGroup, false);
    TroopStorySegment$ViewHolder localViewHolder = new TroopStorySegment$ViewHolder(localView, this);
    localView.setOnClickListener(localViewHolder);
    localView.setOnLongClickListener(localViewHolder);
    localViewHolder.setOnOverScrollRightListener(new TroopStorySegmentActionListener(this));
    localViewHolder.setItemListener(new TroopStorySegmentItemListener(this));
    return localViewHolder;
  }
  
  @Override
  public View getView(int paramInt, BaseViewHolder paramBaseViewHolder, ViewGroup paramViewGroup)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd/gT+ymxGZCXermACF/pgyshGEVnXf5HO3rKZl58Xwyt7u3BTkuAt5HSDxUMjlFcb4=");
    // The cast assumes the holder was made by createViewHolder.
    TroopStorySegment$ViewHolder localViewHolder = (TroopStorySegment$ViewHolder)paramBaseViewHolder;
    TextView localNameView = (TextView)localViewHolder.findView(2131369240);
    TextView localTimeView = (TextView)localViewHolder.findView(2131369242);
    TextView localTextView = (TextView)localViewHolder.findView(2131369244);
    ImageView localImageView1 = (ImageView)localViewHolder.findView(2131369239);
    ImageView localImageView2 = (ImageView)localViewHolder.findView(2131369241);
    TroopStorySimpleAdapter localTroopStorySimpleAdapter = localViewHolder.adapter;
    View localView = localViewHolder.findView(2131369246);
    // The entry at paramInt may be null; the row then shows an error label and drops the recycled
    // troop's data and thumbnails.
    TroopStorySnapListEntity localTroopStorySnapListEntity = (TroopStorySnapListEntity)this.snapList.get(paramInt);
    if (localTroopStorySnapListEntity == null)
    {
      SLog.e("TroopStorySegment", "friendsStory.getStoryItem(%d) is null!", Integer.valueOf(paramInt));
      localNameView.setText("数据错误-" + paramInt);
      paramBaseViewHolder.data = null;
      localTroopStorySimpleAdapter.setData(0L, null);
      return paramBaseViewHolder.getItemView();
    }
    paramBaseViewHolder.data = localTroopStorySnapListEntity;
    // Caps the name width at 160 dp, converted to pixels for the screen density.
    localNameView.setMaxWidth(UIUtils.dip2px(this.context, 160.0F));
    // A troop uin of zero or below gets a placeholder name and no avatar, since no name or face
    // can be looked up.
    if (localTroopStorySnapListEntity.mTroopUin <= 0L)
    {
      localNameView.setText("外星群?");
      localImageView1.setImageDrawable(null);
    }
    else
    {
      localNameView.setText(this.troopManager.getTroopName("" + localTroopStorySnapListEntity.mTroopUin));
      localImageView1.setImageDrawable(this.app.getTroopFaceDrawable("" + localTroopStorySnapListEntity.mTroopUin));
    }
    // The second image is hidden (8 is View.GONE) on every bind.
    localImageView2.setVisibility(8);
    // Only the first story's time is shown, and mCreateTime is scaled by 1000 before formatting:
    // 1500 becomes 1,500,000. With a null or empty story list the time view keeps whatever text it
    // already had.
    if ((localTroopStorySnapListEntity.mStoryList != null) && (localTroopStorySnapListEntity.mStoryList.size() > 0)) {
      localTimeView.setText(StoryListUtils.formatTime(((StoryVideoItem)localTroopStorySnapListEntity.mStoryList.get(0)).mCreateTime * 1000L));
    }
    int i;
    // If the avatar view is absent, 39 dp in pixels serves as the reference height instead of the
    // avatar's height.
    if (localImageView1 == null) {
      i = UIUtils.dp2px(this.context, 39.0F);
    } else {
      i = localImageView1.getHeight();
    }
    // The total count is formatted by formatCount and followed by a fixed suffix.
    localTextView.setText(UIUtils.formatCount(localTroopStorySnapListEntity.mTotalCount) + "个小视频");
    // Vertically center the count text against the avatar, once both are measured.
    if ((localTextView.getHeight() != 0) && (i != 0))
    {
      // Top margin is half the height difference, rounded down by integer division: a 121 px
      // avatar and 40 px text give (121 - 40) / 2 = 40.
      int j = (i - localTextView.getHeight()) / 2;
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localTextView.getLayoutParams();
      // Without existing params, new wrap_content params (-2 for both sides) are created so the
      // margin can still be set.
      if (localLayoutParams == null) {
        localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      }
      // Only the top margin changes; the left, right and bottom margins are carried over.
      localLayoutParams.setMargins(localLayoutParams.leftMargin, j, localLayoutParams.rightMargin, localLayoutParams.bottomMargin);
      localTextView.setLayoutParams(localLayoutParams);
    }
    else
    {
      // A zero height means a view is not measured yet, so the avatar and text views go to a
      // runnable posted on the text view, which runs later on the UI thread.
      localTextView.post(new TroopStorySegmentLayoutRunnable(this, localImageView1, localTextView));
    }
    // Returns the inner list to its first item, so a reused row does not keep the scroll position
    // of the troop it showed before.
    localViewHolder.listView.setSelection(0);
    localTroopStorySimpleAdapter.setData(localTroopStorySnapListEntity.mTroopUin, localTroopStorySnapListEntity.mStoryList);
    // The night-theme background is set only here; in other themes this bind leaves the view's
    // background untouched.
    if (ThemeUtil.isNowThemeIsNight(this.app, false, null)) {
      localView.setBackgroundColor(this.context.getResources().getColor(2131494001));
    }
    return localViewHolder.getItemView();
  }
  
  /**
   * Accepts an ArrayList or null. Null leaves the current list unchanged, and any other type
   * throws a RuntimeException. Elements are not checked here, so a wrong element type fails only
   * at the cast in getView.
   */
  @Override
  public void setData(Object paramObject)
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd+G6TeYHwurJ/cVdBWJRvwBvooKsTuj0XY=");
    if (paramObject != null)
    {
      if (!(paramObject instanceof ArrayList)) {
        throw new RuntimeException("TroopStorySegment error! Wrong Data!");
      }
      try
      {
        this.snapList = ((ArrayList)paramObject);
      }
      catch (ClassCastException localClassCastException)
      {
        throw new RuntimeException("TroopStorySegment error! Wrong Data 2!");
      }
    }
  }
  
  /**
   * Returns the same field that the three static accessors return.
   */
  @Override
  public MyStoryListEventListener getEventListener()
  {
    PreciseLogCat_raven.getInstance().traceMethod(this, "+YOKDqVdCPHOqS/5ef0hC1sE0mjYDDhuk6YgyFPiqNsfsREdFhBDjzwcrKop4U9WrRqXdecupd8m4h+hQ4Ir37Z9zDpOyiw6LL0lpjGqjEA=");
    return this.eventListener;
  }
}
