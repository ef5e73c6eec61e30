/*
 * Dialog button handler that opens the system wireless settings screen from the camera activity
 * with Settings.ACTION_WIRELESS_SETTINGS, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.zebra.ui.camera.CameraMainActivity;

public class WirelessSettingsClickListener implements android.content.DialogInterface.OnClickListener {
	final CameraMainActivity activity;

	public WirelessSettingsClickListener(CameraMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		 Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		 activity.startActivity(intent);
	}
}
