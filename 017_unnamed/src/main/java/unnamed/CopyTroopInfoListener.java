/*
 * Puts the activity's troopName and troopUin on the system clipboard when the view is clicked,
 * using the clipboard class that matches the running platform version.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

import com.tencent.mobileqq.activity.TroopInfoActivity;

public class CopyTroopInfoListener implements View.OnClickListener {
	final TroopInfoActivity activity;
	public CopyTroopInfoListener(TroopInfoActivity activity) {
		this.activity = activity;
	}
	/**
	 * TargetApi(11) lets lint accept the API 11 class in the else branch, which only runs at API
	 * 11 or later.
	 */
	@SuppressLint("ServiceCast")
	@TargetApi(11)
	public void onClick(View v) {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	      ClipboardManager clip = (ClipboardManager)activity.getSystemService("clipboard");
	      // The copied text is troopName, a newline, then troopUin, for example "Chat\n12345".
	      clip.setText(activity.troopName + "\n" + activity.troopUin);
	    } else {
	      android.content.ClipboardManager clip = (android.content.ClipboardManager)activity.getSystemService("clipboard");
	      clip.setText(activity.troopName + "\n" + activity.troopUin);
	    }
	}
}
