/*
 * Runnable that shows a short toast, passing 1 as its type, with the given message on the homework
 * activity behind a weak reference; it skips the toast when the activity was collected or its
 * outer activity is missing or finishing.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkBaseActivity;
import com.tencent.mobileqq.widget.QQToast;

import java.lang.ref.WeakReference;

public final class ShowToastRunnable implements Runnable {

	final WeakReference activityRef;
	final String message;
	
	public ShowToastRunnable(final WeakReference ref, final String message) {
		this.activityRef = ref;
		this.message = message;
	}
	
	@Override
	public void run() {
		TroopHomeworkBaseActivity activity = (TroopHomeworkBaseActivity) activityRef.get();
		if (activity == null || activity.getOutActivity() == null || activity.getOutActivity().isFinishing()) {
    		return;
    	}
		QQToast.makeText(activity, 1, message, Toast.LENGTH_SHORT).show();
	}

}
