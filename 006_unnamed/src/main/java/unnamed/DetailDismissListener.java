/*
 * Dialog button listener for the detail screen that closes the dialog whichever button is pressed
 * and takes no other action.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.QzoneDetailActivity;

public class DetailDismissListener implements DialogInterface.OnClickListener {
	final QzoneDetailActivity activity;
	
	public DetailDismissListener(QzoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
