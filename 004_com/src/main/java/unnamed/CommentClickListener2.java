/*
 * Click handler that, when the activity's web view exists, calls the script function named by the
 * activity's text-button action with one empty-string argument.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

public class CommentClickListener2
  implements View.OnClickListener
{
  final ReadInJoyArticleDetailActivity activity;
  
  public CommentClickListener2(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBXrCl/QYGidxJgnPHT6O0QMt96pImSkrbl2iljAkrLAbLTLVuqztyXopw964Z7dTcJFGtYCOe/M90cpc23ajpJrxuk5zsPvrSLsIarWCOlUc=");
    // Without a web view the click has no effect beyond the log call.
    if (this.activity.webView != null) {
      this.activity.webView.callJs(ReadInJoyArticleDetailActivity.getTextButtonAction(this.activity), new String[] { "" });
    }
  }
}
