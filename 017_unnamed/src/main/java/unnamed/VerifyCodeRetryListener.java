/*
 * Click handler that calls the activity's refreshCode, as opposed to the requestCode used by the
 * reload handler.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.VerifyCodeActivity;

public class VerifyCodeRetryListener
  implements View.OnClickListener
{
  final VerifyCodeActivity activity;
  
  public VerifyCodeRetryListener(VerifyCodeActivity paramVerifyCodeActivity)
  {
    this.activity = paramVerifyCodeActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.refreshCode();
  }
}
