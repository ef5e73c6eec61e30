/*
 * Closes the ActionSheetDialog it was built with, calling dismiss on every click whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.view.ActionSheetDialog;

public class ActionSheetCancelListener2
	implements View.OnClickListener
{
	final ActionSheetDialog dialog;
	
	public ActionSheetCancelListener2(ActionSheetDialog paramActionSheetDialog)
	{
		this.dialog = paramActionSheetDialog;
	}
	
	@Override
	public void onClick(View paramView)
	{
		this.dialog.dismiss();
	}
}
