/*
 * Runs when the article detail screen resumes. It asks the activity to initialise its data and
 * builds the UI only if that succeeds. On both paths it records the current time as the start
 * time.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;

public class ArticleDetailResumeTask implements Runnable
{
  final ReadInJoyArticleDetailActivity activity;
  
  public ArticleDetailResumeTask(ReadInJoyArticleDetailActivity paramReadInJoyArticleDetailActivity)
  {
    this.activity = paramReadInJoyArticleDetailActivity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+c9Jsc6xHkgAxgr8VmIWWns1ApbsmXGr6Goo63Av8sLJuBZ+Wv0on3v7ky/m0HJNoB3M5ob/ugu7xDGa6Y/r/Wg2y6hbPAJp0V2z6cHSpZRPpRqs8qwrVnThnfV5L/M0mMRN729F/SYnsuwhqtYI6VRw==");
    // callInitUi runs only after callInitData returns true, so the UI is never built on data that
    // failed to load.
    if (ReadInJoyArticleDetailActivity.callInitData(this.activity))
    {
      ReadInJoyArticleDetailActivity.callInitUi(this.activity);
      ReadInJoyArticleDetailActivity.setStartTime(this.activity, System.currentTimeMillis());
      return;
    }
    // On the failure path a stack trace is printed and the UI is left unbuilt. The start time is
    // still recorded below.
    try
    {
      throw new Exception();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    ReadInJoyArticleDetailActivity.setStartTime(this.activity, System.currentTimeMillis());
  }
}
