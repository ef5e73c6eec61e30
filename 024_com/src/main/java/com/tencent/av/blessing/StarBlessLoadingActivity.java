/*
 * Shows a four-step loading screen before a star-blessing session and finishes the activity once
 * two downloads are done: a template fetched through StarBlessTplDownloadTask and a native library
 * that MergeMedia.updateSo either finds present or the early-download handler fetches. doOnCreate
 * checks, in order, the device, camera, microphone, storage, any running video call and the
 * network; a failed check shows a dialog, and closing that dialog finishes the activity. On a
 * mobile connection the user must confirm before startDownload runs. The two completions can
 * arrive in either order, so each records a flag (downloadFinished, mediaMerged), and whichever
 * sees both done posts finishRunnable so the screen stays up until DISPLAY_DELAY_MS after
 * startTime. doOnDestroy detaches both callbacks and removes any pending finish.
 */
package com.tencent.av.blessing;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.biz.qrcode.util.QRUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager;
import com.tencent.mobileqq.earlydownload.EarlyDownloadManager$EarlyDownLoadListener;
import com.tencent.mobileqq.earlydownload.handler.QavSoDownloadHandler;
import com.tencent.mobileqq.starbless.StarBlessManager;
import com.tencent.mobileqq.starbless.StarBlessManager$IDownloadCallback;
import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class StarBlessLoadingActivity extends BaseActivity implements View.OnClickListener, StarBlessManager$IDownloadCallback {

    /**
     * Item views of the four progress steps, in display order; currentIndex and lastIndex index
     * into this array.
     */
    private int[] itemViewIds = {R.id.progress_circle_detecting, R.id.progress_circle_recording,
                                 R.id.progress_circle_auth, R.id.progress_circle_generating};
    private QQCustomDialog dialog;
    private StarBlessManager blessManager;
    private StarBlessTplDownloadTask downloadTask;
    public static final String EXTRA_URL = "k_url";
    private String url;
    private long startTime;
    private int currentIndex = 0;
    /**
     * -1 means no step has been selected yet, so selectItem has nothing to fade out.
     */
    private int lastIndex = -1;
    private boolean warnedMobileNetwork = false;
    public boolean isFirstResume = true;
    private boolean isResumed = false;
    private boolean downloadFinished = false;
    /**
     * True once the native library is known to be present, either found by startDownload or
     * reported by the early-download listener; onDownloadFinished waits for it before finishing.
     */
    private boolean mediaMerged = false;
    private boolean finished = false;
    private QavSoDownloadHandler qavSoHandler = null;

    /**
     * Receives what 1 and 2 from doOnCreate, when the camera or the microphone check fails, and
     * shows the matching error dialog; other values are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: {
                StarBlessLoadingActivity.this.showErrorDialog(R.string.starbless_need_camera);
                break;
            }
            case 2: {
                StarBlessLoadingActivity.this.showErrorDialog(R.string.starbless_need_record);
                break;
            }
            default:
                break;
            }
        }
    };
    /**
     * Kept in a field so that it can be posted with a delay and removed again in doOnDestroy.
     */
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishActivity();
        }
    };

    /**
     * Receives the result of the native library download. Any status other than 6 ends the session
     * with an error dialog unless the library was already marked present. Status 6 marks it
     * present; if the template is already downloaded, the activity finishes after the rest of the
     * display time. For example, with startTime at t and this callback at t+1500 ms, the finish is
     * posted 2500 ms later; at t+5000 ms it runs at once.
     */
    private EarlyDownloadManager$EarlyDownLoadListener earlyDownloadListener = new EarlyDownloadManager$EarlyDownLoadListener() {
        @Override
        public void onResult(int status, String msg) {
            if (QLog.isColorLevel()) {
                QLog.d("StarBless", 2, "qavSoHandler statusCode = " + status + " resultMessage = " + msg);
            }
            if (status != 6) {
                // The library is already marked present, so a late failure report is ignored and
                // the screen keeps going.
                if (mediaMerged) {
                    return;
                }
                if (QLog.isColorLevel()) {
                    QLog.d("StarBless", 2, "qavSoHandler errorStatusCode = " + status);
                }
                downloadFinished = true;
                // With a task, its own status picks the message; without one, the generic failure
                // path of onDownloadFinished is used.
                if (downloadTask != null) {
                    onDownloadError();
                } else {
                    onDownloadFinished(2);
                }
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (downloadTask != null && !mediaMerged) {
                // Takes the same lock that startDownload holds while it reads the task state and
                // sets mediaMerged, so the two cannot interleave halfway.
                downloadTask.lock.lock();
                mediaMerged = true;
                // If the template is still downloading, nothing is scheduled here; the task's
                // later onDownloadFinished sees mediaMerged set and schedules the finish.
                if (downloadTask.isDownloadSuccess()) {
                    downloadFinished = true;
                    long sub = System.currentTimeMillis() - startTime;
                    if (sub > StarBlessLoadingActivity.DISPLAY_DELAY_MS) {
                        finishRunnable.run();
                    } else {
                        handler.postDelayed(finishRunnable, StarBlessLoadingActivity.DISPLAY_DELAY_MS - sub);
                    }
                }
                downloadTask.lock.unlock();
            }
        }
    };

    public static final float ALPHA_OPAQUE = 1.0f;
    public static final int ITEM_DIM_ALPHA = 178;
    public static final float ALPHA_HALF = 0.5f;
    public static final float ALPHA_TRANSPARENT = 0f;
    public static final int ANIMATION_DURATION_MS = 500;
    public static final int FADE_OUT_DURATION_MS = 500;
    /**
     * Minimum time the loading screen stays visible, measured from startTime.
     */
    public static final long DISPLAY_DELAY_MS = 4000L;

    private static final String VIDEO_PROCESS_NAME = "com.tencent.mobileqq:video";
    private static final int AUDIO_SAMPLE_RATE = 48000;
    private static final int AUDIO_CHANNEL_CONFIG = 2;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_BUFFER_SIZE = 20480;

    private static final int MIN_CHECK_VALUE = 800;

    /**
     * Launches this activity with the page URL stored under EXTRA_URL, which getUrlFromIntent
     * reads back.
     */
    public static void startBlessLoading(Activity activity, String url) {
        Intent intent = new Intent(activity, StarBlessLoadingActivity.class);
        intent.putExtra(StarBlessLoadingActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }

    /**
     * Result 2 shows a failure dialog. Once the native library is present, any result finishes the
     * activity after the remaining display time, measured from startTime.
     */
    @Override
    public void onDownloadFinished(int result) {
        if (QLog.isColorLevel()) {
            QLog.d("StarBless", 2, "StarBlessLoadingActivity downloadFinish = result " + result);
        }
        // Result 1 needs no message.
        if (result == 1) {
        } else if (result == 2) {
            showDownloadFailed();
        }
        // Without the native library, finishing is left to the early-download listener, which
        // checks the task's success itself.
        if (!mediaMerged) {
            return;
        }
        downloadFinished = true;

        long currentTime = System.currentTimeMillis();
        // Worked example: with passedTime at 3000 ms the finish is posted 1000 ms later; above
        // 4000 ms it runs right away.
        long passedTime = currentTime - startTime;
        if (passedTime > DISPLAY_DELAY_MS) {
            finishRunnable.run();
        } else {
            handler.postDelayed(finishRunnable, DISPLAY_DELAY_MS - passedTime);
        }
    }

    /**
     * Called only from the early-download listener after a library failure, with downloadTask set.
     * It turns the task's status into a specific message, and the dialog then ends the activity.
     */
    public void onDownloadError() {
        if (QLog.isColorLevel()) {
            QLog.d("StarBless", 2, "----->onDownloadError");
        }

        switch (downloadTask.status) {
        case -3:
            showErrorDialog(R.string.starbless_download_error_file);
            break;
        case -2:
            showErrorDialog(R.string.starbless_download_empty_file);
            break;
        case 9039:
        case 9040:
            showErrorDialog(R.string.starbless_download_no_enough_space);
            break;
        // Unlisted statuses send a click report before the generic failure message.
        default:
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053EC", "0X80053EC", 0, 0, "", "", "", "");
            showErrorDialog(R.string.starbless_download_failed);
            break;
        }

    }

    public void showDownloadFailed() {
        if (QLog.isColorLevel()) {
            QLog.d("StarBless", 2, "----->onDownloadFailed");
        }
        showErrorDialog(R.string.starbless_download_failed);
    }

    /**
     * Every error ends the session: both the positive button and cancelling the dialog finish the
     * activity. Each call builds and shows a new dialog.
     */
    public void showErrorDialog(int strRes) {
        String tip = getString(strRes);

        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230);
        dialog.setMessage(tip).setPositiveButton(getString(R.string.starbless_have_badge), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finishActivity();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishActivity();
            }
        });
        dialog.show();
    }

    /**
     * Dims every step to 0.7 alpha and hides its check mark, then highlights the step at
     * currentIndex.
     */
    public void resetItemViews() {
        for (int id : itemViewIds) {
            View itemView = findViewById(id);
            itemView.setAlpha(0.7f);
            itemView.findViewById(R.id.item_check_view).setAlpha(ALPHA_TRANSPARENT);
        }

        selectItem(currentIndex);
    }

    /**
     * Fades the previously selected step back to half alpha and hides its check mark, then records
     * index as the last selection. It fades in the step at currentIndex and shows its check mark.
     * setFillAfter keeps each animation's end alpha after it stops.
     */
    public void selectItem(int index) {
        if (lastIndex != -1) {
            AlphaAnimation itemAnim = new AlphaAnimation(ALPHA_OPAQUE, ALPHA_HALF);
            itemAnim.setDuration(ANIMATION_DURATION_MS);
            itemAnim.setFillAfter(true);
            View lastItemView = findViewById(itemViewIds[lastIndex]);
            lastItemView.startAnimation(itemAnim);

            AlphaAnimation checkAnim = new AlphaAnimation(ALPHA_OPAQUE, ALPHA_TRANSPARENT);
            checkAnim.setDuration(FADE_OUT_DURATION_MS);
            checkAnim.setFillAfter(true);
            lastItemView.findViewById(R.id.item_check_view).startAnimation(checkAnim);
        }

        lastIndex = index;

        AlphaAnimation itemAnim = new AlphaAnimation(ALPHA_HALF, ALPHA_OPAQUE);
        itemAnim.setDuration(ANIMATION_DURATION_MS);
        itemAnim.setFillAfter(true);
        // The view is taken from currentIndex, not from the index argument.
        View itemView = findViewById(itemViewIds[currentIndex]);
        itemView.setAlpha(ALPHA_OPAQUE);
        itemView.startAnimation(itemAnim);
        itemAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                itemView.setAlpha(ALPHA_OPAQUE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        View checkView = itemView.findViewById(R.id.item_check_view);
        AlphaAnimation checkAnim = new AlphaAnimation(ALPHA_TRANSPARENT, ALPHA_OPAQUE);
        checkAnim.setFillAfter(true);
        checkView.setAlpha(ALPHA_OPAQUE);
        checkView.startAnimation(checkAnim);
    }

    /**
     * For a QQAppInterface it asks whether a video chat is active. For any other app it scans the
     * running processes for the video process name, which covers a call held in that separate
     * process.
     */
    public static boolean isVideoProcessRunning(AppInterface app) {
        if (!(app instanceof QQAppInterface)) {
            ActivityManager manager = (ActivityManager) app.getApplication().getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                if (processInfo.processName.equals(VIDEO_PROCESS_NAME)) {
                    return true;
                }
            }
            return false;
        } else {
            return ((QQAppInterface) app).isVideoChatting();
        }
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none or no cameras
     * at all.
     */
    private int getFrontCameraId() {
        int cameraId = -1;

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }

        return cameraId;
    }

    /**
     * True only if the system reports a camera feature and Camera.open() succeeds. A camera that
     * exists but is in use or refused therefore counts as missing. The camera is released in
     * finally so this check never keeps it open.
     */
    public static boolean hasCamera(Context context) {
        boolean camera = false;

        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Camera c = null;
            try {
                c = Camera.open();
                camera = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.release();
                }
            }
        }

        return camera;
    }

    /**
     * Tries to build a 48 kHz, 16-bit AudioRecord and reports whether it reached
     * STATE_INITIALIZED. Any exception, such as a denied microphone, gives false. The recorder is
     * always released so the microphone is not kept after the check.
     */
    public boolean canRecordAudio() {
        boolean result = false;
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    AUDIO_SAMPLE_RATE,
                    AUDIO_CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    AUDIO_BUFFER_SIZE);
            result = record.getState() == AudioRecord.STATE_INITIALIZED;
        } catch (Exception e) {
        } finally {
            if (record != null) {
                try {
                    record.release();
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Accepts only armeabi-v7a, or x86 on API 15 or later, and then requires at least 4 CPU cores
     * and a CPU frequency value of at least 1000. For example, an armeabi-v7a device with 8 cores
     * but a frequency value of 900 is rejected.
     */
    public static boolean isDeviceSupported() {
        int cpuNumber = DeviceInfoUtil.getCpuNumber();
        long cpuFreq = DeviceInfoUtil.getCpuFrequency();
        String cpuABI = android.os.Build.CPU_ABI;


        if (QLog.isColorLevel()) {
            QLog.d("StarBless", 2, "StarBlessLoadingActivity cpuNumber = " + cpuNumber + ", cpuFreq = " + cpuFreq + ",cpuABI=" + cpuABI);
        }

        boolean middleABI = cpuABI.equalsIgnoreCase("armeabi-v7a");
        if (!middleABI && !(cpuABI.equalsIgnoreCase("x86") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
            return false;
        }

        return cpuNumber >= 4 && cpuFreq >= 1000;
    }

    @Override
    protected boolean doOnCreate(Bundle savedInstanceState) {
        // The window flag and mNeedStatusTrans are set before super.doOnCreate so they apply while
        // the window is built.
        mNeedStatusTrans = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.doOnCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        url = getUrlFromIntent();
        Intent intent = getIntent();

        if (QLog.isColorLevel()) {
            QLog.d("StarBless", 2, "StarBlessLoadingActivity doOnCreate isVideoChatting = " + app.isVideoChatting());
        }

        ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053E4", "0X80053E4", 0, 0, "", "", "", "");

        setContentView(R.layout.starbless_loading_activity_layout);
        View backVIew = findViewById(R.id.quit_starbless_button);
        backVIew.setOnClickListener(this);
        backVIew.setContentDescription("正在连线明星，点击返回至活动首页 按钮");

        // Every failed check below shows a dialog and still returns true; closing the dialog
        // finishes the activity, and no download starts.
        if (!isDeviceSupported()) {
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053EB", "0X80053EB", 0, 0, "", "", "", "");
            showErrorDialog(R.string.need_higher_config_device);
            return true;
        }

        if (!hasCamera(this)) {
            handler.sendEmptyMessage(1);
            return true;
        }

        if (!canRecordAudio()) {
            handler.sendEmptyMessage(2);
            return true;
        }

        if (!StarBlessConfig.hasEnoughSpace(this)) {
            showErrorDialog(R.string.starbless_download_no_enough_space);
            return true;
        }

        StatFs localStatFs = new StatFs("/data");
        // Free space on /data in MiB: 512 free blocks of 4096 bytes give 2 MiB, so no toast. The
        // cast to long before the multiply keeps large block counts from overflowing an int. Less
        // than 1 MiB only shows a toast and does not stop the flow.
        int availableSize = ((int) ((long) localStatFs.getAvailableBlocks() * localStatFs.getBlockSize() / 1024L / 1024L));
        if (availableSize < 1) {
            QRUtils.showToast(0, R.string.av_no_enough_space);
        }

        if (isVideoProcessRunning(app)) {
            showErrorDialog(R.string.starbless_already_in_video);
            return true;
        }

        boolean hasNetwork = NetworkUtil.isNetworkAvailable(this);
        boolean hasWifi = NetworkUtil.isWifiConnected(this);
        if (!hasNetwork) {
            showErrorDialog(R.string.add_friend_faild);
            return true;
        }

        // On a mobile connection the download waits for the user. Cancel, or cancelling the
        // dialog, finishes the activity; continuing calls startDownload.
        if (!hasWifi) {
            warnedMobileNetwork = true;
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053E9", "0X80053E9", 0, 0, "", "", "", "");
            QQCustomDialog dialog = DialogUtil.createConfirmDialog(this, 0, null, getString(R.string.starbless_mobile_network_warning),
                    R.string.cancel, R.string.starbless_continue_loading,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finishActivity();
                                }
                            }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startDownload();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finishActivity();
                }
            });
            dialog.show();
        } else {
            startDownload();
        }

        return true;
    }

    /**
     * Returns null when there is no intent or no EXTRA_URL extra.
     */
    public String getUrlFromIntent() {
        String url = null;
        Intent intent = getIntent();
        if (intent != null) {
           url = intent.getStringExtra(EXTRA_URL);
        }

        return url;
    }

    /**
     * Resets the step views, records startTime for the display delay and gets the template task
     * for url. Under the task's lock, a running download only gets this activity as callback; a
     * finished one marks downloadFinished; otherwise the template download is started with this
     * activity as callback.
     */
    public void startDownload() {
        resetItemViews();

        startTime = System.currentTimeMillis();
        StarBlessManager manager = (StarBlessManager) app.getManager(StarBlessManager.MANAGER_ID);
        downloadTask = manager.getDownloadTask(url);
        // Held until the end of the method, across the native library check, so the early-download
        // listener cannot change mediaMerged while these flags are being decided.
        downloadTask.lock.lock();
        if (QLog.isColorLevel()) {
            QLog.d("StarBless", 2, "StarBlessLoadingActivity isDownloading = " + downloadTask.downloading);
        }
        if (downloadTask.downloading) {
            downloadTask.setCallback(StarBlessLoadingActivity.this);
        } else {
            if (downloadTask.isDownloadSuccess()) {
                downloadFinished = true;
            } else {
                downloadTask.setCallback(StarBlessLoadingActivity.this);
                downloadTask.downloadTplConfig(app);
            }
        }

        // When the native library is already present and the template is done, finishing is
        // scheduled after the full delay; otherwise the template completion schedules it.
        // Otherwise the library download is requested and its listener drives completion.
        boolean exists = MergeMedia.updateSo(this);
        if (exists) {
            mediaMerged = true;
            if (downloadFinished && handler != null && finishRunnable != null) {
                // Both downloads are already done here, so the screen waits the full
                // DISPLAY_DELAY_MS.
                handler.postDelayed(finishRunnable, DISPLAY_DELAY_MS);
            }
        } else {
            // Requests the native library download; earlyDownloadListener then drives the rest of
            // the flow.
            EarlyDownloadManager earlyDownloadManager = (EarlyDownloadManager)app.getManager(74);
            if (earlyDownloadManager != null) {
                qavSoHandler = (QavSoDownloadHandler) earlyDownloadManager.getHandler("qq.android.qav.so");
                if (qavSoHandler != null) {
                    if (earlyDownloadListener != null) {
                        qavSoHandler.addListener(earlyDownloadListener);
                    }
                    qavSoHandler.requestDownload(false);
                }
            }
        }
        downloadTask.lock.unlock();
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        isResumed = true;
        // The first resume comes right after creation. On later resumes, a video chat started
        // meanwhile ends this session.
        if (!isFirstResume) {
            if (app.isVideoChatting()) {
                finishActivity();
            }
        } else {
            isFirstResume = false;
        }
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
        isResumed = false;
    }

    @Override
    protected void doOnStop() {
        super.doOnStop();
    }

    /**
     * Detaches the template callback and the library listener so neither can act on a destroyed
     * activity, and drops any pending finish so finish() is not called after destruction.
     */
    @Override
    protected void doOnDestroy() {
        super.doOnDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (downloadTask != null) {
            downloadTask.setCallback(null);
        }

        if (qavSoHandler != null && earlyDownloadListener != null) {
            qavSoHandler.removeListener(earlyDownloadListener);
        }

        handler.removeCallbacks(finishRunnable);
    }

    @Override
    protected boolean doOnKeyDown(int keyCode, KeyEvent event) {
        // Back sends a report and finishes the activity; the event is still passed to the base
        // class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053E7", "0X80053E7", 0, 0, "", "", "", "");
            handleExit();
        }
        return super.doOnKeyDown(keyCode, event);
    }

    public void handleExit() {
        finishActivity();
    }

    @Override
    protected boolean isWrapContent() {
        return false;
    }

    public void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the quit button is handled: it sends a report, then finishes the activity.
        if (R.id.quit_starbless_button == view.getId()) {
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X80053E5", "0X80053E5", 0, 0, "", "", "", "");
            handleExit();
        }
    }
}
