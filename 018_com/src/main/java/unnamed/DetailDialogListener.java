/*
 * Button listener for the not-a-member dialog on the detail page; it dismisses the dialog only
 * while the observer's activity is not finishing.
 */
package unnamed;

import android.content.DialogInterface;

class DetailDialogListener implements DialogInterface.OnClickListener {
    
	final DetailObserver observer;
	
	DetailDialogListener(final DetailObserver observer) {
		this.observer = observer;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null && !observer.activity.isFinishing()) {
            dialog.dismiss();
        }
    }
    
}
