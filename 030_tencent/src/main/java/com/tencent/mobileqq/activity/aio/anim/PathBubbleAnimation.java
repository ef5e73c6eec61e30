/*
 * Plays one path-bubble animation over a chat list item. start takes a bubble id, a message id and
 * a Pair holding the bubble's CommonAttrs; it builds a frame drawable and an AnimPathBubbleImpl
 * and hands both to the base PathAnimation. onLayout advances every running item per layout pass,
 * and onScroll shifts running views by the scroll offset. Either one posts a task when the last
 * checked view has left the list's bounds, and clear and stop tear down views and bitmaps.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.bubble.ChatXListView;
import com.tencent.util.Pair;

import unnamed.PathBubbleRefreshTask;
import unnamed.PathBubbleOffsetTask;

public class PathBubbleAnimation
  extends PathAnimation
{
  public static final String TAG = PathBubbleAnimation.class.getSimpleName();
  /**
   * Together with lastBubbleId, this identifies the running animation, so a repeated start for the
   * same message and bubble is ignored.
   */
  private long lastMessageId;
  private View extraView;
  private BaseBubbleBuilder.ViewHolder viewHolder;
  private AnimationPath animationPath;
  private VipPathBubbleAnimationDrawable bubbleDrawable;
  private BubbleInfo.CommonAttrs commonAttrs;
  private int lastBubbleId;
  private View anchorView;
  private int itemPosition;
  private boolean active = true;
  private Resources resources;
  /**
   * Created in the constructor, so it posts to the looper of the thread that builds this object.
   */
  private Handler handler;
  
  public PathBubbleAnimation(int type, AIOAnimationConatiner conatiner, ChatXListView chatListView)
  {
    super(type, conatiner, chatListView);
    this.resources = chatListView.getResources();
    this.handler = new Handler();
  }
  
  @Override
  protected boolean start(Object... params)
  {
    // params must be exactly an Integer bubble id, a Long message id and a Pair; any other length
    // returns false.
    int bubbleId = ((Integer)params[0]).intValue();
    long messageId = ((Long)params[1]).longValue();
    if (3 == params.length)
    {
      this.itemPosition = AIOUtils.findPositionById(messageId, this.listView.getChatAdapter());
      this.viewHolder = ((BaseBubbleBuilder.ViewHolder)AIOUtils.getHolder(AIOUtils.getViewAtPosition(this.listView, this.itemPosition)));
      // Only a different message or bubble restarts; the same pair returns false without touching
      // the running animation.
      if ((messageId != this.lastMessageId) || (this.lastBubbleId != bubbleId))
      {
        Pair pair = (Pair)params[2];
        if ((pair == null) || (pair.first == null) || (((BubbleInfo.CommonAttrs)pair.first).framePaths == null)) {
          return false;
        }
        // The previous animation is torn down and the ids are replaced before the row check below,
        // so they change even if nothing starts.
        clear();
        this.lastMessageId = messageId;
        this.lastBubbleId = bubbleId;
        this.commonAttrs = ((BubbleInfo.CommonAttrs)pair.first);
        this.bubbleDrawable = new VipPathBubbleAnimationDrawable(this.resources, this.commonAttrs);
        this.bubbleDrawable.loadFrames(this.commonAttrs.framePaths, this.commonAttrs.frameInterval);
        Drawable[] drawables = new Drawable[1];
        drawables[0] = this.bubbleDrawable;
        int count = drawables.length;
        if ((this.viewHolder != null) && (this.viewHolder.contentView != null))
        {
          this.animationPath = new AnimPathBubbleImpl(this.listView, this.itemPosition, this.commonAttrs, this.bubbleDrawable);
          // The base start receives the one-element drawable array, its count, a 0 delay and the
          // path.
          return super.start(new Object[] { drawables, Integer.valueOf(count), Long.valueOf(0L), this.animationPath });
        }
      }
    }
    return false;
  }
  
  protected boolean onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Refreshes the path's views first, because layout can rebind or recycle the row.
    if (this.animationPath != null) {
      this.animationPath.prepare(changed, left, top, right, bottom);
    }
    if ((this.valuesList != null) && (this.valuesList.size() > 0))
    {
      long now = AnimationUtils.currentAnimationTimeMillis();
      boolean outOfView = false;
      int i = 0;
      while (i < this.valuesList.size())
      {
        AnimationPath.Values values = (AnimationPath.Values)this.valuesList.get(i);
        if (values.running)
        {
          // Passes the time since this item started; the path itself turns that into a per-frame
          // delta.
          values.path.getPosition(now - values.startTime, values);
          super.updateView(values.view, values);
          // only the last running item's visibility decides whether a refresh is posted
          if (values.view != null) {
            outOfView = (values.view.getBottom() <= 0) || (values.view.getTop() >= this.listView.getHeight());
          }
        }
        i += 1;
      }
      if (outOfView) {
        this.handler.post(new PathBubbleRefreshTask(this));
      }
      // Returns true whenever items exist, even when none are running.
      return true;
    }
    return false;
  }
  
  public void clear()
  {
    super.reset();
    if (this.bubbleDrawable != null) {
      this.bubbleDrawable.release();
    }
    int i;
    if (this.valuesList != null)
    {
      i = 0;
      while (i < this.valuesList.size())
      {
        AnimationPath.Values values = (AnimationPath.Values)this.valuesList.get(i);
        if (values.view != null) {
          // removeViewInLayout does not request a new layout; the single invalidate below redraws
          // the container.
          this.container.removeViewInLayout(values.view);
        }
        i += 1;
      }
    }
    if (this.extraView != null) {
      this.container.removeViewInLayout(this.extraView);
    }
    this.container.invalidate();
  }
  
  protected void onScroll(int offset)
  {
    if ((this.valuesList == null) || (this.valuesList.size() <= 0)) {
      return;
    }
    boolean outOfView = false;
    int i = 0;
    while (i < this.valuesList.size())
    {
      AnimationPath.Values values = (AnimationPath.Values)this.valuesList.get(i);
      View view = values.view;
      if (values.running)
      {
        // Moves the drawn view with the list content by the scroll offset.
        view.offsetTopAndBottom(offset);
        if (values.view != null) {
          outOfView = (values.view.getBottom() <= 0) || (values.view.getTop() >= this.listView.getHeight());
        }
      }
      i += 1;
    }
    if (outOfView) {
      this.handler.post(new PathBubbleOffsetTask(this));
    }
  }
  
  public void stop()
  {
    clear();
  }
}
