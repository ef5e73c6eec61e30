/*
 * Dismisses the dialog on click; unlike the negative click listener it calls none of the builder's
 * listeners and does no isShowing check.
 */
package unnamed;

import android.view.View;

import com.syteria.widget.QzoneAlertDialog;
import com.syteria.widget.QzoneAlertDialog$Builder;

public class BuilderNegativeDismissListener implements android.view.View.OnClickListener {
	final QzoneAlertDialog$Builder builder;
	final QzoneAlertDialog dialog;
	
	public BuilderNegativeDismissListener(QzoneAlertDialog$Builder builder, QzoneAlertDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
