package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDeliverBiuActivity;

/**
 * The forward input's watch: once the earlier forwarders' text is put in, the cursor goes before
 * it (the user's own comment comes first); the counter shows how many characters are left, in red
 * and with sending off once the comment is too long.
 */
public class BiuInputTextWatcher implements TextWatcher
{
  final ReadInJoyDeliverBiuActivity activity;

  public BiuInputTextWatcher(ReadInJoyDeliverBiuActivity activity)
  {
    this.activity = activity;
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count) {}

  public void afterTextChanged(Editable text)
  {
    if (ReadInJoyDeliverBiuActivity.isUserSpansAdded(this.activity))
    {
      ReadInJoyDeliverBiuActivity.setUserSpansAdded(this.activity, false);
      ReadInJoyDeliverBiuActivity.getEditText(this.activity).setSelection(0);
    }
    int left = ReadInJoyDeliverBiuActivity.getMaxLength(this.activity) - text.length();
    TextView counter = ReadInJoyDeliverBiuActivity.getTimeView(this.activity);
    if (counter != null)
    {
      counter.setText(String.valueOf(left));
      counter.setTextColor(left < 0 ? Color.RED : Color.GRAY);
    }
    if (this.activity.rightViewText != null) {
      this.activity.rightViewText.setEnabled(left >= 0);
    }
  }
}
