/*
 * Forwards a positive button click to the builder's positiveListener with the dialog and button
 * code -1 (the value of DialogInterface.BUTTON_POSITIVE), then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.syteria.widget.QzoneAlertDialog;
import com.syteria.widget.QzoneAlertDialog$Builder;

public class BuilderPositiveClickListener implements android.view.View.OnClickListener {
	final QzoneAlertDialog$Builder builder;
	final QzoneAlertDialog dialog;
	
	public BuilderPositiveClickListener(QzoneAlertDialog$Builder builder, QzoneAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// positiveListener is called without a null check, so it must be set; dismiss runs only if
		// the dialog is still showing afterward.
		builder.positiveListener.onClick(dialog, -1);
		if (dialog.isShowing())
			dialog.dismiss();
	}

}
