/*
 * Form for entering a question and its answer. It is prefilled from the key_question and
 * key_answer intent extras and returns the pair under the same keys with RESULT_OK when done is
 * pressed. The title bar's right view is disabled, and a separate done button placed over it takes
 * its place only while both fields hold non-blank text, as checked by updateDoneButtonState. The
 * text watchers, root touch listener and done listener are built with this activity and can call
 * its public and static methods, such as the throttled toast and the touch hit test.
 */
package com.syteria.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.component.widget.ExtendLinearLayout;
import com.tencent.utils.ToastUtil;

import unnamed.QuestionClickListener;
import unnamed.QuestionTouchListener;
import unnamed.TextLimitWatcher;

public class QZoneQuestionActivity extends QZoneTitleBarActivity {
	private String question;
	private String answer;
	private ExtendLinearLayout rootLayout;
	private EditText questionEdit;
	private EditText answerEdit;
	private InputMethodManager inputMethodManager;
	public static final int ALBUM_QUESTION_MAX_LENGHT = 20;
	public static final int EDIT_QUESTION = 0;
	public static final int EDIT_ANSWER = 1;
	private TextView doneButton;
	/**
	 * Time of the last shown toast in milliseconds. It starts at 0, so the first toast always
	 * shows.
	 */
	private long lastToastTime = 0L;
	/**
	 * Top of the window's visible display frame, refreshed on each hit test.
	 */
	private int topOffset;
	private View.OnClickListener doneClickListener = new QuestionClickListener(this);

	public static boolean access$000(QZoneQuestionActivity activity, MotionEvent motionEvent) {
		return activity.isTouchInsideInputs(motionEvent);
	}

	public static void access$400(QZoneQuestionActivity activity, String msg) {
		activity.showToastThrottled(msg);
	}

	/**
	 * -1 is Activity.RESULT_OK. Both values are read from the fields at this moment, so an empty
	 * field yields an empty string, not null.
	 */
	public final void confirmResult() {
		question = questionEdit.getText().toString();
		answer = answerEdit.getText().toString();
		Bundle data = new Bundle();
		data.putString("key_question", question);
		data.putString("key_answer", answer);
		Intent intent = new Intent();
		intent.putExtras(data);
		setResult(-1, intent);
		finish();
	}

	private void setDoneButtonVisible(boolean doneVisible) {
		if (doneVisible){
			rightView.setVisibility(View.GONE);
			doneButton.setVisibility(View.VISIBLE);
		} else {
			rightView.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows at most one toast per 2000 ms. After a toast at 1000, one at 2500 is dropped and one
	 * at 3000 is shown. Empty messages are ignored and do not move the timer.
	 */
	public final void showToastThrottled(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			long now = System.currentTimeMillis();
			if (now - lastToastTime >= 2000L) {
				lastToastTime = now;
				ToastUtil.showToast(msg);
			}
		}
	}

	/**
	 * Whitespace-only text counts as empty, and so does a field that has not been found yet.
	 */
	public final void updateDoneButtonState() {
		boolean questionOk = questionEdit != null ? !TextUtils
				.isEmpty(questionEdit.getText().toString().trim()) : false;
		boolean answerOk = answerEdit != null ? !TextUtils
				.isEmpty(answerEdit.getText().toString().trim()) : false;
		boolean result = questionOk && answerOk;
		setDoneButtonVisible(result);
	}

	/**
	 * Tries the question field first and stops there if that hides the keyboard. Returns true only
	 * when a hide call succeeded.
	 */
	public final boolean hideKeyboard() {
		return inputMethodManager != null
				&& ((inputMethodManager.isActive(questionEdit) && inputMethodManager
						.hideSoftInputFromWindow(questionEdit.getWindowToken(),
								0)) || (inputMethodManager.isActive(answerEdit) && inputMethodManager
						.hideSoftInputFromWindow(answerEdit.getWindowToken(), 0)));
	}

	/**
	 * Also adds the visible frame's top to the touch point. For example, y 50 with a 96-pixel
	 * title bar and a 48-pixel top gives 194, which is then tested against each field's window
	 * rectangle.
	 */
	public final boolean isTouchInsideInputs(MotionEvent motionEvent) {
		boolean result = false;
		if (questionEdit != null || answerEdit != null) {
			// shift the touch point by the title bar so it matches window coordinates
			int touchX = (int) motionEvent.getX();
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			topOffset = frame.top;
			int touchY = (int) (motionEvent.getY() + getTitleBarHeight() + topOffset);
			Rect rect = null;
			if (questionEdit != null) {
				rect = getScreenRect(questionEdit);
			}
			if (rect != null && rect.contains(touchX, touchY)) {
				result = true;
			} else {
				if (answerEdit != null) {
					rect = getScreenRect(answerEdit);
				}
				if (rect != null && rect.contains(touchX, touchY)) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Bounds in window coordinates, built from getLocationInWindow plus the view's size; null for
	 * a null view.
	 */
	private Rect getScreenRect(View view) {
		Rect rect = null;
		if (view != null) {
			int[] xy = new int[2];
			view.getLocationInWindow(xy);
			rect = new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1]
					+ view.getHeight());
		}
		return rect;
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		inputMethodManager = ((InputMethodManager) getSystemService("input_method"));
		loadExtras();
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.qz_activity_add_question);
		rootLayout = (ExtendLinearLayout) findViewById(R.id.question_extend_root);

		rootLayout.setOnDownListener(new QuestionTouchListener(this));
		setTitle(R.string.add_challenge_question);
		leftView.setText(R.string.cancel);

		questionEdit = ((EditText) findViewById(R.id.question_question));
		// Watchers are created with 0 and 1, the values of EDIT_QUESTION and EDIT_ANSWER.
		questionEdit
				.addTextChangedListener(new TextLimitWatcher(this, 0));
		questionEdit.setText(question);

		answerEdit = ((EditText) findViewById(R.id.question_answer));
		answerEdit
				.addTextChangedListener(new TextLimitWatcher(this, 1));
		answerEdit.setText(answer);

		// Evaluated after the extras are written into the fields, so a prefilled pair shows the
		// done button at once.
		updateDoneButtonState();
	}

	private void loadExtras() {
		Intent intent;
		Bundle bundle;
		intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			bundle = intent.getExtras();
			question = bundle.getString("key_question");
			answer = bundle.getString("key_answer");
		}
	}

	@Override
	public View initRightView() {
		super.initRightView();
		rightView.setText(R.string.qz_common_done);
		// The right view stays disabled and is shown only while input is incomplete; otherwise
		// doneButton takes its place.
		this.rightView.setEnabled(false);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.rightView
				.getLayoutParams();
		// Added to the forward_tab_layout container with the right view's own layout params, so it
		// sits in the same spot; it starts hidden.
		doneButton = (TextView) getLayoutInflater().inflate(
				R.layout.qz_widget_publish_done, null);
		doneButton.setText(R.string.qz_common_done);
		((RelativeLayout) findViewById(R.id.forward_tab_layout))
				.addView(doneButton, lp);

		doneButton.setOnClickListener(doneClickListener);
		setDoneButtonVisible(false);

		return rightView;
	}

	@Override
	public void finish() {
		// Hides the keyboard from whichever field has focus, checking the answer first, before
		// closing.
		if (answerEdit.isFocused()) {
			inputMethodManager.hideSoftInputFromWindow(
					answerEdit.getWindowToken(), 0);
		} else if (questionEdit.isFocused()) {
			inputMethodManager.hideSoftInputFromWindow(
					questionEdit.getWindowToken(), 0);
		}
		super.finish();
	}
}
