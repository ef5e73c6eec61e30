/*
 * Keeps the new-session screen's counter in step with its text box. Only afterTextChanged does
 * anything. It passes just the activity to the static updateCount, so the Editable itself is never
 * handed on.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.SecMsgSessionCreateActivity;

/**
 * Watches the new-session screen's text: each change updates the remaining-characters count and
 * the send button.
 */
public class SecMsgCreateTextWatcher implements TextWatcher
{
  final SecMsgSessionCreateActivity activity;

  public SecMsgCreateTextWatcher(SecMsgSessionCreateActivity paramSecMsgSessionCreateActivity)
  {
    this.activity = paramSecMsgSessionCreateActivity;
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

  public void afterTextChanged(Editable paramEditable)
  {
    // This runs after every edit, including deletions and pasted text, so the count follows each
    // change.
    SecMsgSessionCreateActivity.updateCount(this.activity);
  }
}
