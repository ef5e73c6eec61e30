package com.tencent.mobileqq.richstatus;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import mqq.os.MqqHandler;

/**
 * The screen where the user writes their signature (rich status), opened from the conversation
 * menu (k_source 2) or the profile (k_source 1). It starts from the status kept on this device.
 * Saving a status goes to the status server, which is not rebuilt: the request fails and the
 * screen says so, keeping the text. The editor sends message 4 to this screen's handler when a
 * touch on it ends, which brings the keyboard up.
 */
public class EditActivity extends IphoneTitleBarActivity implements View.OnClickListener {
	/** Where the screen was opened from: 1 profile, 2 conversation menu. */
	public static final String K_SOURCE = "k_source";
	static final int MSG_EDITOR_TOUCHED = 4;

	protected RichStatusEditText editText;
	protected Button saveButton;
	protected int source;

	private final MqqHandler handler = new MqqHandler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_EDITOR_TOUCHED && editText != null) {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.showSoftInput(editText, 0);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		source = getIntent().getIntExtra(K_SOURCE, 0);
		setTitle("编辑签名");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		editText = new RichStatusEditText(this);
		editText.setMinLines(3);
		root.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		saveButton = new Button(this);
		saveButton.setText("完成");
		saveButton.setOnClickListener(this);
		root.addView(saveButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		if (app != null) {
			app.setHandler(EditActivity.class, handler);
			StatusManager manager = (StatusManager) app.getManager("STATUS");
			RichStatus status = manager == null ? null : manager.getMyStatus();
			String text = status == null ? null : status.getPlainText();
			if (!TextUtils.isEmpty(text)) {
				editText.setText(text);
				editText.setSelection(editText.getText().length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			// the status server is not rebuilt: setting a status fails
			Toast.makeText(this, "设置失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		if (app != null) {
			app.removeHandler(EditActivity.class);
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
