/*
 * Custom view that stacks comment areas vertically and routes taps and long presses on them to an
 * element-click listener. bindComments picks the comments to show and wraps each in a
 * SubAreaShell. onMeasure gives each shell its top and sums their heights, and onDraw paints them
 * in the same order. onTouchEvent finds the shell under the finger by those tops and forwards a
 * shifted event. The shells call back into onAreaClick and onAreaLongClick, and the long-press
 * bubble menu reports its item taps through onClick.
 */
package com.tencent.qqreadinjoy.Feeds.comment.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.utils.BubbleContextMenu;
import com.tencent.mobileqq.utils.dialogutils.QQCustomMenu;
import com.tencent.qqreadinjoy.Feeds.comment.AreaManager;
import com.tencent.qqreadinjoy.Feeds.comment.ClickedComment;
import com.tencent.qqreadinjoy.Feeds.comment.CommentTextArea;
import com.tencent.qqreadinjoy.Feeds.comment.OnFeedElementClickListener;
import com.tencent.qqreadinjoy.Feeds.comment.Recycleable;
import com.tencent.qqreadinjoy.Feeds.comment.SubAreaShell;
import com.tencent.qqreadinjoy.Feeds.comment.SubAreaShell$OnAreaClickListener;
import com.tencent.qqreadinjoy.Feeds.comment.SubAreaShell$OnAreaLongClickListener;
import com.tencent.qqreadinjoy.Feeds.comment.TextCell;
import com.tencent.qqreadinjoy.Feeds.comment.UserNameCell;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.qqreadinjoy.Feeds.comment.data.CellCommentInfo;
import com.tencent.qqreadinjoy.Feeds.comment.data.Comment;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.widget.BubblePopupWindow;

import java.util.ArrayList;
import java.util.Iterator;

