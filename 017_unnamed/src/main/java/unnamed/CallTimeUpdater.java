/*
 * Hides the time and button views of the request activity, then fills the time view with when the
 * peer's video request arrived, and marks that request as read.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.tencent.video.VideoController;
import com.tencent.video.activity.NotifyVideoRequestActivity;

import java.util.Date;

public class CallTimeUpdater implements Runnable {
	public CallTimeUpdater(NotifyVideoRequestActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		NotifyVideoRequestActivity.setTimeVisible(activity, false);
		NotifyVideoRequestActivity.setButtonsVisible(activity, false);
		
		if (NotifyVideoRequestActivity.getVideoController(activity) == null) {
			return;
		}
		
		VideoController.VideoRequestPara para = NotifyVideoRequestActivity.getVideoController(activity).getRequestPara(NotifyVideoRequestActivity.getPeerUin(activity));
		// Stays empty when no request is found, so the view then shows only the appended suffix
		// string.
		String time = "";
		if (para != null) {
			para.read = true;
			// The request timestamp is in seconds, and Date needs milliseconds; for example, 5
			// becomes 5000.
			long timestamp = para.timestamp * 1000L;
			Date date = new Date(timestamp);
			// A request from today shows only the time of day, and an older one shows only the
			// date, each in the device's locale format.
			if (DateUtils.isToday(timestamp)) {
				java.text.DateFormat fmt = DateFormat.getTimeFormat(activity);
				time = fmt.format(date);
			} else {
				java.text.DateFormat fmt = DateFormat.getDateFormat(activity);
				time = fmt.format(date);
			}
		} 
		
		time += activity.getString(R.string.at_int);
		if (NotifyVideoRequestActivity.getTimeView(activity) != null) {
			NotifyVideoRequestActivity.getTimeView(activity).setText(time);
		}
	}
	
	final NotifyVideoRequestActivity activity;
}
