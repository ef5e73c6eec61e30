/*
 * Adds a search-box header to a list and opens a local search dialog with a slide animation. The
 * constructor inflates the header into the XListView and sets up its EditText so that a tap only
 * fires SearchBarClickListener. showSearchDialog builds a LocalSearchDialog, slides the
 * mPclContent view up by the title bar's height, and gives the reverse slide to the dismiss
 * listener. The dismiss methods notify Conversation and close the dialog; two of them also clear
 * mSearchDialog so the next show builds a new one.
 */
package com.tencent.mobileqq.activity.recent;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.tencent.mobileqq.activity.Conversation;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.widget.XListView;

import unnamed.SearchBarClickListener;
import unnamed.SearchDialogCallback;
import unnamed.LocalSearchDialog;
import unnamed.SearchShowAnimationListener;
import unnamed.SearchHideAnimationListener;
import unnamed.SearchDismissListener;

public class LocalSearchBar
{
  public long lastClickTime = 0L;
  private BaseActivity mActivity;
  private OnRecentUserOpsListener mOpsListener;
  private View mPclContent;
  private SearchResultDialog mSearchDialog = null;
  private View mTBar;
  
  public LocalSearchBar(XListView paramXListView, View paramView1, View paramView2, BaseActivity paramBaseActivity, OnRecentUserOpsListener paramOnRecentUserOpsListener)
  {
    View localView = paramBaseActivity.getLayoutInflater().inflate(2130904190, paramXListView, false);
    localView.findViewById(2131297536).setVisibility(8);
    paramXListView.addHeaderView(localView);
    IphoneTitleBarActivity.setLayerType(localView);
    this.mPclContent = paramView1;
    this.mTBar = paramView2;
    this.mOpsListener = paramOnRecentUserOpsListener;
    this.mActivity = paramBaseActivity;
    EditText localEditText = (EditText)localView.findViewById(2131299161);
    // Without focus in touch mode and with no cursor, a tap runs the click listener instead of
    // focusing the field.
    localEditText.setFocusableInTouchMode(false);
    localEditText.setCursorVisible(false);
    localEditText.setOnClickListener(new SearchBarClickListener(this));
  }
  
  private void showSearchDialog()
  {
    // While a dialog is held, repeated calls do nothing until a dismiss method clears the field.
    if (this.mSearchDialog == null)
    {
      long l1 = System.currentTimeMillis();
      // The title bar's height is read when the method is called; a bar 96 px high makes the
      // content slide from 0 to -96.
      int i = this.mTBar.getHeight();
      SearchDialogCallback localSearchDialogCallback = new SearchDialogCallback(this);
      this.mSearchDialog = new LocalSearchDialog(this, this.mActivity, this.mActivity.app, 4, localSearchDialogCallback);
      this.mSearchDialog.setCanceledOnTouchOutside(true);
      TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(0.0F, 0.0F, 0.0F, -i);
      localTranslateAnimation1.setDuration(200L);
      // fillAfter keeps the content shifted up after the slide; the reverse slide has no fillAfter
      // and ends back at 0.
      localTranslateAnimation1.setFillAfter(true);
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -i, 0.0F);
      localTranslateAnimation.setDuration(200L);
      // The show listener receives the time at which this method started.
      localTranslateAnimation1.setAnimationListener(new SearchShowAnimationListener(this, l1));
      localTranslateAnimation.setAnimationListener(new SearchHideAnimationListener(this, i));
      this.mSearchDialog.setOnDismissListener(new SearchDismissListener(this, i, localTranslateAnimation));
      // Only the upward slide starts here; this method itself makes no show call on the dialog.
      this.mPclContent.startAnimation(localTranslateAnimation1);
    }
  }
  
  public void dismissSearchDialog()
  {
    if (this.mSearchDialog != null) {
      // Exceptions from dismiss are swallowed, and finally clears the field even after the return,
      // so a later show builds a fresh dialog.
      try
      {
        Conversation.onSearchDialogDismiss(true);
        this.mSearchDialog.dismiss();
        return;
      }
      catch (Exception localException) {}finally
      {
        this.mSearchDialog = null;
      }
    }
  }
  
  public void dismissSearchDialogForApp(QQAppInterface paramQQAppInterface)
  {
    if (this.mSearchDialog != null) {
      try
      {
        Conversation.onSearchDialogDismiss(true);
        this.mSearchDialog.dismiss();
        return;
      }
      catch (Exception localException) {}finally
      {
        this.mSearchDialog = null;
      }
    }
  }
  
  public void forceDismissSearchDialog()
  {
    // Unlike the other two methods, this one neither catches exceptions nor clears mSearchDialog,
    // so showSearchDialog does not build a new dialog until another dismiss method clears the
    // field.
    if (this.mSearchDialog != null)
    {
      Conversation.onSearchDialogDismiss(true);
      this.mSearchDialog.dismiss();
    }
  }
}
