package com.tencent.mobileqq.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.widget.ClearableEditText;
import com.tencent.mobileqq.widget.QQProgressNotifier;

import unnamed.CharCountWatcher;
import unnamed.EditInfoDelayedTask;
import unnamed.EditInfoHandler;
import unnamed.SaveInfoClickListener;
import unnamed.TextClearedListener;

/**
 * The base of the screens that edit one text field (a name, a description, a troop card name, a
 * position). The intent says the kind of text ("edit_type": 0 a name, 1 a description), the title
 * ("title"), the right button's text ("right_btn"), the text to start from ("default_text"), the
 * most UTF-8 bytes ("max_num") and the troop ("troopUin", "memberUin"). Subclasses read more in
 * initData and take the buttons through onRightBtnClick and handleBack.
 */
public class EditInfoActivity extends BaseActivity
{
	/** The kind of text (0 a name, 1 a description) and its sub kind, given back with the result. */
	public int editType;
	public int subType;
	public int editSubtype;
	/** The text the screen opened with. */
	public String originalText;
	public String troopUin;
	public String memberUin;
	/** Whether a troop card name is edited: the save goes to the troop server instead of the caller. */
	public boolean isCardMode;
	/** Most UTF-8 bytes the text takes, and the count shown ("used/most"). */
	public int maxCount;
	public String countText;
	/** The text field. nameInput, descInput, infoEditText and contentEditText are the same view. */
	public ClearableEditText editText;
	public ClearableEditText nameInput;
	public ClearableEditText descInput;
	public ClearableEditText infoEditText;
	public ClearableEditText contentEditText;
	/** The count label; countView is the same view. */
	public TextView countLabel;
	public TextView countView;
	/** Where a subclass puts its own views under the field. */
	public ViewGroup contentContainer;
	public QQProgressNotifier progressNotifier;
	public Button rightButton;
	public EditInfoHandler handler;

	private ProgressDialog waitingDialog;
	private FriendListObserver troopObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.handler = new EditInfoHandler(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				handleBack();
			}
		});
		titleBar.addView(back);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		this.rightButton = new Button(this);
		String right = getIntent().getStringExtra("right_btn");
		this.rightButton.setText(right != null ? right : "保存");
		this.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				onRightBtnClick();
			}
		});
		titleBar.addView(this.rightButton);
		root.addView(titleBar);

		this.editText = new ClearableEditText(this);
		this.nameInput = this.editText;
		this.descInput = this.editText;
		this.infoEditText = this.editText;
		this.contentEditText = this.editText;
		root.addView(this.editText);
		this.countLabel = new TextView(this);
		this.countView = this.countLabel;
		root.addView(this.countLabel);
		String linkText = getIntent().getStringExtra("link_text");
		if (linkText != null) {
			TextView link = new TextView(this);
			link.setText(linkText);
			link.setTextColor(0xff12b7f5);
			link.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					onLinkTextClick();
				}
			});
			root.addView(link);
		}
		this.contentContainer = new FrameLayout(this);
		root.addView(this.contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);

		initData();
		if (isFinishing()) {
			return;
		}
		this.editText.setSingleLine(this.editType == 0);
		this.editText.addTextChangedListener(new CharCountWatcher(this));
		this.editText.setOnTextClearedListener(new TextClearedListener(this));
		String hint = getIntent().getStringExtra("default_hint");
		if (hint != null) {
			this.editText.setHint(hint);
		}
		if (this.originalText != null) {
			this.editText.setText(this.originalText);
			this.editText.setSelection(this.editText.getText().length());
		}
		if (this.isCardMode && this.app != null) {
			this.troopObserver = new TroopInfoObserver(this);
			this.app.addObserver(this.troopObserver);
		}
		this.editText.postDelayed(new EditInfoDelayedTask(this), 300L);
	}

	/** Reads the intent; subclasses read more after calling it. */
	protected void initData()
	{
		Intent intent = getIntent();
		this.editType = intent.getIntExtra("edit_type", intent.getIntExtra("type", 0));
		this.subType = intent.getIntExtra("subtype", 0);
		this.editSubtype = this.subType;
		this.originalText = intent.getStringExtra("default_text");
		this.maxCount = intent.getIntExtra("max_num", 0);
		this.troopUin = intent.getStringExtra("troopUin");
		this.memberUin = intent.getStringExtra("memberUin");
		this.isCardMode = getClass() == EditInfoActivity.class && this.editType == 0 && !TextUtils.isEmpty(this.troopUin);
		if (this.maxCount > 0) {
			this.countText = "0/" + this.maxCount;
		}
	}

	/** The link under the field (the intent's "link_text"): a subclass opens what it names. */
	public void onLinkTextClick()
	{
	}

	/** The right button: saves. */
	public void onRightBtnClick()
	{
		new SaveInfoClickListener(this).onClick(this.rightButton);
	}

	/** The back button: leaves without saving. */
	public void handleBack()
	{
		hideInput();
		finish();
	}

	@Override
	public void onBackPressed()
	{
		handleBack();
	}

	/** Gives the text back to the caller as "result", with what the subclass adds, and closes. */
	public void saveInfo()
	{
		Intent intent = new Intent();
		intent.putExtra("result", this.editText.getText().toString());
		putResultExtra(intent);
		putSetType(intent);
		setResult(RESULT_OK, intent);
		finish();
	}

	/** Lets a subclass add to the result. */
	public void putResultExtra(Intent intent)
	{
	}

	/** Lets a subclass say how the text was set. */
	public void putSetType(Intent intent)
	{
	}

	public void setInputText(String text)
	{
		this.editText.setText(text);
		this.editText.setSelection(this.editText.getText().length());
	}

	/** Whether a phone number holds characters other than digits, spaces, '+' and '-'. */
	public boolean isInvalidInput(String text)
	{
		return text != null && !text.matches("[0-9+\\- ]*");
	}

	/** The right button works only while the text fits. */
	public void enableRightHighlight(boolean enable)
	{
		this.rightButton.setEnabled(enable);
	}

	public void showWaitingDialog(int textId)
	{
		if (this.waitingDialog == null) {
			this.waitingDialog = new ProgressDialog(this);
			this.waitingDialog.setCancelable(false);
		}
		this.waitingDialog.setMessage(getString(textId));
		if (!isFinishing()) {
			this.waitingDialog.show();
		}
	}

	public void hideWaitingDialog()
	{
		if (this.waitingDialog != null && this.waitingDialog.isShowing()) {
			this.waitingDialog.dismiss();
		}
	}

	public void hideInput()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
		}
	}

	public void hideKeyboard()
	{
		hideInput();
	}

	public void hideSoftInput()
	{
		hideInput();
	}

	public void requestInputFocus()
	{
		this.editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(this.editText, 0);
		}
	}

	public static void finishSaved(EditInfoActivity activity)
	{
		activity.finish();
	}

	public static void finishUnchanged(EditInfoActivity activity)
	{
		activity.finish();
	}

	public static void finishUnchangedCard(EditInfoActivity activity)
	{
		activity.finish();
	}

	public static void finishWithCard(EditInfoActivity activity)
	{
		if (activity.progressNotifier != null) {
			activity.progressNotifier.dismissProgress();
		}
		activity.finish();
	}

	/** The text may not be empty. */
	public static void showEmptyWarning(EditInfoActivity activity)
	{
		Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy()
	{
		hideWaitingDialog();
		if (this.troopObserver != null && this.app != null) {
			this.app.removeObserver(this.troopObserver);
		}
		super.onDestroy();
	}
}
