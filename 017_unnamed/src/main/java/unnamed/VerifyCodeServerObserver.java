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
  
  public VerifyCodeServerObserver(VerifyCodeActivity paramVerifyCodeActivity)
  {
    this.activity = paramVerifyCodeActivity;
  }
  
  public void onReceiveVerifyCode(String paramString1, int paramInt, String paramString2, byte[] paramArrayOfByte)
  {
    if (this.activity.showToast) {
      Toast.makeText(this.activity, this.activity.getString(R.string.verify_code_refreshed), 0).show();
    }
    this.activity.verifyManager.setKey(paramString1);
    this.activity.verifyManager.setSeq(paramInt);
    this.activity.submitButton.setEnabled(true);
    if ((this.activity.codeEdit.getText().toString() != null) && (this.activity.codeEdit.getText().toString().length() > 4)) {
      this.activity.setSubmitEnabled(true);
    }
    if (paramArrayOfByte != null)
    {
      this.activity.codeImage.setImageBitmap(BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length));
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
