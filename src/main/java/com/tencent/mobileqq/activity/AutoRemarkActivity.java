package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;

/**
 * Gives a remark to the one whose friend request is answered ("uin"; "nick_name" when the list
 * has it). Mode 1 ("param_mode") answers with "allow_flag" and "refuse_reason", mode 2 with a
 * signature ("sig") and a mobile target ("lToMobile"). Done sets the remark typed (if any) through
 * the friend list handler and returns RESULT_OK with "uin" and "remark"; cancel returns nothing.
 */
public class AutoRemarkActivity extends BaseActivity implements View.OnClickListener
{
	public static final int MODE_ANSWER = 1;
	public static final int MODE_SIG = 2;

	public int mode;
	public String uin = "";
	public EditText remarkEdit;
	private View doneButton;
	private View cancelButton;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		this.mode = getIntent().getIntExtra("param_mode", MODE_ANSWER);
		String u = getIntent().getStringExtra("uin");
		this.uin = u == null ? "" : u;
		setContentView(R.layout.sysmsg_auto_remark);
		String nick = getIntent().getStringExtra("nick_name");
		((TextView)findViewById(R.id.auto_remark_name)).setText(nick != null && nick.length() > 0 ? nick + " (" + this.uin + ")" : this.uin);
		this.remarkEdit = (EditText)findViewById(R.id.auto_remark_edit);
		if (nick != null) {
			this.remarkEdit.setText(nick);
		}
		this.doneButton = findViewById(R.id.auto_remark_done);
		this.doneButton.setOnClickListener(this);
		this.cancelButton = findViewById(R.id.auto_remark_cancel);
		this.cancelButton.setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View v)
	{
		if (v == this.doneButton) {
			String remark = this.remarkEdit.getText().toString().trim();
			if (remark.length() > 0 && this.uin.length() > 0) {
				((FriendListHandler)this.app.getBusinessHandler(1)).setRemark(this.uin, remark);
			}
			setResult(RESULT_OK, new android.content.Intent().putExtra("uin", this.uin).putExtra("remark", remark));
		}
		finish();
	}
}
