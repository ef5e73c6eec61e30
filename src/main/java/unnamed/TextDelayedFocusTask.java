package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.welveno.activities.LiteTextActivity;

import java.util.TimerTask;

/**
 * Run by LiteTextActivity 300 ms after it opens: brings up the soft keyboard on the input field.
 */
public class TextDelayedFocusTask extends TimerTask
{
	final LiteTextActivity activity;

	public TextDelayedFocusTask(LiteTextActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.inputEdit == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(activity.inputEdit, 0);
		}
	}
}
