/*
 * Shows a QZoneToast built with a top value on a posted Runnable, first cancelling the previously
 * shown toast while clearLastToastFlag is true.
 */
package com.tencent.qqpicshow.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {
	private static WeakReference<Toast> tostRef;
	private static boolean clearLastToastFlag = true;
	public static void showToast(final Context ctx, final String msg, final int duration, final int top){
		showToastImpl(ctx, msg, duration, top);
	}
	
	public static void showToast(final Context ctx, final String msg, final int top){
		showToast(ctx, msg, Toast.LENGTH_SHORT, top);
	}
	
	private static void showToastImpl(final Context ctx, final String msg, final int duration, final int top){
		// Handler() binds to the calling thread's Looper, so callers need a Looper thread.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			
			public void run() {
				Toast t = QZoneToast.makeText(ctx, msg , duration).create(top);
				
				if(clearLastToastFlag){
					if(tostRef != null){
						Toast lastToast = tostRef.get();
						if(lastToast != null){
							lastToast.cancel();
						}
					}
					// The weak reference keeps the toast cancellable without keeping it alive.
					tostRef = new WeakReference<Toast>(t);
				}

				t.show();
			}
		});
	}

}
