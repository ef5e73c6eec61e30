package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.SayHiActivity;

/**
 * The greeting box of SayHiActivity: the send button shows how many characters are left of
 * wordLimit, and can be pressed only while there is text within the limit.
 */
public class SayHiTextWatcher implements TextWatcher
{
	final SayHiActivity activity;

	public SayHiTextWatcher(SayHiActivity activity)
	{
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public void afterTextChanged(Editable s)
	{
		int left = this.activity.wordLimit - s.toString().trim().length();
		boolean sendable = s.toString().trim().length() > 0 && left >= 0;
		this.activity.sendButton.setText(String.valueOf(left));
		this.activity.sendButton.setTextColor(sendable ? Color.parseColor("#1e90ff") : Color.parseColor("#b1b1b1"));
		this.activity.sendButton.setEnabled(sendable);
	}
}
