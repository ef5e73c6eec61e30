/*
 * Lets the user write text to send, keeping an unsent draft in the shared
 * DataLineMsgProxy.draftText so it returns the next time the screen opens. onCreate restores the
 * draft with the cursor at its end and sets the send button from whether the field is empty.
 * finish writes the field back as the draft, or stores an empty draft when discardText is set,
 * then hides the keyboard. A one-shot timer runs TextDelayedFocusTask 300 ms after creation.
 */
package com.welveno.activities;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.proxy.DataLineMsgProxy;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.TextDelayedFocusTask;
import unnamed.TextChangeWatcher;
import unnamed.LiteTextClickListener;
import unnamed.SendTextClickListener;

public class LiteTextActivity extends IphoneTitleBarActivity {
	public static String TAG = "LiteTextActivity";
	
	private TextView titleView;
	private TextView leftButton;
	public EditText inputEdit;
	/**
	 * When true, finish stores an empty draft instead of the field's text.
	 */
	public boolean discardText = false;
	

	TextWatcher textWatcher = new TextChangeWatcher(this);

	// 供其他类调用私有成员的静态访问方法
	public static boolean access$400(LiteTextActivity activity) {
		return activity.handleBackEvent();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lite_text_activity);
		
		inputEdit = (EditText)findViewById(R.id.input_edit);
		inputEdit.requestFocus();
		// The watcher is attached before the draft is restored, so the setText below also reaches
		// it.
		inputEdit.addTextChangedListener(textWatcher);
		
		String savedText = this.getSavedText();
		if (savedText != null && savedText.length() > 0) {
			inputEdit.setText(savedText);
			int len = savedText.length();
			// Puts the cursor after the last character; for example, a 12-character draft gets
			// selection 12.
			inputEdit.setSelection(len);
		}
		
		setTitle(R.string.lite_share_text);
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.ivTitleName);
		}
		leftButton = leftView;
		if(leftButton != null){
			leftButton.setOnClickListener(new LiteTextClickListener(this));
		}
		
		// 重载的右上按钮
		setRightHighlightButton(R.string.lite_send,new SendTextClickListener(this));
		// Reflects only the restored draft at creation, so an empty field starts with send
		// disabled.
		if (inputEdit.getText().toString().length() == 0)
			enableRightHighlight(false);
		else 
			enableRightHighlight(true);
		
		
		//延时300ms执行
		final Timer time = new Timer();
		final TextDelayedFocusTask focusTask = new TextDelayedFocusTask(this);
		// The task runs on the Timer's background thread, not the UI thread. Cancelling in finally
		// ends that thread even if the task throws.
		time.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					focusTask.run();
				} finally {
					time.cancel();
				}
			}
		}, 300);

	}


	/**
	 * Repeats the title bar setup done in onCreate.
	 */
	private void initTitleBar(){

		setTitle(R.string.lite_share_text);
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.ivTitleName);
		}
		leftButton = leftView;
		if(leftButton != null){
			leftButton.setOnClickListener(new LiteTextClickListener(this));
		}

		// 重载的右上按钮
		setRightHighlightButton(R.string.lite_send,new SendTextClickListener(this));
		if (inputEdit.getText().toString().length() == 0)
			enableRightHighlight(false);
		else
			enableRightHighlight(true);

	}

	/**
	 * Returns null for both a missing and an empty draft, so callers check one case.
	 */
	private String getSavedText() {
		String savedText = null;
		DataLineMsgProxy dataLineProxy = app.getDataLineMsgProxy();
		
		if (dataLineProxy.draftText != null && dataLineProxy.draftText.length() > 0)
			savedText = dataLineProxy.draftText;
		
		return savedText;
	}
	private void saveText() {
		
		if (inputEdit != null) {
			String text =  inputEdit.getText().toString();
			// The discard flag overrides the typed text, and the empty text then makes the branch
			// below store an empty draft.
			if (discardText) text = "";
			
			if (app.getDataLineMsgProxy() != null) {
				if(text!=null && text.length()>0)
					app.getDataLineMsgProxy().draftText = text;
				else 
					app.getDataLineMsgProxy().draftText = ""; 
			}
			
		}
	}
	
	
	/**
	 * onBackEvent
	 */
	private boolean handleBackEvent() {
		return super.onBackEvent();
	}
	

	
	@Override
	public void finish() {

		// The draft is written after super.finish but still within this call, so the next onCreate
		// reads the latest text.
		super.finish();
		if (inputEdit != null) {
			String text =  inputEdit.getText().toString();
			if (discardText) text = "";
			
			if (app.getDataLineMsgProxy() != null) {
				if(text!=null && text.length()>0)
					app.getDataLineMsgProxy().draftText = text;
				else 
					app.getDataLineMsgProxy().draftText = ""; 
			}
			
		}
		// "input_method" is the same service name that Context.INPUT_METHOD_SERVICE holds.
		InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
		inputmethodmanager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}
	

}
