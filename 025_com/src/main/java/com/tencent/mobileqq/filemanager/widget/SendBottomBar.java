/*
 * Bottom bar of the file assistant: a send button labelled with the selected-file count, an edit
 * button, and one of two info texts showing capacity. refreshBottomBar rebuilds all of these from
 * FMDataCache and the activity's modes. Sending runs requestSend, then an optional warning dialog,
 * then SendFilesTask. confirmSendIfNeeded may ask for confirmation before sendFilesAndFinish
 * passes the selected paths to the Qlink manager and closes the activity with a result.
 * showProgress and dismissProgress share one reusable progress dialog.
 */
package com.tencent.mobileqq.filemanager.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.util.IClickListener_Ver51;

import java.util.ArrayList;
import java.util.List;

public class SendBottomBar extends RelativeLayout {
	private Context context;

	private QQAppInterface appInterface = null;
	private BaseFileAssistantActivity activity;

	private TextView sendButton = null;
	private TextView editButton = null;
	/** 编辑按钮可见时显示的信息文本 */
	private TextView primaryInfoText = null;
	/** 编辑按钮隐藏时显示的信息文本 */
	private TextView secondaryInfoText = null;

	public ProgressDialog progressDialog;
	IClickListener_Ver51 clickListener;
	public TextView progressText;

	public SendBottomBar(Context context) {
		super(context, null);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.file_browser_bottom_bar, this);
		this.context = context;

