/*
 * Runnable that, when run, sets the activity's title to the string captured at construction.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

public class SetTitleTask
  implements Runnable
{
  final ReadInJoyArticleDetailActivity activity;
  final String title;
  
  public SetTitleTask(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity, String paramString)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
    this.title = paramString;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoBVBvTgNQURify8TfULdXqCDJdvGfr8p2IGjPH2Ci+3JJRlxJQPGBVxUAfVkHvyGAmHHSjQq6Fsc3S9AplM2n02g==");
    // The title is read from the field at run time, but because the field is final it is always
    // the value passed to the constructor.
    this.activity.setTitle(this.title);
  }
}
