package com.tencent.mobileqq.filemanager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.widget.SendBottomBar;

import unnamed.FileAssistantExitListener;
import unnamed.FileAssistantObserver;

/**
 * Base for file assistant screens. It wraps the subclass layout in a shared frame with a send bar,
 * and passes results back to the caller when FMDataCache.isFromAio() is set.
 */
public abstract class BaseFileAssistantActivity extends IphoneTitleBarActivity
		implements View.OnClickListener {

	private boolean forwardToChat = false;
	FMObserver fmObserver = new FileAssistantObserver(this);

	private SendBottomBar sendBottomBar;
	/** The screen's density, read when the screen is created. */
	protected float mDensity;
	private FileOperator fileOperator;
	/** The reporter of the cloud tab made last: its row listeners count their file actions through it. */
	private com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView.Reporter reporter;

	public com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView.Reporter getReporter() {
		return reporter;
	}

	public void setReporter(com.tencent.mobileqq.filemanager.activity.cloudfile.QfileBaseCloudFileTabView.Reporter reporter) {
		this.reporter = reporter;
	}

	/**
	 * layoutId is not the content view. It is inflated into the shared frame's data container
	 * before initUi runs, so the frame's views already exist when they are looked up.
	 */
	public void setContentView(int layoutId) {
		super.setContentView(R.layout.qfile_file_assistant_frame);

		RelativeLayout dataLayout = (RelativeLayout) findViewById(R.id.qfile_assistant_data_layout);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View childView = inflater.inflate(layoutId, null);
		dataLayout.addView(childView);
		initUi();
	}

	public void onClick(View v) {
	}

	/**
	 * Order matters: setupTopBar may clear the from-chat flag, and updateBottomLayout reads that
	 * flag afterwards.
	 */
	protected void initUi() {
		setupTopBar();
		setupSendBar();
		updateBottomLayout();
	}

	private void setupTopBar() {
		String cancel = this.leftView.getText().toString();
		if (cancel.contains(this.getString(R.string.qfile_assistant_left_cancel))) {
			FMDataCache.setFromAio(false);
			FMDataCache.setCancel(false);
		}

		if (FMDataCache.isFromAio()) {
			rightViewText.setVisibility(View.VISIBLE);
			rightViewText.setText(getString(R.string.qfile_assistant_exit));
			rightViewText.setOnClickListener(new FileAssistantExitListener(this));
		} else {
			rightViewText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Whether the lists let the user pick files: only when the screen was opened from a chat to
	 * send files to it (the send bar shows then).
	 */
	public boolean isSelectMode() {
		return FMDataCache.isFromAio();
	}

	/** How the screen was opened (the "from" extra): 5 adds the picked files, 6001 sends them. */
	public int getBrowseMode() {
		return getIntent().getIntExtra("from", 0);
	}

	/** 1 when the screen previews the files picked to send (the "viewMode" extra). */
	public int getViewMode() {
		return getIntent().getIntExtra("viewMode", 0);
	}

	/** The friend the picked files go to: the "targetUin" extra, else the one the chat set. */
	public String getFriendUin() {
		String uin = getIntent().getStringExtra("targetUin");
		return uin != null ? uin : FMDataCache.friendUin;
	}

	/** The kind of file the screen picks (the "fileType" extra); -1 when not given. */
	public int getFileType() {
		return getIntent().getIntExtra("fileType", -1);
	}

	/** Whether the screen was opened by the office edition's client (the "isFromTIM" extra). */
	public boolean isFromTIM() {
		return getIntent().getBooleanExtra("isFromTIM", false);
	}

	protected void setForwardToChat(boolean forward) {
		this.forwardToChat = forward;
	}

	private void setupSendBar() {
		sendBottomBar = (SendBottomBar) findViewById(R.id.qfile_assistant_send_bar);
		sendBottomBar.setOnClickListener(this);
		sendBottomBar.refresh();
	}

	private void updateBottomLayout() {
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.qfile_assistant_bottom_layout);

		if (FMDataCache.isFromAio()) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only when opened from a chat. -1 closes with success; any other code closes with 0 only
	 * if the cancel flag is set, and otherwise the screen stays open.
	 */
	protected void handleResultCode(int resultCode) {
		if (FMDataCache.isFromAio()) {
			if (resultCode == -1) {
				setResult(-1, null);
				finish();
			} else if (FMDataCache.isCancel()) {
				setResult(0, null);
				finish();
			}
		}
	}

	/** What the bottom bar's buttons do to the picked files. */
	public FileOperator getFileOperator() {
		if (this.fileOperator == null)
			this.fileOperator = new FileOperator(this);
		return this.fileOperator;
	}

	public void refreshSendBar() {
		this.sendBottomBar.refresh();
	}

	private void launchChatWithBundle(Bundle bundle) {
		Intent intent = new Intent(this, ChatActivity.class);
		Bundle data = new Bundle(bundle);
		intent.putExtras(data);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		this.sendBottomBar.refresh();

		// Result 4 is relayed. With forwardToChat it opens the chat with the returned extras, and
		// does nothing if there are none. Without it, the result is handed to this screen's
		// caller.
		if (resultCode == 4) {
			if (this.forwardToChat) {
				if ((data != null) && (data.getExtras() != null)) {
					Bundle bundle = data.getExtras();
					launchChatWithBundle(bundle);
				}
			} else {
				setResult(4, data);
				finish();
			}

		} else {
			// Only request codes 100 and 101 reach handleResultCode; other requests are ignored
			// here.
			switch (requestCode) {
			case 100:
			case 101:
				handleResultCode(resultCode);
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDensity = getResources().getDisplayMetrics().density;
		this.app.getFileManagerObservable().addObserver(fmObserver);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (fmObserver != null)
			this.app.getFileManagerObservable().deleteObserver(fmObserver);
	}

}