public class CellCommentView
  extends View
  implements View.OnClickListener, Recycleable, SubAreaShell$OnAreaClickListener, SubAreaShell$OnAreaLongClickListener, BubblePopupWindow.OnDismissListener
{
  /**
   * Passing STYLE_DETAIL to maxVisible caps visible comments at 3; any other style, STYLE_MAIN
   * included, caps them at 10.
   */
  public static final int STYLE_DETAIL = 258;
  public static final int STYLE_MAIN = 257;
  private Context context;
  private CellCommentInfo commentInfo;
  protected boolean highlighted;
  protected OnFeedElementClickListener listener;
  private BubblePopupWindow mBubbleDialog;
  private int mHeight;
  private Comment mSelectedComment;
  /**
   * This shell was the last one clicked or long-pressed, and its pressed state is reset when the
   * bubble menu is dismissed.
   */
  private SubAreaShell mSlopShell;
  /**
   * This field is kept so the shell's pressed state can be cleared when the finger moves off it.
   */
  private SubAreaShell mTouchedShell;
  protected int offset;
  private final ArrayList<SubAreaShell> shells = new ArrayList();
  protected boolean showGuide = true;
  protected Paint textPaint = new Paint(1);
  
  public CellCommentView(Context hostContext)
  {
    super(hostContext);
    this.context = hostContext;
    initPaint();
  }
  
  public CellCommentView(Context hostContext, AttributeSet attrs)
  {
    super(hostContext, attrs);
    this.context = hostContext;
    initPaint();
  }
  
  /**
   * Matches on Y only, with strict bounds, so a touch exactly on an edge hits nothing; the tops
   * come from onMeasure.
   */
  private SubAreaShell findShellAt(float touchX, float touchY)
  {
    Iterator shellIterator = this.shells.iterator();
    while (shellIterator.hasNext())
    {
      SubAreaShell shell = (SubAreaShell)shellIterator.next();
      if ((touchY > shell.getTop()) && (touchY < shell.getBottom())) {
        return shell;
      }
    }
    return null;
  }
  
  private long getCurrentUin()
  {
    return ReadInJoyAppInterface.getRuntime().getLongAccountUin();
  }
  
  private void initPaint()
  {
    setScaledTextSize(AreaManager.bodyTextSize);
  }
  
  /**
   * Returns the smaller of the style cap and the count: style 258 with 5 comments gives 3, and
   * style 257 with 12 gives 10.
   */
  protected static int maxVisible(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 258) {
      paramInt1 = 3;
    } else {
      paramInt1 = 10;
    }
    if (paramInt1 < paramInt2) {
      return paramInt1;
    }
    return paramInt2;
  }
  
  /**
   * Converts dp to pixels and only touches the paint when the size changes.
   */
  private void setScaledTextSize(float paramFloat)
  {
    paramFloat = ViewUtils.dpToPx(paramFloat);
    if (paramFloat != this.textPaint.getTextSize()) {
      this.textPaint.setTextSize(paramFloat);
    }
  }
  
  /**
   * Rebuilds the shells for the given info, with the third argument as the style. Returns true
   * only for TYPE_NORMAL when the total count (or the list size, if totalCount is not positive)
   * exceeds the cap. Example: 12 comments, totalCount 0 and style 257 give a cap of 10, shells for
   * indexes 2 to 11, and true.
   */
  public boolean bindComments(CellCommentInfo info, int type, int paramInt2)
  {
    boolean bool = false;
    this.commentInfo = info;
    // Old shells are handed back before any new ones are added, even when info is null.
    SubAreaShell.recycleArrayList(this.shells);
    if (info != null)
    {
      int i;
      if (info.comments != null) {
        i = info.comments.size();
      } else {
        i = 0;
      }
      if (i >= 0)
      {
        int j;
        if (info.totalCount > 0) {
          j = info.totalCount;
        } else {
          j = i;
        }
        int k = maxVisible(paramInt2, i);
        if ((type == CellCommentInfo.TYPE_NORMAL) && (j > k))
        {
          bool = true;
        }
        else
        {
          // For other types the cap is dropped, so the loop starts at index 0 and every comment
          // gets a shell.
          k = i;
          bool = false;
        }
        this.offset = 0;
        // only the last k comments get a shell
        for (int m = i - k; (m < i) && (info.comments != null); m++)
        {
          Comment comment = (Comment)info.comments.get(m);
          if (comment != null)
          {
            // The click handlers later look the comment up again by ClickedComment.position in
            // info.comments.
            SubAreaShell shell = SubAreaShell.obtain(AreaManager.getInstance().getCommentArea(comment, m, comment.key));
            shell.setHostView(this);
            if (m == i - k) {
              shell.setOffsetY(0);
            }
            shell.setExtraHeight(AreaManager.LIST_GAP);
            shell.setOnAreaClickListener(this);
            shell.setOnAreaLongClickListener(this);
            this.shells.add(shell);
          }
        }
      }
    }
    return bool;
  }
  
  public SubAreaShell getSlopShell()
  {
    return this.mSlopShell;
  }
  
  /**
   * Drops the tap when there is no listener or shell, the area is not a comment area, or the
   * position is out of range. A tap on the area itself reports code 4 for click types 1 and 4. A
   * name cell reports 2 when its uin is the author's and 5 otherwise. Clickable cells of type 7
   * and 5 report 4 and 0.
   */
  @Override
  public void onAreaClick(SubAreaShell shell, TextCell cell)
  {
    Object localObject1 = this.listener;
    if (localObject1 == null) {
      return;
    }
    if (shell == null) {
      return;
    }
    this.mSlopShell = shell;
    if ((shell.getArea() instanceof CommentTextArea))
    {
      localObject1 = (ClickedComment)shell.getData();
      if ((this.commentInfo != null) && (this.commentInfo.comments != null) && (this.commentInfo.comments.size() > ((ClickedComment)localObject1).position)) {
        localObject1 = (Comment)this.commentInfo.comments.get(((ClickedComment)localObject1).position);
      } else {
        localObject1 = null;
      }
    }
    else
    {
      localObject1 = null;
    }
    if (localObject1 == null) {
      return;
    }
    int i;
    if (cell == null)
    {
      performClick();
      i = shell.getClickType();
      if (i != 1)
      {
        if (i == 4) {
          this.listener.onElementClick(this, 4, (Comment)localObject1, null);
        }
      }
      else {
        this.listener.onElementClick(this, 4, (Comment)localObject1, null);
      }
    }
    else if (this.listener != null)
    {
      if ((cell instanceof UserNameCell))
      {
        UserNameCell nameCell = (UserNameCell)cell;
        if (nameCell.getUin().longValue() == ((Comment)localObject1).author.uin) {
          this.listener.onElementClick(this, 2, (Comment)localObject1, null);
        } else {
          this.listener.onElementClick(this, 5, (Comment)localObject1, null);
        }
      }
      else if ((cell.clickable()) && (cell.getType() == 7))
      {
        this.listener.onElementClick(this, 4, (Comment)localObject1, null);
      }
      else if ((cell.clickable()) && (cell.getType() == 5))
      {
        this.listener.onElementClick(this, 0, (Comment)localObject1, Boolean.valueOf(false));
      }
    }
  }
  
  /**
   * Uses the same position lookup as onAreaClick and also needs a FeedComment. The menu opens only
   * for click type 1 and when no bubble is open. It always offers copy, and offers delete only
   * when the comment author's uin equals the current account's. Returns true only when the menu is
   * shown.
   */
  @Override
  public boolean onAreaLongClick(SubAreaShell shell, PointF point)
  {
    if (this.listener == null) {
      return false;
    }
    if (shell == null) {
      return false;
    }
    this.mSlopShell = shell;
    Comment comment;
    if ((shell.getArea() instanceof CommentTextArea))
    {
      ClickedComment clicked = (ClickedComment)shell.getData();
      int i = clicked.position;
      if ((this.commentInfo != null) && (this.commentInfo.comments != null) && (this.commentInfo.comments.size() > clicked.position)) {
        comment = (Comment)this.commentInfo.comments.get(clicked.position);
      } else {
        comment = null;
      }
    }
    else
    {
      comment = null;
    }
    if ((comment != null) && (comment.getFeedComment() != null))
    {
      // Feedback fires before the click-type check, so even a long press that opens no menu is
      // felt.
      performLongClick();
      if (shell.getClickType() != 1) {
        return false;
      }
      if (this.mBubbleDialog == null)
      {
        QQCustomMenu menu = new QQCustomMenu();
        menu.addItem(R.id.web_trace, this.context.getString(R.string.copy_text));
        if (comment.getFeedComment().mCommentUin == getCurrentUin()) {
          menu.addItem(R.id.edit_member_item_summary, this.context.getString(R.string.user_delete));
        }
        this.mSelectedComment = comment;
        this.mBubbleDialog = BubbleContextMenu.show(this, (int)point.x, (int)point.y, menu, this);
        // onDismiss clears mBubbleDialog, which lets the next long press open a new menu.
        this.mBubbleDialog.setOnDismissListener(this);
        return true;
      }
    }
    return false;
  }
  
  /**
   * Maps the two menu item ids to codes 6 and 7, and any other id to 0. The listener is non-null
   * here because onAreaLongClick shows no menu without one.
   */
  @Override
  public void onClick(View view)
  {
    int i = 0;
    if (R.id.web_trace == view.getId()) {
      i = 6;
    } else if (R.id.edit_member_item_summary == view.getId()) {
      i = 7;
    }
    this.listener.onMenuClick(i, this.mSelectedComment, this);
  }
  
  /**
   * Each shell's top is set in view coordinates, padding included, which findShellAt relies on.
   * Example: top padding 8 and shells 40 and 60 high give tops 8 and 48, and a height of 108 plus
   * the bottom padding.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int paramInt2)
  {
    int j = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    this.mHeight = 0;
    Iterator shellIterator = this.shells.iterator();
    while (shellIterator.hasNext())
    {
      SubAreaShell shell = (SubAreaShell)shellIterator.next();
      shell.setTop(this.mHeight + getPaddingTop());
      paramInt2 = this.mHeight;
      this.mHeight = (shell.getHeight() + paramInt2);
    }
    setMeasuredDimension(j, this.mHeight + getPaddingTop() + getPaddingBottom());
  }
  
  /**
   * Clears the pressed look of the long-pressed shell and forgets the bubble.
   */
  public void onDismiss()
  {
    if (this.mSlopShell != null) {
      this.mSlopShell.resetPressed();
    }
    this.mBubbleDialog = null;
  }
  
  /**
   * Each shell draws at an origin shifted by the padding plus the heights of the shells before it,
   * matching the tops from onMeasure. restore undoes the shifts.
   */
  @Override
  protected void onDraw(Canvas canvas)
  {
    canvas.save();
    canvas.translate(getPaddingLeft(), getPaddingTop());
    Iterator shellIterator = this.shells.iterator();
    while (shellIterator.hasNext())
    {
      SubAreaShell shell = (SubAreaShell)shellIterator.next();
      shell.drawArea(canvas, this.textPaint);
      canvas.translate(0.0F, shell.getHeight());
    }
    canvas.restore();
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    SubAreaShell shell = findShellAt(event.getX(), event.getY());
    // When the finger leaves a shell for another shell or for empty space, the old shell's pressed
    // state is cleared.
    if (shell != this.mTouchedShell) {
      if (this.mTouchedShell != null) {
        this.mTouchedShell.resetPressed();
      }
    }
    this.mTouchedShell = shell;
    boolean bool;
    if (shell != null)
    {
      // A copy is shifted into the shell's own Y space, so the caller's event stays unchanged; the
      // copy is recycled after dispatch.
      MotionEvent shiftedEvent = MotionEvent.obtain(event);
      shiftedEvent.offsetLocation(0.0F, shell.getTop() * -1);
      bool = shell.dispatchTouchEvent(shiftedEvent);
      shiftedEvent.recycle();
    }
    else
    {
      // No shell was hit, so the event gets the default View handling.
      bool = super.onTouchEvent(event);
    }
    return bool;
  }
  
  /**
   * Sends only the long-click accessibility event (type 2) and the long-press haptic (constant 0).
   * It returns true without calling the superclass.
   */
  @Override
  public boolean performLongClick()
  {
    sendAccessibilityEvent(2);
    performHapticFeedback(0);
    return true;
  }
  
  /**
   * Only forgets the touched shell; reset also drops the bound info and hands back the shells.
   */
  @Override
  public void recycle()
  {
    this.mTouchedShell = null;
  }
  
  public void reset()
  {
    this.commentInfo = null;
    this.mSlopShell = null;
    this.offset = 0;
    this.mTouchedShell = null;
    SubAreaShell.recycleArrayList(this.shells);
  }
  
  public void clearHighlight()
  {
    if (this.highlighted)
    {
      this.highlighted = false;
      invalidate();
    }
  }
  
  public void setOnFeedElementClickListener(OnFeedElementClickListener elementClickListener)
  {
    this.listener = elementClickListener;
  }
  
  @Override
  public void setOnLongClickListener(View.OnLongClickListener longClickListener)
  {
    super.setOnLongClickListener(longClickListener);
  }
  
  public void setShowGuide(boolean enabled)
  {
    this.showGuide = enabled;
  }
  
  /**
   * Converts the size with TypedValue.applyDimension in the given unit, using system resources
   * when there is no context. For example, unit 1 (dip) with 14 on a density-2 screen gives 28
   * pixels.
   */
  public void setTextSize(int unit, float paramFloat)
  {
    Object localObject1 = getContext();
    if (localObject1 == null) {
      localObject1 = Resources.getSystem();
    } else {
      localObject1 = ((Context)localObject1).getResources();
    }
    paramFloat = TypedValue.applyDimension(unit, paramFloat, ((Resources)localObject1).getDisplayMetrics());
    if (paramFloat != this.textPaint.getTextSize()) {
      this.textPaint.setTextSize(paramFloat);
    }
  }
}
