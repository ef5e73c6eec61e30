/*
 * Builds a Dialog from an inflated scroll layout that holds an action area, an unbind button and a
 * cancel button, looking up every resource by name through ResourceUtil. show() displays the
 * dialog and then posts ActionSheet$3 to a main-thread handler. dismiss() is overridden so it only
 * posts ActionSheet$4. The real Dialog.dismiss() is reached through super$dismiss and the
 * access$3900 bridge, which ActionSheet$4$1 calls when its animation ends.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.gardatec.android.qqplugin.util.ResourceUtil;

public class ActionSheet extends Dialog
{
  protected Context mContext;
  protected Button mCancelBtn;
  /**
   * Stays null until setOnButtonClickListener is called.
   */
  protected ActionSheet$OnButtonClickListener mButtonsListener = null;
  protected LinearLayout mActionView;
  protected ScrollView mRootView;
  protected Button mUnbindBtn;
  protected Handler mHandler;
  protected LayoutInflater mInflater;
  protected View.OnClickListener handleBtnClickListener = new ActionSheet$1(this);
  protected TranslateAnimation animation;

  protected ActionSheet(Context context)
  {
    super(context, ResourceUtil.getStyleId(context, "tenpay_menu_dialog_style"));
    mContext = context;
    mInflater = LayoutInflater.from(context);
    // Bound to the main looper, so the runnables that show() and dismiss() post run on the UI
    // thread whatever thread calls them.
    mHandler = new Handler(Looper.getMainLooper());
    mRootView = (ScrollView)mInflater.inflate(ResourceUtil.getLayoutId(mContext, "tenpay_action_sheet_base"), null);

    mActionView = ((LinearLayout)mRootView.findViewById(ResourceUtil.getViewId(mContext, "tenpay_action_sheet_actionView")));
    mUnbindBtn = (Button)mRootView.findViewById(ResourceUtil.getViewId(context, "tenpay_unbind_bank"));
    mCancelBtn = (Button)mRootView.findViewById(ResourceUtil.getViewId(context, "tenpay_unbind_cancel"));
    mUnbindBtn.setOnClickListener(handleBtnClickListener);
    mCancelBtn.setOnClickListener(new ActionSheet$2(this));
    super.setContentView(mRootView);
  }
  
  /**
   * Static bridge that lets ActionSheet$4$1 reach the private super$dismiss.
   */
  static void access$3900(ActionSheet arg0) {
	  arg0.super$dismiss();
  }

  public static ActionSheet create(Context context) {
    ActionSheet dlg = new ActionSheet(context);
    // The window animations use the same style id that the constructor passes as the dialog theme.
    dlg.getWindow().setWindowAnimations(ResourceUtil.getStyleId(context, "tenpay_menu_dialog_style"));
    return dlg;
  }

  public void dismiss() {
    mHandler.postDelayed(new ActionSheet$4(this), 0L);
  }

  public void setOnButtonClickListener(ActionSheet$OnButtonClickListener listener) {
    mButtonsListener = listener;
  }

  public void show() {
    super.show();
    // Posted after super.show(), so ActionSheet$3 runs only after the window has been shown.
    mHandler.postDelayed(new ActionSheet$3(this), 0L);
  }

  /**
   * dismiss() is overridden to defer its work, so the plain Dialog dismissal stays reachable only
   * through this method.
   */
  private void super$dismiss() {
    super.dismiss();
  }
}