		initViews();
	}

	public SendBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.file_browser_bottom_bar, this, true);
		this.context = context;

		initViews();
	}

	private void initViews() {
		// The context must be a BaseFileAssistantActivity, and its app runtime is cast to
		// QQAppInterface, which is later used for sending.
		activity = (BaseFileAssistantActivity) this.context;
		primaryInfoText = (TextView) findViewById(R.id.specged_file_info);
		secondaryInfoText = (TextView) findViewById(R.id.total_info);

		sendButton = (TextView) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(sendClickListener);
		editButton = (TextView) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(editClickListener);

		appInterface = (QQAppInterface) activity.getAppRuntime();
	}

	public void setEditBtnVisible(boolean visible) {
		editButton.setVisibility(visible ? View.VISIBLE : View.GONE);

		// A refresh is needed because which info text is shown depends on the edit button's
		// visibility.
		refreshBottomBar();
	}

	/** As refreshBottomBar. */
	public void refresh() {
		refreshBottomBar();
	}

	public void refreshBottomBar() {
		String greenPart;

		int mode = activity.getBrowseMode();
		// The label prefix depends on browse mode: 5 uses pre_addition, 6001 uses send, and any
		// other mode uses file_cnt_total. For example, 3 selected in mode 5 gives pre_addition +
		// file_cnt_prefix + "3" + file_cnt_suffix.
		if (mode == 5)
		{
			greenPart = context.getResources().getString(R.string.pre_addition) + context.getString(R.string.file_cnt_prefix) + FMDataCache.getSelectedCount()
					+ context.getString(R.string.file_cnt_suffix);
		} else if (mode == 6001) {
			greenPart = context.getResources().getString(R.string.send) + context.getString(R.string.file_cnt_prefix) + FMDataCache.getSelectedCount()
					+ context.getString(R.string.file_cnt_suffix);
		} else {
			greenPart = context.getString(R.string.file_cnt_total) + context.getString(R.string.file_cnt_prefix) + FMDataCache.getSelectedCount()
					+ context.getString(R.string.file_cnt_suffix);
		}

		String whitePart;
		whitePart = context.getString(R.string.file_info_capacity_left) + FileUtil.formatFileSize(FMDataCache.getCapacityLeft());
		// Used capacity is appended only when it is positive; at zero, only the remaining space is
		// shown.
		if (FMDataCache.getCapacityUsed() > 0) {
			whitePart += context.getString(R.string.file_info_capacity_used) + FileUtil.formatFileSize(FMDataCache.getCapacityUsed());
		}

		// View mode 1 shows preview_send_ok instead of capacity. In both branches the secondary
		// text is used when the edit button is INVISIBLE or GONE, and the primary text when it is
		// visible.
		switch (activity.getViewMode()) {
		case 1:
			if (editButton.getVisibility() == View.INVISIBLE || editButton.getVisibility() == View.GONE) {
				secondaryInfoText.setVisibility(View.VISIBLE);
				primaryInfoText.setVisibility(View.GONE);
				secondaryInfoText.setText(R.string.preview_send_ok);
			} else {
				primaryInfoText.setVisibility(View.VISIBLE);
				secondaryInfoText.setVisibility(View.GONE);
				primaryInfoText.setText(R.string.preview_send_ok);
			}

			break;
		default:
			if (editButton.getVisibility() == View.INVISIBLE || editButton.getVisibility() == View.GONE) {
				secondaryInfoText.setVisibility(View.VISIBLE);
				primaryInfoText.setVisibility(View.GONE);
				secondaryInfoText.setText(whitePart);
			} else {
				primaryInfoText.setVisibility(View.VISIBLE);
				secondaryInfoText.setVisibility(View.GONE);
				primaryInfoText.setText(whitePart);
			}

			break;
		}

		boolean bEnableEdit = (FileManagerUtil.getEditTarget() != null);

		sendButton.setText(greenPart);
		// Send is enabled and highlighted only when at least one file is selected; edit only when
		// FileManagerUtil returns an edit target.
		sendButton.setEnabled(FMDataCache.getSelectedCount() > 0);

		editButton.setEnabled(bEnableEdit);
		sendButton.setSelected(FMDataCache.getSelectedCount() > 0);

		editButton.setSelected(bEnableEdit);

	}

	/**
	 * @param clickListener
	 *            the clickListener to set
	 */
	public void setClickListener(IClickListener_Ver51 clickListener) {
		this.clickListener = clickListener;
	}

	private View.OnClickListener editClickListener = new EditClickListener(this);

	private View.OnClickListener sendClickListener = new SendClickListener(this);

	void sendFilesAndFinish() {
		String strFriendUin = activity.getFriendUin();
		List<FileInfo> selectedList = FMDataCache.getSelectedFiles();
		List path = new ArrayList();
		for (int i = 0; i < selectedList.size(); i++) {
			path.add(selectedList.get(i).getPath());
		}

		appInterface.getQlinkManager().sendFiles(strFriendUin, path);
		// The extras go onto the activity's own intent, which is then passed as the result data
		// before finishing.
		Intent data = activity.getIntent();
		data.putExtra("_UIN_", strFriendUin);
		data.putExtra("_SEND_QLINK_FILE_", true);

		activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.finish();
	}

	void confirmSendIfNeeded() {
		int fileType = activity.getFileType();
		boolean fromTIM = activity.isFromTIM();

		// Only file type 1 outside TIM shows a confirmation dialog first; any other case sends at
		// once.
		if (1 == fileType && !fromTIM) {
			FMDialogUtil.showConfirmDialog((BaseFileAssistantActivity) activity, R.string.ConfirmDialogTitle,
					R.string.title_files_to_ufile_note, new SendConfirmDialogListener(this));
		} else {
			sendFilesAndFinish();
		}
	}

	public void requestSend(boolean showConfirm) {
		// The warning appears only when warnings are on, some selected file needs one, and the
		// caller asked for confirmation; otherwise the send task starts immediately.
		if (FileManagerUtil.shouldWarnBeforeSend() && FMDataCache.hasFilesNeedingWarning() && showConfirm) {
			FMDialogUtil.showConfirmDialog(context, R.string.send_text, R.string.unsecure_notification,
					new SendWarningDialogListener(this));
		} else {
			startSendTask();
		}
	}

	private void cancelAndFinish() {
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();
	}

	public void startSendTask() { new SendFilesTask(this).execute(); }

	public void showProgress(int resId) {
		if (progressDialog != null) {
			// An existing dialog is cancelled here and shown again below with the new text,
			// because isShowing is then false.
			dismissProgress();
		} else {
			// The dialog is created once, is not cancelable, and is attached to the current top
			// activity; progressText is looked up only here and reused afterwards.
			progressDialog = new ProgressDialog(SplashActivity.sTopActivity, R.style.QQCustomDialog);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.getWindow().setContentView(R.layout.common_progress);
			progressDialog.setContentView(R.layout.common_progress);
			progressText = (TextView) progressDialog.findViewById(R.id.loadingText);
		}

		progressText.setText(resId);

		if (progressDialog.isShowing()) return;
		progressDialog.show();
	}

	public void dismissProgress() {
		try {
			if (progressDialog == null) return;
			if (!progressDialog.isShowing()) return;
			// cancel() keeps the dialog object for reuse by showProgress; any exception is printed
			// and swallowed.
			progressDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
