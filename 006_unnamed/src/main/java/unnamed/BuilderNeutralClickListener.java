/*
 * Forwards a neutral button click to the builder's neutralListener with the dialog and button code
 * -3 (the value of DialogInterface.BUTTON_NEUTRAL), then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.syteria.widget.QzoneAlertDialog;
import com.syteria.widget.QzoneAlertDialog$Builder;

public class BuilderNeutralClickListener implements android.view.View.OnClickListener {
	final QzoneAlertDialog$Builder builder;
	final QzoneAlertDialog dialog;
	
	public BuilderNeutralClickListener(QzoneAlertDialog$Builder builder, QzoneAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// neutralListener is called without a null check, so it must be set; dismiss runs only if
		// the dialog is still showing afterward.
		builder.neutralListener.onClick(dialog, -3);
		if (dialog.isShowing())
			dialog.dismiss();
	}

}
