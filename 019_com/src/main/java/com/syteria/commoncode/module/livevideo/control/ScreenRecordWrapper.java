/*
 * Opens the base ScreenRecord with MediaProjection objects supplied by the caller; open is
 * overridden so it only stores the application context and the listener.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.tencent.av.screen.OnOpenResultListener;
import com.tencent.av.screen.ScreenRecord;

public class ScreenRecordWrapper extends ScreenRecord {
	
	public void openWrap(Context context, OnOpenResultListener permissionListener, MediaProjection mediaProjection, MediaProjectionManager projectionManager){
        // Below Lollipop the listener gets a failure at once. Otherwise success is reported
        // synchronously only when both projection objects are non-null; if either is null, no
        // callback fires here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        	permissionListener.onOpenFailure("version low");
            return;
        }
        open(context, permissionListener);
		mMediaProjection = mediaProjection;
		mMediaProjectionManager = projectionManager;
		if (mMediaProjection != null && mMediaProjectionManager != null) {
			permissionListener.onOpenSuccess();
		}
	}

	@Override
	public void open(Context context, OnOpenResultListener permissionListener) {
		applicationContext = context.getApplicationContext();
		mPermissionListener = permissionListener;
	}
}
