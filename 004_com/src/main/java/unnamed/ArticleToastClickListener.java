/*
 * Click handler that builds a toast. If the activity's web view exists, it then runs, in that
 * page, the script function named by the activity's image-button action, passing one empty-string
 * argument.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

public class ArticleToastClickListener
  implements View.OnClickListener
{
  final ReadInJoyArticleDetailActivity activity;
  
  public ArticleToastClickListener(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBXrCl/QYGidxJgnPHT6O0QMt96pImSkrbl2iljAkrLAYXM7+WybcbA4hbM6ABqVjF3WwAeC6QmLJ2uBMv51rWRC3QbSgYJJFbHCa3tbtZqbnbS1whWPeulyJQfx/oAfyL");
    // Toast type 1, duration 0 and the fixed text are passed as they stand.
    QQToast.makeText(BaseApplication.getContext(), 1, "test", 0);
    // Clicks that arrive while the web view is null do nothing beyond the log and toast calls.
    if (this.activity.webView != null) {
      this.activity.webView.callJs(ReadInJoyArticleDetailActivity.getImageButtonAction(this.activity), new String[] { "" });
    }
  }
}
