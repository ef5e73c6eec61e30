package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.CancelDialogListener2;
import unnamed.CloseDialogListener;
import unnamed.LoginRedirectListener;
import unnamed.NotificationDismissListener;
import unnamed.NotificationLogUploadListener;
import unnamed.NotificationLogoutListener;
import unnamed.NotificationOkListener;
import unnamed.NotificationOpenUrlListener;
import unnamed.NotificationRetryListener;
import unnamed.NotificationSwitchAccountListener;
import unnamed.SecurityCenterListener;
import unnamed.SecurityScanClearListener;

/**
 * Shows a notice to the user over whatever screen is on top: the extra "type" tells which
 * (TYPE_*), "title" and "msg" give its text, "url" a page the notice links to and "account"
 * the account it is about. Its buttons are the listeners of package unnamed.
 */
public class NotificationActivity extends BaseActivity
{
	/** The account was logged in on another device: log in again or go to the login screen. */
	public static final int TYPE_KICKED = 1;
	/** The server logged the account out; the user can only log out. */
	public static final int TYPE_FORCE_LOGOUT = 2;
	/** The app crashed (ReportLog): the user may upload the log. */
	public static final int TYPE_CRASH = 3;
	/** A security scan is suggested. */
	public static final int TYPE_SECURITY_SCAN = 4;
	/** The account has a security problem: open the security page for it. */
	public static final int TYPE_ACCOUNT_SECURITY = 5;
	/** A plain notice from the server, possibly with a page to open. */
	public static final int TYPE_NOTICE = 6;

	public String url;
	public String account;
	private int type;
	private Dialog dialog;

	public static QQAppInterface _access$000(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$100(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$200(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$300(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$400(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$500(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$600(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$700(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$800(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$900(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1000(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1100(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1200(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1300(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1400(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1500(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1600(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1700(NotificationActivity activity) { return activity.app; }
	public static QQAppInterface _access$1800(NotificationActivity activity) { return activity.app; }

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		Intent intent = getIntent();
		this.type = intent.getIntExtra("type", TYPE_NOTICE);
		this.url = intent.getStringExtra("url");
		this.account = intent.getStringExtra("account");
		if (this.account == null && this.app != null) {
			this.account = this.app.getAccount();
		}
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("msg");
		if (this.type == TYPE_CRASH) {
			showCrashView(msg);
			return true;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(TextUtils.isEmpty(title) ? "提示" : title)
				.setMessage(msg == null ? "" : msg)
				.setCancelable(false);
		switch (this.type) {
		case TYPE_KICKED:
			builder.setPositiveButton("重新登录", new NotificationSwitchAccountListener(this));
			builder.setNegativeButton("退出", new LoginRedirectListener(this));
			break;
		case TYPE_FORCE_LOGOUT:
			builder.setPositiveButton("确定", new NotificationLogoutListener(this));
			break;
		case TYPE_SECURITY_SCAN:
			builder.setPositiveButton("立即扫描", new SecurityScanClearListener(this));
			builder.setNegativeButton("取消", new CancelDialogListener2(this));
			break;
		case TYPE_ACCOUNT_SECURITY:
			builder.setPositiveButton("查看", new SecurityCenterListener(this));
			builder.setNegativeButton("关闭", new CloseDialogListener(this));
			break;
		default:
			if (!TextUtils.isEmpty(this.url)) {
				builder.setPositiveButton("查看", new NotificationOpenUrlListener(this));
				builder.setNegativeButton("取消", new NotificationDismissListener(this));
			} else {
				builder.setPositiveButton("确定", new NotificationOkListener(this));
			}
			break;
		}
		this.dialog = builder.create();
		this.dialog.show();
		return true;
	}

	/** After a crash: says so and offers to upload the log or to close. */
	private void showCrashView(String msg)
	{
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView text = new TextView(this);
		text.setText(TextUtils.isEmpty(msg) ? "很抱歉，QQ出现异常需要关闭。上传日志可以帮助我们改进。" : msg);
		root.addView(text);
		Button upload = new Button(this);
		upload.setText("上传日志");
		upload.setOnClickListener(new NotificationLogUploadListener(this));
		root.addView(upload);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new NotificationRetryListener(this));
		root.addView(close);
		setContentView(root);
	}

	/** What follows the notice once the user has read it: close it. */
	public void runAction()
	{
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		finish();
	}

	public void closeNotification()
	{
		runAction();
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		super.doOnDestroy();
	}
}
