/*
 * Dialog button listener that only dismisses its dialog, whichever button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteActivity;

public class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final LiteActivity activity;

	public DismissDialogListener3(LiteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
