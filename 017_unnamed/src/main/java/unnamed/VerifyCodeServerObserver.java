/*
 * Receives server verify-code notifications for a VerifyCodeActivity. Each new code stores its key
 * and seq in the activity's verifyManager, re-enables the submit button and shows the code
 * picture. onVerifyClose ends verification through the activity.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.VerifyCodeActivity;

import mqq.observer.ServerNotifyObserver;

public class VerifyCodeServerObserver
  extends ServerNotifyObserver
{
  final VerifyCodeActivity activity;
  
  public VerifyCodeServerObserver(VerifyCodeActivity verifyCodeActivity)
  {
    this.activity = verifyCodeActivity;
  }
  
  public void onReceiveVerifyCode(String key, int seq, String note, byte[] picture)
  {
    // The refresh toast appears only when the activity's showToast flag is set.
    if (this.activity.showToast) {
      Toast.makeText(this.activity, this.activity.getString(R.string.verify_code_refreshed), 0).show();
    }
    this.activity.verifyManager.setKey(key);
    this.activity.verifyManager.setSeq(seq);
    this.activity.submitButton.setEnabled(true);
    // Submission is enabled only when the typed text is longer than 4 characters. For example, 5
    // characters pass and 4 do not.
    if ((this.activity.codeEdit.getText().toString() != null) && (this.activity.codeEdit.getText().toString().length() > 4)) {
      this.activity.setSubmitEnabled(true);
    }
    // With picture bytes, the decoded image replaces the shown code and loading ends. Without
    // them, a long failure toast is shown and the loading state is left unchanged.
    if (picture != null)
    {
      this.activity.codeImage.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
      this.activity.setLoading(false);
      return;
    }
    Toast.makeText(this.activity, this.activity.getString(R.string.phone_setting_verify_code_failed), 1).show();
  }
  
  public void onVerifyClose()
  {
    this.activity.finishVerify();
  }
}
