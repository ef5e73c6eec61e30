package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.systemmsg.SystemMsgController;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import tencent.mobileim.structmsg.structmsg;

/**
 * A friend's system message opened from the system message list: who ("infouin", "infonick"),
 * what it says ("system_message_summary", "verify_msg", "msg_source") and when ("infotime",
 * seconds). A request still open (the list gave "verify_type") offers the message's actions (the
 * message the list cached in SystemMsgController); an action is sent through the system message
 * manager and the screen waits for its answer: done closes it, failed says so. The name opens the
 * requester's profile.
 */
public class AddRequestActivity extends BaseActivity implements View.OnClickListener
{
	public String uin = "";
	public String nick = "";
	public structmsg.StructMsg structMsg;
	public QQProgressDialog progressDialog;
	/** The action buttons, each tagged with its index among the message's actions. */
	public LinearLayout actionBar;
	private TextView nameView;
	private AddRequestResultObserver observer;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		this.uin = nonNull(extras.getString("infouin"));
		this.nick = nonNull(extras.getString("infonick"));
		if (this.nick.length() == 0) {
			this.nick = this.uin;
		}
		setContentView(R.layout.sysmsg_add_request);
		((TextView)findViewById(R.id.add_request_title)).setText(nonNull(extras.getString("msg_title")));
		this.nameView = (TextView)findViewById(R.id.add_request_name);
		this.nameView.setText(this.nick + " (" + this.uin + ")");
		this.nameView.setOnClickListener(this);
		setTextOrHide(R.id.add_request_summary, extras.getString("system_message_summary"));
		setTextOrHide(R.id.add_request_verify, extras.getString("verify_msg"));
		String source = extras.getString("msg_source");
		setTextOrHide(R.id.add_request_source, TextUtils.isEmpty(source) ? null : getString(R.string.sysmsg_source) + " " + source);
		long time = extras.getLong("infotime", -1L);
		setTextOrHide(R.id.add_request_time, time > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000L)) : null);

		this.actionBar = (LinearLayout)findViewById(R.id.add_request_actions);
		this.structMsg = SystemMsgController.getInstance().getCurrentMsg();
		if (extras.containsKey("verify_type") && this.structMsg != null) {
			List actions = this.structMsg.msg.actions.get();
			for (int i = 0; actions != null && i < actions.size(); i++) {
				Button button = new Button(this);
				button.setText(((structmsg.SystemMsgAction)actions.get(i)).name.get());
				button.setTag(Integer.valueOf(i));
				button.setOnClickListener(this);
				this.actionBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
		}
		this.progressDialog = new QQProgressDialog(this);
		this.observer = new AddRequestResultObserver(this);
		addObserver(this.observer);
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.observer != null) {
			removeObserver(this.observer);
		}
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		super.doOnDestroy();
	}

	@Override
	public void onClick(View v)
	{
		if (v == this.nameView) {
			ProfileActivity.openProfile(this, new ProfileActivity.AllInOne(this.uin));
			return;
		}
		if (!(v.getTag() instanceof Integer) || this.structMsg == null) {
			return;
		}
		int index = ((Integer)v.getTag()).intValue();
		structmsg.StructMsg m = this.structMsg;
		this.progressDialog.show();
		this.app.getSystemMsgManager().handleAction(m.msg_type.get(), m.msg_seq.get(), m.req_uin.get(), m.msg.sub_type.get(),
				m.msg.src_id.get(), m.msg.sub_src_id.get(), m.msg.group_msg_type.get(),
				(structmsg.SystemMsgActionInfo)((structmsg.SystemMsgAction)m.msg.actions.get().get(index)).action_info.get(), index);
	}

	/** The answer to the action sent: done closes the screen, failed says so and lets the user try again. */
	public void onActionResult(boolean done)
	{
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		if (done) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		QQToast.makeText(this, getString(R.string.sysmsg_action_failed), 0).show();
	}

	private void setTextOrHide(int id, String text)
	{
		TextView view = (TextView)findViewById(id);
		if (TextUtils.isEmpty(text)) {
			view.setVisibility(View.GONE);
		} else {
			view.setText(text);
		}
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s;
	}
}
