/*
 * Shows a web page given by the intent's "url" and "title" extras, with a "finish" button in the
 * title bar and no left button. A progress dialog is shown as soon as the screen is created and
 * dismissed when the WebView reports a finished page. Links open inside the same WebView, and the
 * back key steps through its history before leaving the activity.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.ResourceUtil;

public class MoreWebAppActivity extends BaseActivity
{
  protected WebView mWebView;
  protected String mUrl;
  protected ProgressDialog mReadingProgress;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtil.getLayoutId(this.mContext, "tenpay_more_web_app"));
    TextView addBtn = (TextView)findViewById(ResourceUtil.getViewId(this.mContext, "ivTitleHighlightBtnRightText"));
    addBtn.setVisibility(View.VISIBLE);
    addBtn.setText(ResourceUtil.getStringId(this.mContext, "qb_tenpay_btn_finish"));
    addBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        MoreWebAppActivity.this.finish();
        // Closing slides the screen down with the out-to-down animation and no enter animation.
        MoreWebAppActivity.this.overridePendingTransition(0, ResourceUtil.getAnimId(MoreWebAppActivity.this.mContext, "tenpay_out_to_down"));
      }
    });
    TextView leftBtn = (TextView)findViewById(ResourceUtil.getViewId(this.mContext, "ivTitleBtnLeft"));
    leftBtn.setVisibility(View.GONE);
    Intent intent = getIntent();
    this.mUrl = intent.getStringExtra("url");
    String title = intent.getStringExtra("title");
    ((TextView)findViewById(ResourceUtil.getViewId(this.mContext, "ivTitleName"))).setText(title);
    this.mReadingProgress = new ProgressDialog(this);
    if (this.mReadingProgress != null) {
      this.mReadingProgress.setMessage(getString(ResourceUtil.getStringId(this.mContext, "tenpay_loading_text")));
      // Cancelling the dialog only hides it; the page keeps loading.
      this.mReadingProgress.setCancelable(true);
      this.mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
        }
      });
    }
    this.mWebView = ((WebView)findViewById(ResourceUtil.getViewId(this.mContext, "tenpay_web_view")));
    this.mWebView.getSettings().setBuiltInZoomControls(true);
    // Scrollbar style 0 is View.SCROLLBARS_INSIDE_OVERLAY.
    this.mWebView.setScrollBarStyle(0);
    this.mWebView.setWebViewClient(new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        // Dismissal runs on every finished page, including later navigations, while the dialog is
        // only shown once in onCreate.
        MoreWebAppActivity.this.mReadingProgress.dismiss();
      }

      public void onPageStarted(WebView view, String url, Bitmap favicon)
      {
      }

      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // Returning false keeps every link inside this WebView instead of handing it to another
        // app.
        return false;
      }

      public void onFormResubmission(WebView view, Message dontResend, Message resend)
      {
        // A form resubmission prompt is always answered "don't resend", so POST data is never sent
        // again.
        dontResend.sendToTarget();
      }

      public void onLoadResource(WebView view, String url)
      {
      }
    });
    // Loading is posted to the WebView's queue, so it starts after onCreate returns.
    this.mWebView.post(new Runnable() {
      public void run() {
        MoreWebAppActivity.this.mWebView.loadUrl(MoreWebAppActivity.this.mUrl);
      }
    });
    this.mReadingProgress.show();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;
    // Back moves to the previous page while there is history; once there is none, the default
    // handling closes the activity.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.mWebView.canGoBack())) {
      this.mWebView.goBack();
      result = true;
    }
    else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }
}
