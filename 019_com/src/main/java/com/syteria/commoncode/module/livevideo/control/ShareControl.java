/*
 * Watches the device's image store for new screenshots during a live video; on a hit it hands the
 * file to the view controller and posts a runnable that adds a share comment to the float view.
 * The observer is attached and detached with registerScreenShotsEvent and
 * unregisterScreenShotsEvent, and its callbacks are delivered on a handler from
 * HandlerThreadFactory, not on the constructor's handler. scanAllImageFiles queries images added
 * since mLastCheckTime and tests each one with isScreenshots. The bubble runnable records
 * mLastShowScreenShotsTime, which gates the next scan.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.animation.praise.PraiseManager;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoFloatContentView;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.utils.handler.HandlerThreadFactory;

import java.io.File;

public class ShareControl{
    private final String TAG = "ShareControl";
    
	private static final int TIME_WATCH_LIVE_CLIENT_SHARE_DELAY = 5 * 60 * 1000;
	private static final int TIME_LIVE_CAST_HOST_SHARE_DELAY = 30 * 1000;
    /**
     * Minimum gap in ms between a shown bubble and the next scan.
     */
    private static final int TIME_SHARE_WHEN_SCREEN_SHOTS_GAP = 10000;
    
	LiveVideoViewController mViewController ;
	LiveVideoFloatContentView mFloatContentView;
	Handler mHandler;
	
    private ContentObserver mScreenShotsContentObserver;
    /**
     * Prevents registering the observer twice or unregistering it when not registered.
     */
    boolean mHasRegisterScreenShotsEvent = false;
    /**
     * Lower bound, in ms, of the scan window; 0 at start means the first scan covers every image
     * up to now, capped at five rows.
     */
    private long mLastCheckTime = 0;
    
    private Runnable mShareGuideBubbleRunnable;
    private long mLastShowScreenShotsTime = 0;;
    
    public ShareControl(LiveVideoFloatContentView floatContentView, LiveVideoViewController viewController , Handler handler){
    	mFloatContentView = floatContentView;
    	mViewController = viewController;
    	mHandler = handler;
    	
        mScreenShotsContentObserver = new ContentObserver(HandlerThreadFactory.getHandler("Qzone_BackGround_HandlerThread")) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (mViewController.canHideShareTips() || !PraiseManager.getInstance().isForeground()) {
                    return;
                }
                // Within the gap only the check time moves forward, so images saved during the gap
                // are never scanned later.
                if (System.currentTimeMillis() - mLastShowScreenShotsTime > TIME_SHARE_WHEN_SCREEN_SHOTS_GAP) {
                    long changeTime = System.currentTimeMillis();
                    scanAllImageFiles(changeTime);
                } else
                    setLastScreenShotsCheckTime(System.currentTimeMillis());
            }
        };
        mShareGuideBubbleRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows the bubble only while the activity is alive and the controller's mode is
                // between 2 and 4.
                if (mViewController == null) {
                    return;
                }

                if (mViewController.getShellActivity().isFinishing()) {
                    return;
                }

                if (mViewController.getMode() <= 1 ||
                        mViewController.getMode() >= 5) {
                    return;
                }

                if (mFloatContentView != null) {
                    mFloatContentView.addShareLiveComment();
                    mLastShowScreenShotsTime = System.currentTimeMillis();
                }
            }
        };
    }
    
    public void postShareDelay(boolean watchLiveClient) {
        FLog.e(TAG, "can not post share");
	}
	
    /**
     * 一旦截屏立即分享
     * 时间:10秒以内只分享一次
     * */
    private void scanAllImageFiles(long changeTime) {
        // DATE_ADDED is in seconds, so both bounds are divided by 1000; for example, 1,000,500 ms
        // and 1,012,300 ms give the window (1000, 1012].
        long lastCheckTime = mLastCheckTime / 1000;
        long endTime = changeTime / 1000;
        // Advanced before the query, so a failed query still moves the window on.
        mLastCheckTime = changeTime;
        // The LIMIT clause is appended to the sort order, so at most the five newest rows are
        // returned.
        final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC LIMIT 0,5";
        String selection = MediaStore.Images.Media.DATE_ADDED + ">" + lastCheckTime + " and " +
                MediaStore.Images.Media.DATE_ADDED + " <= " + endTime;
        Cursor cursor = LiveVideoEnvPolicy.g().getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                selection, null, SORT_ORDER);
        try {
            // A null cursor or any read failure lands in the catch, and this change is dropped.
            while (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String bucket_display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                FLog.d(TAG, "screenshot triggered");
                if (isScreenshots(url, bucket_display_name)) {
                    FLog.d(TAG, "screenshot url=" + url);
                    // File modification time, or -1 when the file is missing.
                    mViewController.screenTime = getFileCreateTime(url);
                    mViewController.triggerScreeshotShare(url);
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mShareGuideBubbleRunnable);
                        // A pending bubble is replaced, and the scan ends after the first
                        // screenshot; if mHandler is null the loop continues over the remaining
                        // rows.
                        mHandler.post(mShareGuideBubbleRunnable);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // 查询结果读取失败时忽略本次截屏
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private long getFileCreateTime(String path) {
        File file = new File(path);
        if (!file.exists()) return -1;
        return file.lastModified();
    }

    /**
     * True only when the decoded width equals the default display width and the bucket name
     * matches one of the two accepted names, ignoring case. Decoding is retried up to five times,
     * 500 ms apart, while the file exists but its bounds are not yet readable, blocking the
     * calling thread for up to about 2.5 s. A missing file leaves outWidth at 0, so it never
     * matches.
     */
    private boolean isScreenshots(String path, String bucket_display_name) {
        WindowManager wm = (WindowManager)mViewController.getShellActivity().getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        boolean result = false;
        int w = wm.getDefaultDisplay().getWidth();
        boolean displayNameEqual = false;
        boolean widthEqual = false;
        File f = new File(path);
        int i = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        while (f.exists() && i < 5 ) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0)
                break;
            ++i;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        widthEqual = (options.outWidth == w);
        // String.valueOf turns a null bucket name into "null", which matches neither name.
        if(String.valueOf(bucket_display_name).equalsIgnoreCase("screenshots") ||
                String.valueOf(bucket_display_name).equalsIgnoreCase("截屏"))
            displayNameEqual = true;

        if(widthEqual && displayNameEqual) {
            result = true;
        }
        return result;
    }
    public void registerScreenShotsEvent() {
        if (!mHasRegisterScreenShotsEvent) {
            mHasRegisterScreenShotsEvent = true;
            LiveVideoEnvPolicy.g().getContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                    mScreenShotsContentObserver);
        }
    }
    public void unregisterScreenShotsEvent() {
        if (mHasRegisterScreenShotsEvent) {
            mHasRegisterScreenShotsEvent = false;
            LiveVideoEnvPolicy.g().getContext().getContentResolver().unregisterContentObserver(mScreenShotsContentObserver);
        }
    }
    
    public void setLastScreenShotsCheckTime(long mLastCheckTime) {
        this.mLastCheckTime = mLastCheckTime;
    }

    /**
     * Cancels a pending bubble and needs a non-null handler.
     */
    public void removeShareCallBack() {
        mHandler.removeCallbacks(mShareGuideBubbleRunnable);
	}
	
	
	
}
