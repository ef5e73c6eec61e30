/*
 * Hosts one page of a phone-number flow inside a PhoneInnerFrame, inflating the page layout either
 * straight into this view or inside a bounce scroll view. attachFrame takes the app, the contact
 * manager and the shared header, content and footer views from the frame's view holder, so it must
 * run before refreshViews or any method that shows something or posts a message. A stopped flag is
 * cleared by refreshViews and set by onLeave and finishInner, and while it is set, dialogs, toasts
 * and the progress dialog are not shown. Delayed work is posted to a MessageHandler under what
 * codes 1, 2 and 3, and cancelProgress and stopLoading remove the pending messages for codes 1 and
 * 3.
 */
package com.tencent.mobileqq.activity.phone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.widget.BounceScrollView;
import com.tencent.mobileqq.widget.QQToast;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;

import unnamed.PhoneViewHolder;
import unnamed.ResourceUtils;

@SuppressLint("ViewConstructor")
public class BaseActivityView
  extends FrameLayout
{
  /** What a phone page reads from the frame it shows in: the account's app interface. */
  public interface IPhoneContext
  {
    QQAppInterface getAppInterface();
  }

  /**
   * Created in attachFrame, so every method that posts or removes messages needs attachFrame to
   * have run first.
   */
  private MessageHandler messageHandler;
  private Drawable loadingDrawable;
  public View contentView;
  protected ImageView iconView;
  public TextView messageView;
  public QQProgressDialog progressDialog;
  private PhoneInnerFrame innerFrame;
  public PhoneContactManagerImp contactManager;
  public QQAppInterface app;
  /**
   * Set by onLeave and finishInner and cleared by refreshViews; showDialog, showTipDelayed,
   * showProgressDialog and showToast check it.
   */
  private boolean stopped;
  protected View footerView;
  protected TextView bottomTextView;
  /**
   * Non-null only when the layout was inflated into the scroll view; findViewInLayout uses it to
   * choose where to search.
   */
  private View innerView;
  protected TextView topTextView;
  private TextView backView;
  public BaseActivity activity;
  public int mode;
  
  protected final void inflateLayout(int layoutId)
  {
    inflateLayoutInScroll(layoutId, false);
  }
  
  /**
   * With inScroll, the page layout is added to a BounceScrollView built from a separate layout
   * resource, and that scroll view is added here. Without it, the layout is attached directly to
   * this view and innerView stays null.
   */
  protected final void inflateLayoutInScroll(int layoutId, boolean inScroll)
  {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    if (inScroll)
    {
      BounceScrollView scrollView = (BounceScrollView)inflater.inflate(2131558684, null);
      this.innerView = inflater.inflate(layoutId, null);
      scrollView.addView(this.innerView);
      addView(scrollView);
      return;
    }
    inflater.inflate(layoutId, this, true);
  }
  
  protected View findViewInLayout(int id)
  {
    if (this.innerView != null) {
      return this.innerView.findViewById(id);
    }
    return findViewById(id);
  }
  
  protected final void startInnerActivity(Intent intent)
  {
    startInnerActivity(intent, 0);
  }
  
  protected final void startInnerActivity(Intent intent, int requestCode)
  {
    innerFrame.startInnerActivity(intent, requestCode);
  }
  
  protected final void runInnerAction(int enterAnim, int exitAnim)
  {
    innerFrame.runInnerAction(enterAnim, exitAnim);
  }
  
  /**
   * activity stays null when the context is not a BaseActivity, so code that reads it must allow
   * for that.
   */
  public BaseActivityView(Context context, int viewMode)
  {
    super(context);
    if ((context instanceof BaseActivity)) {
      this.activity = ((BaseActivity)context);
    }
    this.mode = viewMode;
  }
  
  /**
   * The handler is created before anything else, and the manager lookup needs the app taken from
   * the view holder just before it.
   */
  protected void attachFrame(Intent intent, PhoneInnerFrame frame)
  {
    messageHandler = new MessageHandler(this);
    innerFrame = frame;
    PhoneViewHolder viewHolder = frame.getViewHolder();
    app = viewHolder.getApp();
    contactManager = ((PhoneContactManagerImp)app.getManager(11));
    bindViews(viewHolder);
  }
  
  private void bindViews(PhoneViewHolder viewHolder)
  {
    topTextView = viewHolder.getTopTextView();
    backView = viewHolder.getBackView();
    contentView = viewHolder.getContentView();
    footerView = viewHolder.getFooterView();
    iconView = viewHolder.getIconView();
    messageView = viewHolder.getMessageView();
    bottomTextView = viewHolder.getBottomTextView();
  }
  
  /**
   * Mode 1 leaves the icon and message visibility as they were. Mode 2 shows the message with
   * fixed text, mode 0 shows the message and hides the icon while preloading its image, and mode 5
   * and all other modes hide both. Clearing stopped at the end lets a page that was left show
   * dialogs and toasts again.
   */
  protected void refreshViews()
  {
    topTextView.setVisibility(View.GONE);
    backView.setVisibility(View.VISIBLE);
    if (mode == 2)
    {
      messageView.setVisibility(View.VISIBLE);
      messageView.setText(2131690648);
      messageView.setContentDescription(ResourceUtils.getString(2131701305));
      iconView.setVisibility(View.GONE);
    }
    else if (mode != 1)
    {
      if (mode == 0)
      {
        messageView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        iconView.setImageResource(2130840182);
      }
      else if (mode == 5)
      {
        messageView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
      }
      else
      {
        iconView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
      }
    }
    backView.setOnClickListener(new BackClickListener(this));
    stopped = false;
  }
  
  protected void onShow() {}
  
  protected void onHide() {}
  
  /**
   * Also cancels any progress dialog and the pending code-1 message, so nothing pops up after the
   * page is left.
   */
  protected void onLeave()
  {
    stopped = true;
    cancelProgress();
  }
  
  protected void onRefresh() {}
  
  public void onResultReceived(int requestCode, int resultCode, Intent data) {}
  
  protected boolean isStopped()
  {
    return stopped;
  }
  
  /**
   * The page is marked stopped before the frame finishes it, which blocks any late toast or
   * dialog.
   */
  public void finishInner()
  {
    stopped = true;
    innerFrame.finishInner();
  }
  
  private int getContentHeight()
  {
    return contentView.getHeight();
  }
  
  /**
   * Does nothing once the page is stopped.
   */
  protected void showDialog(String title, String message)
  {
    if (!isStopped()) {
      DialogUtil.createCustomDialog(getContext(), 231, title, message, new DialogClickListener(this), null).show();
    }
  }
  
  /**
   * The toast is shown at once, and a code-2 message follows after delayMillis.
   */
  public void showTipDelayed(int resId, long delayMillis)
  {
    if (!isStopped())
    {
      showStringRes(resId);
      messageHandler.sendEmptyMessageDelayed(2, delayMillis);
    }
  }
  
  /**
   * Not gated by stopped. resId travels in arg1, and arg2 carries the flag inverted: true gives 0
   * and false gives 1, so a call with true and 1000 ms posts what(1), arg1 resId, arg2 0.
   */
  public void scheduleMessage(int resId, long delayMillis, boolean backLeavesPage)
  {
    Message msg = messageHandler.obtainMessage(1, resId, backLeavesPage ? 0 : 1);
    messageHandler.sendMessageDelayed(msg, delayMillis);
  }
  
  /**
   * Only one dialog exists at a time: a second call while one is showing is ignored. The key
   * listener is attached only when backLeavesPage is true.
   */
  public void showProgressDialog(int resId, boolean backLeavesPage)
  {
    if ((!isStopped()) && (progressDialog == null))
    {
      progressDialog = new QQProgressDialog(getContext(), getContentHeight());
      progressDialog.setOnDismissListener(new DismissListener(this));
      if (backLeavesPage) {
        progressDialog.setOnKeyListener(new KeyListener(this));
      }
      progressDialog.setMessage(resId);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
    }
  }
  
  protected void showStringRes(int resId)
  {
    showToast(getResources().getString(resId));
  }
  
  /**
   * The content view's height is passed as the toast offset, which is also used to size the
   * progress dialog.
   */
  public void showToast(String text)
  {
    if (!isStopped()) {
      QQToast.makeText(getContext(), 0, text, 0).showWithOffset(getContentHeight());
    }
  }
  
  /**
   * Removing code 1 stops a scheduled message from firing after the progress is cancelled.
   * Clearing the field lets showProgressDialog create a new dialog.
   */
  public void cancelProgress()
  {
    messageHandler.removeMessages(1);
    if (progressDialog != null)
    {
      progressDialog.cancel();
      progressDialog = null;
    }
  }
  
  /**
   * Runs only if no loading animation is active. The drawable must be Animatable for the cast to
   * work. Any older code-3 message is removed first, so only one 120000 ms (two minute) timeout is
   * pending.
   */
  protected void startLoading()
  {
    if ((bottomTextView != null) && (loadingDrawable == null))
    {
      loadingDrawable = getResources().getDrawable(2130839228);
      bottomTextView.setCompoundDrawablePadding(10);
      bottomTextView.setCompoundDrawablesWithIntrinsicBounds(loadingDrawable, null, null, null);
      ((Animatable)loadingDrawable).start();
      messageHandler.removeMessages(3);
      messageHandler.sendEmptyMessageDelayed(3, 120000L);
    }
  }
  
  /**
   * Reverses startLoading: removes the timeout, stops the animation and clears the drawable so
   * loading can start again.
   */
  public void stopLoading()
  {
    if ((bottomTextView != null) && (loadingDrawable != null))
    {
      messageHandler.removeMessages(3);
      ((Animatable)loadingDrawable).stop();
      loadingDrawable = null;
      bottomTextView.setCompoundDrawables(null, null, null, null);
    }
  }
}
