package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

/**
 * Listener that dismisses the clicked dialog.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener
{
	// Reference to parent Activity
	final AVActivity activity;
	
	/**
	 * Constructor that stores reference to parent Activity.
	 * 
	 * @param activity The parent AVActivity
	 */
	public DialogDismissListener(AVActivity activity) {
		// The activity is kept but not used by onClick.
		this.activity = activity;
	}
	
	
	/**
	 * Called when user clicks a dialog button.
	 * 
	 * Simply dismisses the dialog.
	 * 
	 * @param dialog The dialog to dismiss
	 * @param which The button that was clicked
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gEuoes6NNg3UED4BEh7yd63BISfne/Ox8Ip0+r6il0aDmXkMohCXnls+G6hLvV0s6g+OrwXDkcQMxUIvoKKCZr+vI/BSFLLtEYfiHAOITc6kQ==");
		dialog.dismiss();  // Close the dialog
	}
}
