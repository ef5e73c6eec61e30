package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welveno.activities.LiteTextActivity;

/**
 * Watches LiteTextActivity's input: the send button is enabled only while the field holds text.
 */
public class TextChangeWatcher implements TextWatcher
{
	final LiteTextActivity activity;

	public TextChangeWatcher(LiteTextActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		activity.enableRightHighlight(s != null && s.length() > 0);
	}
}
