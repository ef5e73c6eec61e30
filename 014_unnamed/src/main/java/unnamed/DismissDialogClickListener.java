/*
 * Dialog click handler that dismisses the clicked dialog whatever button was pressed; the stored
 * activity is never read here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkSearchActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {  
    final QlinkSearchActivity activity;
    
    public DismissDialogClickListener(QlinkSearchActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
