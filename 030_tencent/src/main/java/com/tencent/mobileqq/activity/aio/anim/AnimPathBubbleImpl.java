/*
 * Moves a decoration along the edges of one chat bubble, frame by frame, and reports where to draw
 * it. The constructor and prepare find the bubble's content view and its parent from the list item
 * at a fixed position. initPath turns the configured paddings into four edges and sets the start
 * point, direction and speed. getPosition then runs on each frame, recomputes the edges, and hands
 * off to updateHorizontal for path type 10 or updateCircular for path type 11. The last edges and
 * time are kept in targetX, targetY and startTime, so each update moves by the elapsed time and by
 * how far the bubble itself shifted; -1 is returned when the views are gone or the path has
 * finished.
 */
package com.tencent.mobileqq.activity.aio.anim;

import android.view.View;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseBubbleBuilder;
import com.tencent.mobileqq.chat.BubbleInfo;
import com.tencent.mobileqq.bubble.ChatXListView;
import com.tencent.util.VersionUtils;

/**
 * Instances hold per-animation progress, so clone builds a new instance from the same list,
 * position, attributes and drawable instead of copying that progress.
 */
public class AnimPathBubbleImpl
  implements AnimationPath
{
  public static final float BUBBLE_OFFSET_RATIO = 0.13F;
  public static final int NO_RESULT = -1;
  public static final int SIDE_LEFT = 0;
  public static final int SIDE_RIGHT = 1;
  public static final int STATE_IDLE = 0;
  public static final int STATE_ACTIVE = 1;
  public static final int MOVE_HORIZONTAL = 0;
  public static final int MOVE_VERTICAL = 1;
  public static final int MOVE_BOUNCE = 2;
  public static final int MOVE_CIRCLE = 3;
  /**
   * Returned as the non -1 result by getPosition, initPath and both update methods; it is 10 or 16
   * depending on VersionUtils.isNewVersion().
   */
  public static final int SIDE_MARGIN = VersionUtils.isNewVersion() ? 10 : 16;
  public static final String TAG = AnimPathBubbleImpl.class.getName();
  public BubbleInfo.CommonAttrs attrs;
  public int bounceCount = 0;
  public int bubbleType;
  public View bubbleView;
  /**
   * Half the display density, set in the constructor; it scales the insets, radius, paddings and
   * speed.
   */
  public float density = 1.0F;
  /**
   * Scaled distance in pixels between a bubble end and the start or turn point of the path.
   */
  public int edgeInset = 36;
  public View containerView;
  /**
   * Scaled distance from a corner within which updateCircular tilts the rotation and bends the
   * drawn point onto an arc.
   */
  public int arcRadius = 26;
  public int paddingTop;
  public int paddingBottom;
  public int paddingLeft;
  public int paddingRight;
  public int leftEdge;
  public int rightEdge;
  public int topEdge;
  public int bottomEdge;
  /**
   * Edge the circular path is currently travelling: 0 top, 1 right, 2 bottom, 3 left.
   */
  public int lastEdge = 0;
  /**
   * Time of the last accepted frame; zero means getPosition has not run yet.
   */
  public long startTime = 0L;
  /**
   * Pixels moved per unit of elapsed time; its sign gives the direction along the current edge.
   */
  public float speedX;
  /**
   * Left and top edges as of the last accepted frame; the update methods subtract them from the
   * current edges to follow a bubble that has moved, for example by scrolling.
   */
  public int targetX;
  public int targetY;
  public VipPathBubbleAnimationDrawable drawable;
  public ChatXListView listView;
  public int position;
  /**
   * 0 for a received message and 1 for a sent one, taken from holder.message.isSend().
   */
  public int side;
  double randomAngle;
  
  @Override
  public Object clone()
  {
    return onClone();
  }
  
  /**
   * If no holder or content view exists at the position, bubbleView and containerView stay null,
   * and the position methods return -1 until prepare finds them.
   */
  public AnimPathBubbleImpl(ChatXListView chatListView, int itemPosition, BubbleInfo.CommonAttrs commonAttrs, VipPathBubbleAnimationDrawable pathDrawable)
  {
    this.bubbleType = commonAttrs.pathType;
    this.attrs = commonAttrs;
    this.drawable = pathDrawable;
    this.listView = chatListView;
    this.position = itemPosition;
    BaseBubbleBuilder.ViewHolder holder = (BaseBubbleBuilder.ViewHolder)AIOUtils.getHolder(AIOUtils.getViewAtPosition(this.listView, this.position));
    if ((holder != null) && (holder.contentView != null))
    {
      this.side = holder.message.isSend() ? 1 : 0;
      this.bubbleView = holder.contentView;
      this.containerView = ((View)this.bubbleView.getParent());
    }
    // Density is halved before scaling, so a display density of 3.0 gives a factor of 1.5, an
    // arcRadius of 39 and an edgeInset of 54.
    this.density = (chatListView.getContext().getResources().getDisplayMetrics().density / 2.0F);
    this.arcRadius = ((int)(this.arcRadius * this.density));
    this.edgeInset = ((int)(this.edgeInset * this.density));
  }
  
  /**
   * Recomputes the edges from the current layout on each frame, since the bubble can move, then
   * lets the path type advance values. Any path type other than 10 or 11 leaves values untouched
   * and still returns SIDE_MARGIN.
   */
  @Override
  public int getPosition(long time, AnimationPath.Values values)
  {
    // Seeds the clock on the first frame so the first elapsed time is zero and not the whole time
    // value.
    if (this.startTime == 0L) {
      this.startTime = time;
    }
    if ((this.bubbleView == null) || (this.containerView == null)) {
      return -1;
    }
    // Edges are in the container's parent coordinates: the container offset plus the bubble's
    // offset inside it, shrunk by the paddings set in initPath.
    this.leftEdge = (this.containerView.getLeft() + this.bubbleView.getLeft() + this.paddingLeft);
    this.rightEdge = (this.containerView.getLeft() + this.bubbleView.getRight() - this.paddingRight);
    this.topEdge = (this.containerView.getTop() + this.bubbleView.getTop() + this.paddingTop);
    this.bottomEdge = (this.containerView.getTop() + this.bubbleView.getBottom() - this.paddingBottom);
    int state = 0;
    if (this.bubbleType == 10) {
      state = updateHorizontal(time, values);
    } else if (this.bubbleType == 11) {
      state = updateCircular(time, values);
    }
    int result = -1;
    // Only a path that continues stores this frame's edges and time, which become the baselines
    // for the next frame's offset and elapsed time.
    if (state != -1)
    {
      this.targetX = this.leftEdge;
      this.targetY = this.topEdge;
      this.startTime = time;
      result = SIDE_MARGIN;
    }
    return result;
  }
  
  /**
   * Must run after the views are resolved and before the first getPosition, because it fixes the
   * paddings that getPosition reuses on each frame. Each padding is the configured value times
   * density plus the caller's extra amount: a configured 20 at factor 1.5 plus 4 gives 34.
   */
  public int initPath(AnimationPath.Values values, int top, int bottom, int left, int right)
  {
    if ((this.bubbleView == null) || (this.containerView == null)) {
      return -1;
    }
    this.paddingTop = ((int)(this.attrs.animationConfig.paddingTop * this.density + top));
    this.paddingBottom = ((int)(this.attrs.animationConfig.paddingBottom * this.density + bottom));
    this.paddingLeft = ((int)(this.attrs.animationConfig.paddingLeft * this.density + left));
    this.paddingRight = ((int)(this.attrs.animationConfig.paddingRight * this.density + right));
    this.leftEdge = (this.containerView.getLeft() + this.bubbleView.getLeft() + this.paddingLeft);
    this.rightEdge = (this.containerView.getLeft() + this.bubbleView.getRight() - this.paddingRight);
    this.topEdge = (this.containerView.getTop() + this.bubbleView.getTop() + this.paddingTop);
    this.bottomEdge = (this.containerView.getTop() + this.bubbleView.getBottom() - this.paddingBottom);
    // Received bubbles start near the left end, moving right and unflipped; sent bubbles start
    // near the right end, moving left and flipped.
    if (this.side == 0)
    {
      values.flipped = false;
      this.targetX = (this.leftEdge + this.edgeInset);
      this.targetY = this.topEdge;
      this.speedX = (0.13F * this.density);
    }
    else if (this.side == 1)
    {
      values.flipped = true;
      this.targetX = (this.rightEdge - this.edgeInset);
      this.targetY = this.topEdge;
      this.speedX = (-0.13F * this.density);
    }
    values.x = this.targetX;
    values.y = this.targetY;
    values.drawX = values.x;
    values.drawY = values.y;
    // Resets the baselines to the current edges so the first update sees no layout offset.
    this.targetX = this.leftEdge;
    this.targetY = this.topEdge;
    this.randomAngle = (Math.random() * 2.0D * 3.141592653589793D);
    return SIDE_MARGIN;
  }
  
  @Override
  public AnimPathBubbleImpl onClone()
  {
    return new AnimPathBubbleImpl(this.listView, this.position, this.attrs, this.drawable);
  }
  
  /**
   * Finds the views again, for example after a relayout, and clears both on failure so that
   * getPosition and initPath return -1 instead of reading a stale view.
   */
  @Override
  public boolean prepare(boolean changed, int left, int top, int right, int bottom)
  {
    BaseBubbleBuilder.ViewHolder holder = (BaseBubbleBuilder.ViewHolder)AIOUtils.getHolder(AIOUtils.getViewAtPosition(this.listView, this.position));
    if ((holder == null) || (holder.contentView == null))
    {
      this.bubbleView = null;
      this.containerView = null;
      return false;
    }
    this.bubbleView = holder.contentView;
    this.containerView = ((View)this.bubbleView.getParent());
    return true;
  }
  
  /**
   * Walks the rectangle formed by the four edges. A received bubble goes one lap clockwise from
   * the top-left, flips at the start corner, goes one lap back, then stops; a sent bubble mirrors
   * this from the top-right. The corner tests choose lastEdge, the edge decides which axis moves
   * and the sign of speedX, and near the corners the rotation and the drawn point are bent.
   */
  public int updateCircular(long time, AnimationPath.Values values)
  {
    // How far the bubble has moved since the last frame; it is added to the moving coordinate so
    // the path stays attached during scrolling.
    long offsetX = this.leftEdge - this.targetX;
    long offsetY = this.topEdge - this.targetY;
    if (VipPathBubbleAnimationDrawable.STATE_PLAYING == this.drawable.animState)
    {
      // pick the edge the bubble is travelling along, or finish once it is back at the start corner
      if (this.side == 0)
      {
        // Each corner picks the next edge from the direction: an unflipped point at the top-right
        // goes down the right edge (1), and a flipped one coming up the right edge turns left
        // along the top (0).
        if ((values.x >= this.rightEdge) && (values.y <= this.topEdge)) {
          this.lastEdge = !values.flipped ? 1 : 0;
        } else if ((values.x >= this.rightEdge) && (values.y >= this.bottomEdge)) {
          this.lastEdge = values.flipped ? 1 : 2;
        } else if ((values.x <= this.leftEdge) && (values.y >= this.bottomEdge)) {
          this.lastEdge = !values.flipped ? 3 : 2;
        } else if (((values.x <= this.leftEdge + this.edgeInset) && (values.y <= this.topEdge)) || ((values.x <= this.leftEdge) && (values.y <= this.topEdge + this.edgeInset))) {
          // The start zone is edgeInset wide along the top and down the left. An unflipped arrival
          // from the left edge ends a clockwise lap and reverses; a flipped arrival along the top
          // ends the path. At the very start lastEdge is 0 and the point is unflipped, so neither
          // branch fires.
          if ((!values.flipped) && (this.lastEdge == 3))
          {
            this.drawable.setState(2);
            values.flipped = true;
          }
          else if ((values.flipped) && (this.lastEdge == 0))
          {
            this.drawable.setState(Integer.MIN_VALUE);
            return -1;
          }
        }
      }
      else if (this.side == 1)
      {
        if ((values.x <= this.leftEdge) && (values.y <= this.topEdge)) {
          this.lastEdge = !values.flipped ? 0 : 3;
        } else if ((values.x <= this.leftEdge) && (values.y >= this.bottomEdge)) {
          this.lastEdge = !values.flipped ? 3 : 2;
        } else if ((values.x >= this.rightEdge) && (values.y >= this.bottomEdge)) {
          this.lastEdge = values.flipped ? 1 : 2;
        } else if (((values.x >= this.rightEdge - this.edgeInset) && (values.y <= this.topEdge)) || ((values.x >= this.rightEdge) && (values.y <= this.topEdge + this.edgeInset))) {
          // Mirror of the received case: a flipped arrival from the right edge ends the first lap
          // and reverses, and an unflipped arrival along the top ends the path.
          if ((values.flipped) && (this.lastEdge == 1))
          {
            this.drawable.setState(2);
            values.flipped = false;
          }
          else if ((!values.flipped) && (this.lastEdge == 0))
          {
            this.drawable.setState(Integer.MIN_VALUE);
            return -1;
          }
        }
      }
      // Unflipped means clockwise: the speed is positive on the top and right edges, where x and y
      // grow, and negative on the bottom and left edges. Flipping negates all four.
      switch (this.lastEdge)
      {
      case 0: 
      case 1: 
        this.speedX = ((values.flipped ? 1 : -1) * -Math.abs(this.speedX));
        break;
      case 2: 
      case 3: 
        this.speedX = ((values.flipped ? 1 : -1) * Math.abs(this.speedX));
        break;
      default: 
        break;
      }
      // Distance to the nearer vertical and the nearer horizontal edge; a tie counts as the left
      // or top side.
      int distX = Math.min(this.rightEdge - values.x, values.x - this.leftEdge);
      int distY = Math.min(this.bottomEdge - values.y, values.y - this.topEdge);
      int dirX;
      if (distX == values.x - this.leftEdge) {
        dirX = -1;
      } else {
        dirX = 1;
      }
      int dirY;
      if (distY == values.y - this.topEdge) {
        dirY = -1;
      } else {
        dirY = 1;
      }
      // Each edge moves one axis by speed times elapsed time plus the layout offset and pins the
      // other axis. The clamps stop unflipped motion at the next corner, where the tests above
      // change the edge.
      switch (this.lastEdge)
      {
      case 0: 
        values.x = Math.min((int)(offsetX + (values.x + this.speedX * (time - this.startTime))), this.rightEdge);
        values.y = this.topEdge;
        // The rotation tilts up to 45 degrees from the edge angle as the point comes within
        // arcRadius of a corner, using integer division: with arcRadius 39 and distX 13 near the
        // right end, 45*26/39 gives 30.
        values.rotation = (dirX * 45 * (this.arcRadius - Math.min(distX, this.arcRadius)) / this.arcRadius + 0);
        break;
      case 1: 
        values.x = this.rightEdge;
        values.y = Math.min((int)(values.y + this.speedX * (time - this.startTime) + offsetY), this.bottomEdge);
        values.rotation = (dirY * 45 * (this.arcRadius - Math.min(distY, this.arcRadius)) / this.arcRadius + 90);
        break;
      case 2: 
        values.x = Math.max((int)(offsetX + (values.x + this.speedX * (time - this.startTime))), this.leftEdge);
        values.y = this.bottomEdge;
        values.rotation = (180 - dirX * 45 * (this.arcRadius - Math.min(distX, this.arcRadius)) / this.arcRadius);
        break;
      case 3: 
        values.x = this.leftEdge;
        values.y = Math.max((int)(values.y + this.speedX * (time - this.startTime) + offsetY), this.topEdge);
        values.rotation = (270 - dirY * 45 * (this.arcRadius - Math.min(distY, this.arcRadius)) / this.arcRadius);
        break;
      default: 
        break;
      }
      int absDistX = Math.abs(distX);
      int absDistY = Math.abs(distY);
      // while rounding a corner, shift the drawn position onto the arc
      if (values.rotation % 90.0F != 0.0F)
      {
        values.drawX = values.x;
        values.drawY = values.y;
        // The arc point sits halfway into the corner square: at the top-left with arcRadius 39 and
        // 13 px along the top, drawX is left+13+13 and drawY is top+13. A point is moved only if
        // it lies on an edge, so that one distance is zero.
        if ((dirX == -1) && (dirY == -1))
        {
          if (absDistY == 0)
          {
            values.drawX = (this.leftEdge + absDistX + (this.arcRadius - absDistX) / 2);
            values.drawY = (this.topEdge + (this.arcRadius - absDistX) / 2);
          }
          else if (absDistX == 0)
          {
            values.drawX = (this.leftEdge + (this.arcRadius - absDistY) / 2);
            values.drawY = (this.topEdge + absDistY + (this.arcRadius - absDistY) / 2);
          }
        }
        else if ((dirX == -1) && (dirY == 1))
        {
          if (absDistY == 0)
          {
            values.drawX = (this.leftEdge + absDistX + (this.arcRadius - absDistX) / 2);
            values.drawY = (this.bottomEdge - (this.arcRadius - absDistX) / 2);
          }
          else if (absDistX == 0)
          {
            values.drawX = (this.leftEdge + (this.arcRadius - absDistY) / 2);
            values.drawY = (this.bottomEdge - absDistY - (this.arcRadius - absDistY) / 2);
          }
        }
        else if ((dirX == 1) && (dirY == -1))
        {
          if (absDistY == 0)
          {
            values.drawX = (this.rightEdge - absDistX - (this.arcRadius - absDistX) / 2);
            values.drawY = (this.topEdge + (this.arcRadius - absDistX) / 2);
          }
          else if (absDistX == 0)
          {
            values.drawX = (this.rightEdge - (this.arcRadius - absDistY) / 2);
            values.drawY = (this.topEdge + absDistY + (this.arcRadius - absDistY) / 2);
          }
        }
        else if ((dirX == 1) && (dirY == 1))
        {
          if (absDistY == 0)
          {
            values.drawX = (this.rightEdge - absDistX - (this.arcRadius - absDistX) / 2);
            values.drawY = (this.bottomEdge - (this.arcRadius - absDistX) / 2);
          }
          else if (absDistX == 0)
          {
            values.drawX = (this.rightEdge - (this.arcRadius - absDistY) / 2);
            values.drawY = (this.bottomEdge - absDistY - (this.arcRadius - absDistY) / 2);
          }
        }
      }
      else
      {
        values.drawX = values.x;
        values.drawY = values.y;
      }
    }
    else
    {
      // While not playing, the drawn point only follows the bubble's vertical shift.
      values.y = (values.drawY = (int)(values.drawY + offsetY));
    }
    return SIDE_MARGIN;
  }
  
  /**
   * Moves the point back and forth along the top edge between the two inset ends. Each return to
   * the starting end adds one to bounceCount, and the path ends when the count equals
   * attrs.loopCount, so a loopCount of 3 ends on the third return. The drawn y is pinned to the
   * top edge on every frame, playing or not.
   */
  public int updateHorizontal(long time, AnimationPath.Values values)
  {
    long offsetX = this.leftEdge - this.targetX;
    long offsetY = this.topEdge - this.targetY;
    values.drawY = this.topEdge;
    if (VipPathBubbleAnimationDrawable.STATE_PLAYING == this.drawable.animState)
    {
      // The direction is worked out again from the speed before the move; the turn branches below
      // override it.
      values.flipped = !(this.speedX >= 0.0F);
      values.x = (int)(values.x + this.speedX * (time - this.startTime) + offsetX);
      values.y = this.topEdge;
      // bounce between the two ends of the bubble until the loop count is reached
      if (this.side == 0)
      {
        // Passing the far end reverses the speed and pins x 5 px inside the limit, so the next
        // frame does not turn again at once.
        if (values.x > this.rightEdge - this.edgeInset)
        {
          this.speedX = (-Math.abs(this.speedX));
          this.drawable.setState(2);
          values.flipped = false;
          values.x = (this.rightEdge - this.edgeInset - 5);
        }
        else if (values.x < this.leftEdge + this.edgeInset)
        {
          this.speedX = Math.abs(this.speedX);
          this.drawable.setState(0);
          values.flipped = false;
          this.bounceCount += 1;
          if (this.bounceCount == this.attrs.loopCount) {
            return -1;
          }
        }
      }
      else if (this.side == 1)
      {
        // Sent bubbles mirror this: the left end is the far end, the right end is the near one,
        // and flipped stays true at both turns.
        if (values.x < this.leftEdge + this.edgeInset)
        {
          this.speedX = Math.abs(this.speedX);
          this.drawable.setState(2);
          values.flipped = true;
          values.x = (this.leftEdge + this.edgeInset + 5);
        }
        else if (values.x > this.rightEdge - this.edgeInset)
        {
          this.speedX = (-Math.abs(this.speedX));
          this.drawable.setState(0);
          values.flipped = true;
          this.bounceCount += 1;
          if (this.bounceCount == this.attrs.loopCount) {
            return -1;
          }
        }
      }
      values.drawX = values.x;
      values.drawY = values.y;
    }
    // Returning SIDE_MARGIN makes getPosition keep the path and store new baselines.
    return SIDE_MARGIN;
  }
}
