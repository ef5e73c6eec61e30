/*
 * Shows a dialog after a crash, driven by extras on its launching intent. In debug mode it passes
 * the crash details straight to CrashDetailActivity and finishes. Otherwise it titles the dialog
 * with the app's launcher label and offers close or restart buttons. Every exit goes through
 * finish(), which uses the report checkbox to either hand the log file to CrashUploadService or
 * delete it. It also lowers the static instance count before asking the service to stop if idle.
 */
package com.melsavio.crashhandler.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavio.crashhandler.R;
import com.melsavio.crashhandler.util.CrashLogConfig;
import com.melsavio.utils.file.LogFileHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CrashDetectedActivity extends Activity implements View.OnClickListener{
	private static final String TAG = CrashDetectedActivity.class.getSimpleName();
	/** 当前存在的实例数 */
	static int instanceCount = 0;

	/**
	 * Defaults to true when the extra is absent; false hides the Close button and turns Restart
	 * into a plain confirm that finishes without relaunching.
	 */
	private boolean isMainProcess = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The count is static, so it spans instances; each increment is matched by exactly one
		// decrement, in finish() or in onDestroy().
		instanceCount++;
		isMainProcess = getIntent().getBooleanExtra("extra_crash_log_is_main_progress",true);
		setContentView(R.layout.crash_detected_activity);
		initViews();
	}

	private void initViews() {
		ResolveInfo resolveInfo = findLauncherActivity();

		if(resolveInfo != null) {
			ImageView imgApp = (ImageView) findViewById(R.id.crash_dlg_app_icon);
			// When the icon is hidden, the image view gets no icon and its right margin is set to
			// 0, so it leaves no gap beside the title.
			boolean showAppIcon = getResources().getBoolean(R.bool.crash_dlg_show_app_icon);
			if(showAppIcon) {
				imgApp.setImageResource(resolveInfo.activityInfo.getIconResource());
			} else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgApp.getLayoutParams();
				params.rightMargin = 0;
			}
		}

		// Debug mode skips filling the dialog text; the finish() call below still runs
		// handleCrashLog, which uploads because debug mode forces the upload.
		if(CrashLogConfig.isDebugMode()){
			CrashDetailActivity.start(this,
									  getIntent().getStringExtra("extra_crash_detail_log_message"),
									  getIntent().getLongExtra("extra_dump_log_time_milles",0),
									  getIntent().getStringExtra("extra_dump_log_precess_name"));
			finish();
		}else{

			// An empty or unresolved label falls back to the default app name string, for both the
			// message and the title.
			CharSequence appName = "";
			if(resolveInfo != null && resolveInfo.activityInfo != null) {
				appName = resolveInfo.activityInfo.loadLabel(getPackageManager());
			}

			String mainMsg;
			if(!TextUtils.isEmpty(appName)) {
				mainMsg = getString(R.string.crash_dlg_msg_main,appName);
			} else {
				mainMsg = getString(R.string.crash_dlg_msg_main,getString(R.string.crash_dlg_default_app_name));
			}
			((TextView)findViewById(R.id.crash_dlg_msg_main)).setText(mainMsg);

			TextView txtTitle = (TextView)findViewById(R.id.crash_dlg_title);
			if(!TextUtils.isEmpty(appName)) {
				txtTitle.setText(appName);
			} else {
				txtTitle.setText(R.string.crash_dlg_default_app_name);
			}


		}
		Button btnClose = (Button)findViewById(R.id.crash_dlg_btn_close);
		Button btnReboot = (Button)findViewById(R.id.crash_dlg_btn_restart);
		if(isMainProcess){
			btnClose.setOnClickListener(this);
		}else{
			btnClose.setVisibility(View.GONE);
			btnReboot.setText(R.string.crash_dlg_confirm);
		}
		btnReboot.setOnClickListener(this);

		// Makes Restart the initially focused control, so a key press without touching the screen
		// selects it.
		btnReboot.requestFocus();

	}

	@Override
	public void onClick(View v) {
		// Only the main process relaunches the launcher activity, in a new task; every click path
		// then ends in finish().
		if(v.getId() == R.id.crash_dlg_btn_restart && isMainProcess) {
			ResolveInfo resolveInfo = findLauncherActivity();
			if(resolveInfo != null) {
				Intent launchIntent = new Intent();
				launchIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launchIntent);
			}
		}
		finish();
	}

	@Override
	public void finish() {
		// The checkbox is read before the activity is torn down, and the count is lowered before
		// stopIfIdle so this instance no longer counts as open.
		handleCrashLog();
		instanceCount--;
		CrashUploadService.stopIfIdle();
		super.finish();
	}

	/**
	 * A destroy without finish(), such as a rotation that recreates the dialog, lowers
	 * instanceCount here, since the new instance raises it again in onCreate.
	 */
	@Override
	protected void onDestroy() {
		// When finishing, finish() has already lowered the count, so it is not lowered twice.
		if(!isFinishing()) {
			instanceCount--;
		}
		super.onDestroy();
	}

	/**
	 * Resolves this package's MAIN/LAUNCHER activity; returns null when the package has none.
	 */
	private ResolveInfo findLauncherActivity() {
		Intent launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		launchIntent.setPackage(getPackageName());
		PackageManager pkgMgr = getPackageManager();
		return pkgMgr.resolveActivity(launchIntent,0);
	}

	/**
	 * Returns true when the log path is passed to the upload service, which debug mode forces
	 * regardless of the checkbox; otherwise a non-empty log path is deleted.
	 */
	private boolean handleCrashLog() {
		CheckBox cbReportCrash = (CheckBox) findViewById(R.id.crash_dlg_cb);

		boolean bUpload = false;

		if(CrashLogConfig.isDebugMode() || cbReportCrash.isChecked()) {
			bUpload = true;
		}

		String logFilename = getIntent().getStringExtra("extra_crash_log_file_path");

		if(bUpload) {
			Intent intent = new Intent(this, CrashUploadService.class);
			intent.putExtra("extra_crash_log_file_path", logFilename);
			startService(intent);
		} else {
			if(!TextUtils.isEmpty(logFilename)) {
				LogFileHelper.deleteFile(logFilename);
			}
		}
		return bUpload;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context for Calligraphy so its font handling applies to this activity's
		// views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
}
