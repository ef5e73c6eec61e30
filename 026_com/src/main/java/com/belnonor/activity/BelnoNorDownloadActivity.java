/*
 * Shows a screen that offers the external app (checked with isBelnoNorInstalled) in one of two
 * modes, merge or restore, read from the launching intent, and shows download state through a
 * button label and a progress bar. onCreate wraps the download layout in a custom title bar, looks
 * up the views and then calls beginDownload, which sets the icon, button label and status line for
 * the mode. onResume relabels the button when the app is installed or a downloaded file exists.
 * Overridden callbacks from the base class rewrite the label as a percentage while downloading, or
 * as a resume prompt. The progress field carries the last reported percentage from updateProgress
 * to updateDownloadingText.
 */
package com.belnonor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonor.R;
import com.belnonor.activity.component.BelnoNorDownloadBaseActivity;
import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.QLog;

import cooperation.qqpim.QQPimDefineList;
import cooperation.qqpim.QQPimJumpHelper;

import unnamed.DownloadCloseListener;
import unnamed.DownloadJumpListener;
import unnamed.TipsCountTask;

public class BelnoNorDownloadActivity extends BelnoNorDownloadBaseActivity {
    private ImageView iconImageView;
    /**
     * Last percentage passed to updateProgress; updateDownloadingText reuses it, so that label
     * reads 0% until the first update arrives.
     */
    protected int progress;
    private TextView statusTextView;
    private TextView leftButton;
    private ProgressBar progressBar;
    /**
     * Download type read from the intent in beginDownload; it stays 0 when the intent has no
     * extras, because it is never assigned on that path.
     */
    private int mode;

    /**
     * These static accessors give any class holding the activity its private mode and status view,
     * and triggerDownloadButtonClick forwards to toggleDownload.
     */
    public static int getMode(BelnoNorDownloadActivity activity) {
        return activity.mode;
    }

    public static TextView getStatusTextView(BelnoNorDownloadActivity activity) {
        return activity.statusTextView;
    }

    public static void triggerDownloadButtonClick(BelnoNorDownloadActivity activity) {
        activity.toggleDownload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa22ZajUyLo93IRCTkFdvFZFQSZScBYIdey7CGq1gjpVH");
        super.onCreate(savedInstanceState);
        // The download layout is inflated without a parent and added under the title-bar layout at
        // full width and height, so findViewById on the activity finds the title views once
        // setContentView has run.
        View view = LayoutInflater.from(this).inflate(R.layout.belnonor_downlaod_layout, null);
        LinearLayout llayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.belnonor_layout_custom_titlebar, null);
        llayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        super.setContentView(llayout);
        TextView title = (TextView)findViewById(R.id.belnonor_textview_title);
        // In merge mode beginDownload replaces this title and the right-hand text, because it runs
        // later in this method.
        title.setText("备份通讯录");
        title.setOnClickListener(new DownloadCloseListener(this));
        TextView r = (TextView)findViewById(R.id.belnonor_textview_title_right);
        r.setText("恢复通讯录");

        // These views must be looked up before beginDownload, which writes to the icon, button and
        // status views.
        leftButton = (TextView)view.findViewById(R.id.belnonor_textview_download_button);
        iconImageView = (ImageView)view.findViewById(R.id.belnonor_imageview_download);
        statusTextView = (TextView)view.findViewById(R.id.belnonor_textview_download);
        progressBar = (ProgressBar)view.findViewById(R.id.belnonor_progressBar_download);
        // The click handler goes on the progress bar, not on leftButton.
        progressBar.setOnClickListener(new DownloadJumpListener(this));

