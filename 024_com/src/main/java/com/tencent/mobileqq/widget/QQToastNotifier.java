package com.tencent.mobileqq.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;


/**
 * Posts toast requests to a handler running on the main looper.
 */
public class QQToastNotifier {

	private static final int MSG_SHOW_TOAST = 1;

	/**
	 * Messages are handled on the main looper, so postToast may be called from any thread.
	 */
	private Handler handler = new ToastHandler(this, Looper.getMainLooper());
	
	public Context context;
	
	public Toast toast = null;

	public QQToastNotifier(Context context){
		this.context = context;
	}
	
	/**
	 * @param textRes text to show
	 */
	public void postToast(int textRes) {
		// Zero duration, offset and icon type are used. Zero matches Toast.LENGTH_SHORT and
		// ICON_DEFAULT.
		postToast(textRes, 0, 0 , 0);
	}
	

	
	/**
	 * @param textRes text to show
	 * @param durationRes Toast duration, see {@link Toast#LENGTH_LONG} and {@link Toast#LENGTH_SHORT}
	 */
	public void postToast(int textRes, int durationRes) {
		postToast(textRes, durationRes , 0 , 0);
	}

	
	
	/**
	 * @param textRes text to show
	 * @param durationRes Toast duration, see {@link Toast#LENGTH_LONG} and {@link Toast#LENGTH_SHORT}
	 * @param yOffsetRes notification y axis pixel offset to show
	 * @param iconRes icon to show
	 */
	public void postToast(int textRes,int durationRes, int yOffsetRes, int iconRes) {
		
		// The obtained Message is handed to the handler, so it must not be reused after
		// sendMessage.
		Message msg = Message.obtain();
		msg.what = MSG_SHOW_TOAST;
		// Only the resource text is set here. textString stays at whatever the ToastParams
		// constructor gives it.
		ToastParams toastParams = new ToastParams(null);

		toastParams.iconRes = iconRes;
		toastParams.textRes = textRes;
		toastParams.yOffset = yOffsetRes;
		toastParams.durationRes = durationRes;
		msg.obj = toastParams;
		handler.sendMessage(msg);
	}
	
	

	 
	 public void postToast(String textString, int durationRes, int yOffsetRes,int iconRes) {

	        Message msg = Message.obtain();
	        msg.what = MSG_SHOW_TOAST;
	        ToastParams toastParams = new ToastParams(null);

	        toastParams.iconRes = iconRes;
	        // This overload sets textString in place of textRes.
	        toastParams.textString = textString;
	        toastParams.yOffset = yOffsetRes;
	        toastParams.durationRes = durationRes;
	        msg.obj = toastParams;
	        handler.sendMessage(msg);
	    }


	 
	
	/**
	 * Close the current toast immediately
	 */
	public void cancel() {
		// toast is only non-null once something has assigned it. Until then cancel does nothing.
		if (toast != null) {
			toast.cancel();
		}
	}

}
