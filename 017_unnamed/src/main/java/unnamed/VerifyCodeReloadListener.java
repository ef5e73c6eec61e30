/*
 * Click handler that asks the activity for a code through requestCode. The clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.VerifyCodeActivity;

public class VerifyCodeReloadListener
  implements View.OnClickListener
{
  final VerifyCodeActivity activity;
  
  public VerifyCodeReloadListener(VerifyCodeActivity paramVerifyCodeActivity)
  {
    this.activity = paramVerifyCodeActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.requestCode();
  }
}
