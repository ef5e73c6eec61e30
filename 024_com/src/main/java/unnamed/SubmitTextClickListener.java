/*
 * Ends text entry by hiding the keyboard and returning the typed text as the activity result under
 * "result".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class SubmitTextClickListener
  implements View.OnClickListener
{
  final EditActivity activity;

  public SubmitTextClickListener(EditActivity paramEditActivity)
  {
    this.activity = paramEditActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.hideKeyboard();
    String str = this.activity.inputText.getText().toString();
    // The launching intent is reused, so its extras go back together with the result.
    Intent localIntent = this.activity.getIntent();
    localIntent.putExtra("result", str);
    // -1 is RESULT_OK.
    this.activity.setResult(-1, localIntent);
    this.activity.finish();
  }
}
