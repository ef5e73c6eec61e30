/*
 * Runnable whose only job is to start the progress dialog's spinner animation when it is run.
 */
package unnamed;

import com.tencent.mobileqq.widget.QQProgressDialog;

public class ProgressDialogStarter implements Runnable{
		final QQProgressDialog dialog;

		public ProgressDialogStarter(QQProgressDialog dialog){
			this.dialog = dialog;
		}
		@Override
		public void run()
		{
			QQProgressDialog.getSpinnerAnimation(dialog).start();
		}
	}
