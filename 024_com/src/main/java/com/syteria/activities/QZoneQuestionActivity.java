/*
 * Edits a question-and-answer pair received through the intent extras key_question and key_answer,
 * and returns the edited pair with RESULT_OK. Text watchers on both fields call updateSaveState.
 * It shows a clickable action label in the title bar in place of the disabled right view, but only
 * while both fields hold non-blank text. clickListener is attached to that action label, and
 * finish hides the soft keyboard of whichever field has focus.
 */
package com.syteria.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.activities.base.QZoneTitleBarActivity;
import com.tencent.mobileqq.utils.FontUtils;

import unnamed.QuestionSaveClickListener;
import unnamed.QuestionTextWatcher;

/**
 * 描述：相册编辑问答界面
 */
public class QZoneQuestionActivity extends QZoneTitleBarActivity
{
	
    private InputMethodManager inputMethodManager;
    private TextView actionTextView;

	public String question;
	public String answer;

	public EditText questionEditText;
	public EditText answerEditText;
	
	/**
	 * Time of the last toast shown, used by showToast to throttle repeats.
	 */
	private long lastToastTime = 0l;
	
	/**
	 * These values are passed to each QuestionTextWatcher to tell it which field it watches.
	 */
	public static final int EDIT_QUESTION = 0;
	public static final int EDIT_ANSWER = 1;
	public static final int ALBUM_QUESTION_MAX_LENGHT = 20;
	
    private View.OnClickListener clickListener = new QuestionSaveClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
		inputMethodManager = (InputMethodManager) getSystemService("input_method");
		// Extras are read before initViews so that setText can prefill both fields. Without
		// extras, both strings stay null and the fields start empty.
		readIntentExtras();
		initViews();
	}

	private void initViews()
	{
		setContentView(2130903335);
        setTitle(2131427613);
        leftTextView.setText(2131427510);
        
        questionEditText = (EditText)findViewById(R.id.question_input);
 		questionEditText.addTextChangedListener(new QuestionTextWatcher(this, EDIT_QUESTION));
 		questionEditText.setText(question);

        answerEditText = (EditText)findViewById(R.id.answer_input);
 		answerEditText.addTextChangedListener(new QuestionTextWatcher(this, EDIT_ANSWER));
 		answerEditText.setText(answer);
 		// Sets the initial state from the prefilled text. updateSaveState tolerates a field that
 		// is still null, as answerEditText is while the question text is being set.
 		updateSaveState();
	}
	
	private void readIntentExtras() 
	{
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null) 
		{
			Bundle extras = intent.getExtras();
			question = extras.getString("key_question");
			answer = extras.getString("key_answer");
		}
	}

	@Override
    protected final View initRightView() {
        super.initRightView();
        rightView.setText(2131427509);
        rightView.setEnabled(false);
        FontUtils.setFontStyle(rightView, 2131492936);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
		actionTextView = (TextView) getLayoutInflater().inflate(2130903150, null);
    	actionTextView.setText(2131427509);
    	((RelativeLayout) findViewById(R.id.title_bar)).addView(actionTextView, lp);
        FontUtils.setFontStyle(actionTextView, 2131492893);
        actionTextView.setOnClickListener(clickListener);
    	switchRightView(false);
        return rightView;
    }

	@Override
	public void finish() 
	{
		// The keyboard is hidden using the focused field's window token. If neither field has
		// focus, nothing is hidden.
		if(answerEditText.isFocused())
			inputMethodManager.hideSoftInputFromWindow(answerEditText.getWindowToken(), 0);
		else if(questionEditText.isFocused())
			inputMethodManager.hideSoftInputFromWindow(questionEditText.getWindowToken(), 0);
		super.finish();
	}

	/**
	 * 保存问答，退出当前编辑界面
	 */
	private void saveAndFinish() 
	{
		// The raw text is returned untrimmed, even though the save state is judged on trimmed
		// text.
		question = questionEditText.getText().toString();
		answer = answerEditText.getText().toString();
		Bundle bundle = new Bundle();
		bundle.putString("key_question", question);
		bundle.putString("key_answer", answer);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

    private void switchRightView(boolean visibility) {
        if (visibility) {
            rightView.setVisibility(View.GONE);
            actionTextView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.VISIBLE);
            actionTextView.setVisibility(View.GONE);
        }
    }

	public final void updateSaveState()
	{
		boolean questionInput = false;
		boolean answerInput = false;
		if(questionEditText != null){
			// Whitespace-only input counts as empty, so "  " in either field keeps the action
			// label hidden.
			questionInput = !TextUtils.isEmpty(questionEditText.getText().toString().trim()) ? true : false;
		}
		if(answerEditText != null){
			answerInput = !TextUtils.isEmpty(answerEditText.getText().toString().trim()) ? true : false;
		}
		if(questionInput && answerInput){
			switchRightView(true);
		} else {
			switchRightView(false);
		}
	}
	
	private synchronized void showToast(String text)
	{
		if(TextUtils.isEmpty(text))
			return;
		// A toast within 2000 ms of the last one is dropped; one 1500 ms later is skipped.
		// synchronized keeps the check and the update of lastToastTime together.
		long now = System.currentTimeMillis();
		if(now - lastToastTime < 2 * 1000)
            return;
		lastToastTime = now;
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
}
