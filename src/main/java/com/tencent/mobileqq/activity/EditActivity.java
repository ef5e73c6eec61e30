package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

import unnamed.CloseEditorClickListener;
import unnamed.DismissPopupClickListener;
import unnamed.FinishInputRunnable;
import unnamed.HideEmojiClickListener;
import unnamed.SubmitTextClickListener;
import unnamed.ToggleEmojiClickListener;

/**
 * The screen that edits one text: a name, a memo, a remark. The intent says the title ("title",
 * a string id or a string), the most characters ("limit"), the text to start from ("current"),
 * whether an empty text may be sent ("canPostNull"), whether it takes several lines ("multiLine"),
 * a hint ("hint") and the kind of text ("action": 100 takes no line breaks, 105 renames a custom
 * emotion whose id is "emoId"). Done gives the text back as "result" with RESULT_OK.
 */
public class EditActivity extends BaseActivity
{
	/** The kind of text, from the "action" extra. maxLength and editType are the same value. */
	public int mode;
	public int maxLength;
	public int editType;
	/** Most characters the text takes. */
	public int limit;
	public boolean canPostNull = true;
	/** The text field; inputText and editText are the same view. */
	public EditText inputField;
	public EditText inputText;
	public EditText editText;
	public ImageView emojiButton;
	public View emojiPanel;
	/** Whether the emotion panel shows instead of the keyboard. */
	public boolean emojiVisible;
	public TextView countView;
	public View rightButton;

	private Dialog popup;
	private int editingEmoId = -1;
	private boolean inputChanged;
	private String originalText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.mode = getIntent().getIntExtra("action", 0);
		this.maxLength = this.mode;
		this.editType = this.mode;
		this.limit = getIntent().getIntExtra("limit", 0);
		this.canPostNull = getIntent().getBooleanExtra("canPostNull", true);
		this.editingEmoId = getIntent().getIntExtra("emoId", -1);
		this.originalText = getIntent().getStringExtra("current");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new CloseEditorClickListener(this));
		titleBar.addView(cancel);
		TextView title = new TextView(this);
		Object titleExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("title");
		if (titleExtra instanceof Integer) {
			try {
				title.setText(getString(((Integer) titleExtra).intValue()));
			} catch (Exception e) {
				title.setText("");
			}
		} else if (titleExtra != null) {
			title.setText(titleExtra.toString());
		}
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new SubmitTextClickListener(this));
		this.rightButton = done;
		titleBar.addView(done);
		root.addView(titleBar);

		this.inputField = new EditText(this);
		this.inputText = this.inputField;
		this.editText = this.inputField;
		boolean multiLine = getIntent().getBooleanExtra("multiLine", false);
		this.inputField.setSingleLine(!multiLine);
		String hint = getIntent().getStringExtra("hint");
		if (hint != null) {
			this.inputField.setHint(hint);
		}
		if (this.originalText != null) {
			this.inputField.setText(this.originalText);
			this.inputField.setSelection(this.originalText.length());
		}
		if (this.limit > 0) {
			this.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.limit) });
		}
		this.inputField.addTextChangedListener(new InputTextWatcher(this));
		this.inputField.setOnClickListener(new HideEmojiClickListener(this));
		root.addView(this.inputField);

		LinearLayout bottom = new LinearLayout(this);
		this.emojiButton = new ImageView(this);
		this.emojiButton.setOnClickListener(new ToggleEmojiClickListener(this));
		bottom.addView(this.emojiButton, new LinearLayout.LayoutParams(96, 96));
		this.countView = new TextView(this);
		bottom.addView(this.countView);
		root.addView(bottom);
		this.emojiPanel = new FrameLayout(this);
		this.emojiPanel.setVisibility(View.INVISIBLE);
		root.addView(this.emojiPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		updateState();
		this.inputField.postDelayed(new FinishInputRunnable(this), 300L);
	}

	public static View getEmoPanel(EditActivity activity)
	{
		return activity.emojiPanel;
	}

	public static ImageView getEditToggleIcon(EditActivity activity)
	{
		return activity.emojiButton;
	}

	public static boolean isEditMode(EditActivity activity)
	{
		return activity.emojiVisible;
	}

	public static void setEditMode(EditActivity activity, boolean editMode)
	{
		activity.emojiVisible = editMode;
	}

	/** The waiting popup shown while a save runs (a tap on it closes it), or null. */
	public static Dialog getPopup(EditActivity activity)
	{
		return activity.popup;
	}

	public static void showLoading(EditActivity activity)
	{
		if (activity.popup == null) {
			Dialog dialog = new Dialog(activity);
			TextView wait = new TextView(activity);
			wait.setText("请稍候...");
			wait.setPadding(48, 48, 48, 48);
			// A tap on the waiting popup closes it.
			wait.setOnClickListener(new DismissPopupClickListener(activity));
			dialog.setContentView(wait);
			dialog.setCancelable(false);
			activity.popup = dialog;
		}
		if (!activity.isFinishing()) {
			activity.popup.show();
		}
	}

	public static void hideLoading(EditActivity activity)
	{
		if (activity.popup != null && activity.popup.isShowing()) {
			activity.popup.dismiss();
		}
	}

	/** The id of the custom emotion being renamed, -1 for none. */
	public static int getEditingEmoId(EditActivity activity)
	{
		return activity.editingEmoId;
	}

	/** Whether name is the name the text had already. */
	public static boolean isNameExists(EditActivity activity, String name)
	{
		return name != null && activity.originalText != null && name.equals(activity.originalText.trim());
	}

	/** The edit is over: the editor closes. */
	public static void resetEditor(EditActivity activity)
	{
		hideLoading(activity);
		activity.hideSoftInput();
		activity.finish();
	}

	public static void markInputChanged(EditActivity activity, boolean changed)
	{
		activity.inputChanged = changed;
	}

	public boolean isInputChanged()
	{
		return this.inputChanged;
	}

	/** The count shows characters used and the most allowed; Done works when the text may be sent. */
	public void updateState()
	{
		int length = this.inputField.getText().length();
		if (this.limit > 0) {
			this.countView.setText(length + "/" + this.limit);
		}
		boolean sendable = (this.canPostNull || this.inputField.getText().toString().trim().length() > 0)
				&& (this.limit <= 0 || length <= this.limit);
		this.rightButton.setEnabled(sendable);
	}

	public void updateInputCount()
	{
		updateState();
	}

	public void onTextEdited()
	{
		updateState();
	}

	public void showSoftInput()
	{
		this.inputField.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(this.inputField, 0);
		}
	}

	public void hideSoftInput()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(this.inputField.getWindowToken(), 0);
		}
	}

	public void showKeyboard()
	{
		showSoftInput();
	}

	public void hideKeyboard()
	{
		hideSoftInput();
	}

	public void requestInputFocus()
	{
		showSoftInput();
	}

	@Override
	protected void onDestroy()
	{
		hideLoading(this);
		super.onDestroy();
	}
}
