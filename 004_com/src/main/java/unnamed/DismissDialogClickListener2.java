/*
 * Click listener that closes the activity's action sheet on tap.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

public class DismissDialogClickListener2
  implements View.OnClickListener
{
  final ReadInJoyArticleDetailActivity activity;
  
  public DismissDialogClickListener2(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBbRkcFj+NLIgmfXH9WUo9jhWPriznDiIywuTMCyYNJnvLlI5e11AxG1pN3prMXAwNPjq8Fw5HEDMJ7aeNLFhJGQ==");
    // The null check and the isShowing check both guard the dismiss, so a click with no sheet, or
    // with a sheet already hidden, leaves it untouched.
    if ((this.activity.actionSheet != null) && (this.activity.actionSheet.isShowing())) {
      this.activity.actionSheet.dismiss();
    }
  }
}
