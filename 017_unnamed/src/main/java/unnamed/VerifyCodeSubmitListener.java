/*
 * Submits the code typed into a VerifyCodeActivity. Empty input is rejected with a short toast;
 * otherwise the submit button and input are locked until the server observer's next code
 * re-enables the button.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.VerifyCodeActivity;

public class VerifyCodeSubmitListener
  implements View.OnClickListener
{
  final VerifyCodeActivity activity;
  
  public VerifyCodeSubmitListener(VerifyCodeActivity paramVerifyCodeActivity)
  {
    this.activity = paramVerifyCodeActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    String localCode = this.activity.codeEdit.getText().toString();
    // Empty text returns here, so submitCode is never called with an empty string.
    if ((localCode == null) || (localCode.length() == 0))
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.bind_verify_empty), Toast.LENGTH_SHORT).show();
      return;
    }
    if (localCode != null)
    {
      // The button and input are disabled right after submitting, so further clicks cannot resend
      // while the reply is pending.
      this.activity.submitCode(localCode);
      this.activity.submitButton.setEnabled(false);
      this.activity.setInputEnabled(false);
    }
  }
}
