/*
 * Dialog key listener for the back key (4) and the search key (84). For those keys it returns the
 * cancelable flag, so true marks them consumed; every other key returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tencent.mobileqq.widget.QQProgressDialog;

public class ProgressDialogKeyListener implements DialogInterface.OnKeyListener{
		final QQProgressDialog dialog;
		final boolean cancelable;

		public ProgressDialogKeyListener(QQProgressDialog dialog,boolean cancelable){
			this.dialog = dialog;
			this.cancelable = cancelable;
		}
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
		{
			if ((keyCode == 84) || (keyCode == 4)) {
				return this.cancelable;
			}
			return false;
		}
}
