/*
 * Ends EditActivity with RESULT_OK (-1). The typed text is put under "result" in the activity's
 * own launch intent, which is passed back as the result intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.EditActivity;

public class EditResultClickListener implements View.OnClickListener
{
  final EditActivity activity;

  public EditResultClickListener(EditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    // The keyboard is hidden before reading the text and finishing.
    activity.hideKeyboard();
    String str = activity.editText.getText().toString();
    Intent localIntent = activity.getIntent();
    localIntent.putExtra("result", str);
    activity.setResult(-1, localIntent);
    activity.finish();
  }
}
