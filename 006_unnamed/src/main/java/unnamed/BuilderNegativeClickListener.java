/*
 * Forwards a negative button click to the builder's negativeListener with the dialog and button
 * code -2 (the value of DialogInterface.BUTTON_NEGATIVE), then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.syteria.widget.QzoneAlertDialog;
import com.syteria.widget.QzoneAlertDialog$Builder;

public class BuilderNegativeClickListener implements android.view.View.OnClickListener {
	final QzoneAlertDialog$Builder builder;
	final QzoneAlertDialog dialog;
	
	public BuilderNegativeClickListener(QzoneAlertDialog$Builder builder, QzoneAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// negativeListener is called without a null check, so it must be set; the isShowing check
		// skips dismiss if the dialog is no longer showing.
		builder.negativeListener.onClick(dialog, -2);
		if (dialog.isShowing())
			dialog.dismiss();
	}
}
