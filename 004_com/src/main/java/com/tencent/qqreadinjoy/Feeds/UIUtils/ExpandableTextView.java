/*
 * Shows a block of text that can be switched between a clipped and a full form by clicking a
 * toggle TextView, once the text has more lines than maxLines. setText marks a pending measure.
 * The next onMeasure measures the text unclipped and records its full height, clips it while
 * expanded is true, reveals the toggle, and records the clipped height of the whole view. A click
 * flips expanded, optionally stores the state per list position in a SparseBooleanArray, and
 * starts an ExpandableTextView$ExpandCollapseAnimation toward one of those heights. Touches to
 * children are intercepted from the click until setTouchIntercepted clears the flag.
 */
package com.tencent.qqreadinjoy.Feeds.UIUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqreadinjoy.R;

import unnamed.ExpandableTextAnimationListener;
import unnamed.ExpandableTextHeightRunnable;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
  //默认控件展开的行数
  private static final int DEFAULT_MAX_LINES = 7;
  //默认控件展开动画的时长（ms）
  private static final int DEFAULT_ANIM_DURATION = 400;
  /**
   * This is the default starting opacity of the text during an animation; a value of 1 turns the
   * fade off.
   */
  private static float DEFAULT_ALPHA = 0.7F;
  protected TextView toggleView;
  public TextView contentText;
  private int maxLines;
  int animDuration;
  private float alpha;
  /**
   * Height of the whole view measured with the text clipped to maxLines; it is the animation
   * target when expanded turns true.
   */
  private int collapsedHeight;
  /**
   * Height of the text alone with every line shown, taken from getContentHeight. It is only
   * refreshed when the text exceeds maxLines.
   */
  private int fullHeight;
  private String expandText;
  private String collapseText;
  /**
   * Set by setText so that the next onMeasure redoes the line check once for the new text.
   */
  private boolean pendingMeasure;
  /**
   * When true, onMeasure clips the text to maxLines and the toggle shows expandText.
   */
  private boolean expanded = true;
  /**
   * Returned by onInterceptTouchEvent. It is set when a click starts an animation, so children get
   * no touches until setTouchIntercepted resets it.
   */
  private boolean touchIntercepted;
  private ExpandableTextView$OnExpandStateListener expandStateListener;
  private SparseBooleanArray expandStates;
  /**
   * Subtracted from the animated height to give the text's max height; it is only set through
   * setViewOffset.
   */
  int viewOffset;
  private int position;

  public static float getTargetAlpha(ExpandableTextView view)
  {
    return view.alpha;
  }

  public static int setViewOffset(ExpandableTextView view, int viewOffset)
  {
    view.viewOffset = viewOffset;
    return viewOffset;
  }

  public static ExpandableTextView$OnExpandStateListener getExpandStateListener(ExpandableTextView view)
  {
    return view.expandStateListener;
  }

  public static void setViewAlpha(View view, float alpha)
  {
    applyAlpha(view, alpha);
  }

  public static boolean isExpanded(ExpandableTextView view)
  {
    return view.expanded;
  }

  public static boolean setTouchIntercepted(ExpandableTextView view, boolean touchIntercepted)
  {
    view.touchIntercepted = touchIntercepted;
    return touchIntercepted;
  }

  public ExpandableTextView(Context context)
  {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttributes(attrs);
  }

  public ExpandableTextView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initAttributes(attrs);
  }

  /**
   * View.setAlpha exists from API level 11.
   */
  private static boolean supportsNativeAlpha()
  {
    return Build.VERSION.SDK_INT >= 11;
  }

  private static void applyAlpha(View view, float value)
  {
    if (supportsNativeAlpha())
    {
      view.setAlpha(value);
      return;
    }
    // Before API 11, a zero-length AlphaAnimation with fillAfter holds the view at the given
    // alpha.
    AlphaAnimation animation = new AlphaAnimation(value, value);
    animation.setDuration(0L);
    animation.setFillAfter(true);
    view.clearAnimation();
    view.startAnimation(animation);
  }

  private static String getStringRes(Context context, int resId)
  {
    return context.getResources().getString(resId);
  }

  private int getContentHeight(TextView textView)
  {
    Layout layout = textView.getLayout();
    // The top of the line after the last line equals the laid-out text height, and adding the
    // compound paddings gives the TextView's full height. This needs a layout, so it is only
    // called right after a measure pass.
    return layout.getLineTop(textView.getLineCount()) + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
  }

  private void initAttributes(AttributeSet attrs)
  {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
    // The indices follow the ExpandableTextView styleable order, and the defaults equal
    // DEFAULT_MAX_LINES, DEFAULT_ANIM_DURATION and DEFAULT_ALPHA.
    this.maxLines = typedArray.getInt(0, 7);
    this.animDuration = typedArray.getInt(1, 400);
    this.alpha = typedArray.getFloat(2, DEFAULT_ALPHA);
    this.expandText = typedArray.getString(3);
    this.collapseText = typedArray.getString(4);
    // Missing or empty label attributes fall back to the string resources.
    if (TextUtils.isEmpty(this.expandText)) {
      this.expandText = getStringRes(getContext(), R.string.readinjoy_expand_text);
    }
    if (TextUtils.isEmpty(this.collapseText)) {
      this.collapseText = getStringRes(getContext(), R.string.readinjoy_collapse_text);
    }
    typedArray.recycle();
    // Orientation 1 is vertical. The view stays GONE until setText receives non-empty text.
    setOrientation(1);
    setVisibility(View.GONE);
  }

  private void initViews()
  {
    // Both child ids must exist among the inflated children. contentText stays null until this
    // runs, so an earlier setText would fail.
    this.contentText = ((TextView)findViewById(R.id.expandable_text));
    this.contentText.setEllipsize(TextUtils.TruncateAt.END);
    this.toggleView = ((TextView)findViewById(R.id.expand_collapse));
    this.toggleView.setText(this.expanded ? this.expandText : this.collapseText);
    this.toggleView.setOnClickListener(this);
  }

  public void onClick(View v)
  {
    // Clicks are ignored while the toggle is hidden, which is the case when the text fits in
    // maxLines.
    if (this.toggleView.getVisibility() != View.VISIBLE) {
      return;
    }
    this.expanded = !this.expanded;
    this.toggleView.setText(this.expanded ? this.expandText : this.collapseText);
    if (this.expandStates != null) {
      // Stores the new state under this row's position, so a later setText with the same array
      // restores it.
      this.expandStates.put(this.position, this.expanded);
    }
    this.touchIntercepted = true;
    Animation animation;
    if (this.expanded) {
      // Shrinks back to the height that was measured with the text clipped.
      animation = new ExpandableTextView$ExpandCollapseAnimation(this, this, getHeight(), this.collapsedHeight);
    } else {
      // Grows by the part of the text now hidden. Example: view 300, text 200 and full text 500
      // give a target of 600.
      animation = new ExpandableTextView$ExpandCollapseAnimation(this, this, getHeight(), getHeight() + this.fullHeight - this.contentText.getHeight());
    }
    // fillAfter keeps the final frame; setText later clears the animation and resets the height
    // when the view is reused.
    animation.setFillAfter(true);
    animation.setAnimationListener(new ExpandableTextAnimationListener(this));
    clearAnimation();
    startAnimation(animation);
  }

  public boolean onInterceptTouchEvent(MotionEvent ev)
  {
    return this.touchIntercepted;
  }

  protected void onFinishInflate()
  {
    initViews();
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // With no pending text change, or while GONE, this is a plain LinearLayout measure.
    if ((!this.pendingMeasure) || (getVisibility() == View.GONE))
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    this.pendingMeasure = false;
    this.toggleView.setVisibility(View.GONE);
    // Integer.MAX_VALUE lifts the line cap so that the first measure counts every line.
    this.contentText.setMaxLines(2147483647);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Text that fits leaves the toggle GONE and the text unclipped.
    if (this.contentText.getLineCount() <= this.maxLines) {
      return;
    }
    this.fullHeight = getContentHeight(this.contentText);
    if (this.expanded) {
      this.contentText.setMaxLines(this.maxLines);
    }
    this.toggleView.setVisibility(View.VISIBLE);
    // A second measure, with the clip applied and the toggle visible, gives the collapsed height.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.expanded)
    {
      this.contentText.post(new ExpandableTextHeightRunnable(this));
      // This is read right after the second measure, so it includes the toggle.
      this.collapsedHeight = getMeasuredHeight();
    }
  }

  public void setOnExpandStateChangeListener(ExpandableTextView$OnExpandStateListener listener)
  {
    this.expandStateListener = listener;
  }

  public void setOrientation(int orientation)
  {
    if (orientation == 0) {
      // 0 is horizontal; only vertical stacking of the text and the toggle is accepted.
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  public void setText(CharSequence text)
  {
    this.pendingMeasure = true;
    this.contentText.setText(text);
    // 8 is GONE and 0 is VISIBLE, so empty or null text hides the whole view.
    setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
  }

  public CharSequence getText()
  {
    if (this.contentText == null) {
      return null;
    }
    return this.contentText.getText();
  }

  public void setText(CharSequence text, SparseBooleanArray states, int itemPosition)
  {
    this.expandStates = states;
    this.position = itemPosition;
    // Positions that were never stored default to true, the clipped form.
    boolean storedState = states.get(itemPosition, true);
    // Drops any animation left on a reused view before its state and text change.
    clearAnimation();
    this.expanded = storedState;
    this.toggleView.setText(this.expanded ? this.expandText : this.collapseText);
    setText(text);
    // -2 is WRAP_CONTENT, which undoes the fixed height that an earlier animation wrote into the
    // layout params.
    getLayoutParams().height = -2;
    requestLayout();
  }
}
