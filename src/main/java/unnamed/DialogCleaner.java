package unnamed;

import android.app.Dialog;

/** Lets go of what a closed dialog holds: its listeners, which keep their screen alive. */
public class DialogCleaner {
	public static void release(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		dialog.setOnDismissListener(null);
		dialog.setOnCancelListener(null);
		dialog.setOnShowListener(null);
		dialog.setOnKeyListener(null);
	}
}
