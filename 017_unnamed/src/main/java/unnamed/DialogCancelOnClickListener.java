/*
 * Dialog button handler that cancels the dialog returned by CameraMainActivity._access$300,
 * whichever button index was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class DialogCancelOnClickListener implements android.content.DialogInterface.OnClickListener {
	final CameraMainActivity activity;

	public DialogCancelOnClickListener(CameraMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		CameraMainActivity._access$300(activity).cancel();
	}
}