        beginDownload();
    }

    @Override
	protected void onResume() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa22ZajUyLo93mKi0LF4Iv0GeK8D8/jFUvQ==");
        super.onResume();
        // onResume runs after onCreate and again on every return, so these labels override the
        // mode label from beginDownload; with the app missing and no downloaded file, the label
        // and progress are left as they were.
        if (QQPimJumpHelper.isBelnoNorInstalled(this.getApplicationContext())) {
            this.leftButton.setText("立即使用");
            this.progressBar.setProgress(0);
        } else {
            if (DownloadLogic .hasDownloadFile()) {
                this.leftButton.setText("立即安装");
                this.progressBar.setProgress(0);
            }
        }
	}

    private void beginDownload() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8Cb404NlUwv2TKZWqH3T6uZqGXdALubgg==");
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing type extra defaults to merge, and the value is handed to the base
                // class through setDownloadType before the mode UI is chosen.
                mode = bundle.getInt(QQPimDefineList.EXTRA_DOWNLOAD_TYPE, QQPimDefineList.DOWNLOAD_TYPE_MERGE);
                setDownloadType(mode);
                if (mode == QQPimDefineList.DOWNLOAD_TYPE_MERGE) {
                	BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X8006713");
                    TextView titleTextView = (TextView)findViewById(R.id.belnonor_textview_title);
                    titleTextView.setText("通讯录");
                    TextView r = (TextView)findViewById(R.id.belnonor_textview_title_right);
                    r.setText("合并联系人");
                    iconImageView.setImageResource(R.drawable.belnonor_repeat_contact_icon);
                    this.leftButton.setText("立即合并");

                    // -1 marks an absent count and hides the status line; any other count is
                    // shown, so 3 gives 你有3个重复联系人 and 0 gives 你有0个重复联系人.
                    int count = bundle.getInt(QQPimDefineList.EXTRA_REPEAT_CONTACT_COUNT, -1);
                    // default
                    if (count == -1) {
                        statusTextView.setVisibility(View.GONE);
                    } else {
                        statusTextView.setText("你有" + count + "个重复联系人");
                    }

                } else if (mode == QQPimDefineList.DOWNLOAD_TYPE_RESTORE) {
                	BelnoNorPluginManager.getInstance().getReporter().reportEvent("0X800670C");
                    iconImageView.setImageResource(R.drawable.belnonor_restore_icon);
                    this.leftButton.setText("立即恢复");
                    // Here -1 also hides the status line but additionally starts the counting
                    // task; 0 shows a fixed tagline, and a positive n shows n followed by the
                    // restorable text. BelnoNorSyncActivity forwards its restorableCount, which is
                    // -1 until set, so a launch made before any count is stored takes the -1 path.
                    int count = bundle.getInt(QQPimDefineList.EXTRA_RESTORE_CONTACT_COUNT, -1);
                    // default
                    if (count == -1) {
                        statusTextView.setVisibility(View.GONE);
                        this.startRestoreWork();
                    } else if (count == 0) {
                        statusTextView.setText("安全备份、恢复通讯录，防丢失");
                    } else {
                        statusTextView.setText(count + "个联系人可恢复");
                    }
                }
            }
        }
    }

    private void startRestoreWork() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8Cb404NlUwvOOzOt1r26So9QACYuTFnbnsmk4XtmARZ");
        // Each call starts a new plain thread, keeping the task off the main thread; nothing here
        // tracks or stops it.
        new Thread(new TipsCountTask(this)).start();
    }

    // "下载中"
    @Override
    protected void updateDownloadingText() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8tFbpYqlY9URnvnxvNgwZF4q0hayy45iMQLJMxWFw/+");
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadActivity.noticeBeginDownload() " + progress);
        }
        // Reuses the stored percentage, so a progress of 42 gives 下载中42%.
        this.leftButton.setText("下载中" + progress + "%");
    }

    // "继续下载"
    @Override
    protected void showContinueDownload() {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8tFbpYqlY9UyCIwyQTw9FHBfO4Qaj7DlrqLtxlYiHwh");
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadActivity.noticeDownloadCancle() ");
        }
        this.leftButton.setText("继续下载");
    }

    @Override
    public void updateProgress(int i_num) {
    	PreciseLogCat_raven.getInstance().onMethodEnter(this, "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHWzTBPsGcqitOlx4tdpoDxa8tFbpYqlY9UyCIwyQTw9FGmcWprMm60WVloq1Qv6vnbehoDXaA2194=");
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadActivity.noticeDownloadProgress() " + i_num);
        }

        // Stored so that a later updateDownloadingText shows the same percentage; the label and
        // bar updates are view changes and, as with any Android view, must run on the main thread.
        this.progress = i_num;
        this.leftButton.setText("下载中" + i_num + "%");
        this.progressBar.setProgress(i_num);
    }
    
}
