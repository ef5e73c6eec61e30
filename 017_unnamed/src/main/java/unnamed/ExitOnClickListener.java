/*
 * Dialog button handler that finishes the camera activity whichever button was pressed; the dialog
 * and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class ExitOnClickListener implements android.content.DialogInterface.OnClickListener {
	final CameraMainActivity activity;

	public ExitOnClickListener(CameraMainActivity activity) {
		this.activity=activity;
	}

	@Override
	    public void onClick(DialogInterface dialog, int which) {
	        activity.finish();
	    }
}
