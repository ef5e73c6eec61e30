package unnamed;

import android.app.Dialog;
import android.view.View;

/** A tap anywhere on the troop tip dialog closes it. */
public class TipDialogClickListener implements View.OnClickListener
{
	private final Dialog dialog;

	public TipDialogClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
