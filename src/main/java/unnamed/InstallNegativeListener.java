package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.tencent.mobileqq.R;
import com.tencent.sc.activity.NoDisplayActivity;

/**
 * The tip's cancel button: keeps whether the tip shows again (its check box asks it not to), then
 * closes the screen.
 */
public class InstallNegativeListener implements DialogInterface.OnClickListener {
	final NoDisplayActivity activity;

	public InstallNegativeListener(NoDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckBox cb = (CheckBox) activity.popupDialog.findViewById(R.id.show_qzone_install_tips);
		activity.prefs.edit().putBoolean("Pop_Show_Qzone_Install_Tips", !cb.isChecked()).commit();
		activity.finish();
	}
}
