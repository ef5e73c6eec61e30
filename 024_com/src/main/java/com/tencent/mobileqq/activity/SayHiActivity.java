/*
 * Greeting screen built from the profile passed as the "AllInOne" parcelable extra. It has a text
 * input watched by SayHiTextWatcher and a send button that starts disabled and grey, labelled with
 * the 60-character limit. The title bar's right view is a header text view inflated in
 * onCreateRightView. Send and header clicks go to separate listeners that each receive this
 * activity.
 */
package com.tencent.mobileqq.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import unnamed.SayHiSendClickListener;
import unnamed.SayHiHeaderClickListener;
import unnamed.SayHiTextWatcher;

public class SayHiActivity extends IphoneTitleBarActivity {
	public EditText messageInput;
	public ProfileActivity.AllInOne profileInfo;
	public TextView sendButton;//发送按钮
	private TextView headerView; // title bar view, inflated in onCreateRightView()

	/**
	 * Also the send button's first label, so it reads "60" until the watcher reacts to input.
	 */
	public int wordLimit = 60;
	private TextWatcher inputWatcher=new SayHiTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sayhi);

		setTitle(getString(R.string.greet));

		profileInfo = (ProfileActivity.AllInOne) getIntent()
				.getParcelableExtra("AllInOne");

		messageInput = (EditText) findViewById(R.id.say_hi_content);
		messageInput.setBackgroundColor(Color.TRANSPARENT);
		messageInput.addTextChangedListener(inputWatcher);
		sendButton = (TextView) findViewById(R.id.say_hi_send);
		sendButton.setBackgroundResource(R.drawable.say_hi_send_bg_selector);

		sendButton.setText("" + wordLimit);
		sendButton.setTextColor(Color.parseColor("#b1b1b1"));
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new SayHiSendClickListener(this));
		// headerView is assigned only in onCreateRightView, so this line depends on the title bar
		// having built its right view during the earlier super.onCreate, setContentView or
		// setTitle calls.
		headerView.setOnClickListener(new SayHiHeaderClickListener(this));

	}

	@Override
	protected final View onCreateRightView()
    {
        super.onCreateRightView();
        // Inflated with a null parent, so the returned view carries no layout params from the
        // header layout's root; the title bar places it.
        headerView = (TextView)getLayoutInflater().inflate(R.layout.say_hi_header, null);
        headerView.setText(getString(R.string.say_hi_firstline));
        return headerView;
    }

}
