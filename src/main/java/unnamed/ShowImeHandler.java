package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.plugin.QqDialog;

/** Shows the soft keyboard for the input field of a QqDialog that has one, once the dialog is shown. */
public class ShowImeHandler extends Handler
{
	private final QqDialog dialog;

	public ShowImeHandler(QqDialog dialog)
	{
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (dialog.inputId != -1 && dialog.inputMethodManager != null) {
			dialog.inputMethodManager.showSoftInput(dialog.findViewById(dialog.inputId), InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
