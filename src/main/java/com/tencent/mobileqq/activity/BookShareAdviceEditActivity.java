package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;

/**
 * Where the user adds a few words to a book presented to a friend. The forward screens open it
 * with the book share's extras and the friend's uin in qrreceivername. Sending hands everything
 * back, as a contact chosen on the forward screens is handed back (uin, uintype 0, the extras),
 * with the words in forward_text.
 */
public class BookShareAdviceEditActivity extends IphoneTitleBarActivity
{
	public EditText adviceEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		adviceEdit = new EditText(this);
		adviceEdit.setMinLines(4);
		adviceEdit.setGravity(android.view.Gravity.TOP);
		setContentView(adviceEdit);
		setRightButton(android.R.string.ok, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				send();
			}
		});
	}

	/** Hands the friend, the book share and the words back to the forward screen. */
	public void send()
	{
		Intent data = new Intent();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			data.putExtras(extras);
		data.putExtra("uin", getIntent().getStringExtra("qrreceivername"));
		data.putExtra("uintype", 0);
		data.putExtra("forward_text", adviceEdit.getText().toString());
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
