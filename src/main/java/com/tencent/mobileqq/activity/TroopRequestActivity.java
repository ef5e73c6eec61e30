package com.tencent.mobileqq.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.util.ImageWorker;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BackgroundImageLoader;
import unnamed.FaceImageCreator;
import unnamed.InviterCardClickListener;
import unnamed.JoinerCardClickListener;
import unnamed.RequestActionClickListener;
import unnamed.RequestResultHandler;
import unnamed.RequestRetryClickListener;
import unnamed.RequestSendClickListener;
import unnamed.TroopManagerObserver;
import unnamed.TroopProfileClickListener;

/**
 * A system message about a troop: someone asks to join it, or someone invites a member. The system
 * message list gives the troop ("troopCode"), the one who asks ("troopRequestUin"), the one who
 * acts ("troopmanagerUin"), the message type ("troopMsgTpype"), the kind of the describing uin
 * ("troop_describe_uintype"), the texts and the time. Accept and reject send the answer through
 * the friend list handler; its observer tells the result handler, which closes the screen on
 * success and lets the user try again otherwise.
 */
public class TroopRequestActivity extends BaseActivity
{
	/** Message types of a request to join the troop. */
	private static final int[] JOIN_TYPES = { -1020, 84, 35 };
	/** Message types of an invitation into the troop. */
	private static final int[] INVITE_TYPES = { -1023, 87, 46 };

	public String troopUin = "";
	/** The one who asks to join, or who is invited. */
	public String joinerUin = "";
	/** The one who invites, or the manager who acted. */
	public String inviterUin = "";
	public int requestType;
	/** The kind of the uin the message describes; 1 and 4 answer an invitation. */
	public int role;
	/** The message's place in the system message list. */
	public long requestSeq;
	/** The requester's own words. */
	public String extra = "";
	/** When the request came (seconds). */
	public long source;

	public ProgressDialog dialog;
	public View acceptButton;
	public View rejectButton;
	public View sendButton;
	public RequestResultHandler resultHandler;

	private TroopManagerObserver observer;
	private ImageView avatarView;
	private TextView troopView;
	private TextView summaryView;

	public static QQAppInterface _access$000(TroopRequestActivity activity) { return activity.app; }

	/** Asks again for the troop's details and shows the request again. */
	public static void _access$100(TroopRequestActivity activity)
	{
		activity.refresh();
	}

	public static QQAppInterface _access$200(TroopRequestActivity activity) { return activity.app; }
	public static QQAppInterface _access$300(TroopRequestActivity activity) { return activity.app; }
	public static QQAppInterface _access$400(TroopRequestActivity activity) { return activity.app; }
	public static QQAppInterface _access$500(TroopRequestActivity activity) { return activity.app; }
	public static QQAppInterface _access$600(TroopRequestActivity activity) { return activity.app; }
	public static QQAppInterface _access$700(TroopRequestActivity activity) { return activity.app; }

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		this.troopUin = nonNull(extras.getString("troopCode"));
		this.joinerUin = nonNull(extras.getString("troopRequestUin"));
		this.inviterUin = nonNull(extras.getString("troopmanagerUin"));
		this.requestType = extras.getInt("troopMsgTpype");
		this.role = extras.getInt("troop_describe_uintype");
		this.requestSeq = extras.getLong("troopMsgId");
		this.extra = nonNull(extras.getString("troopsMsg"));
		this.source = extras.getLong("infotime");

		this.resultHandler = new RequestResultHandler(this);
		this.dialog = new ProgressDialog(this);
		this.dialog.setMessage("请稍候...");
		this.dialog.setCancelable(false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(this);
		TextView title = new TextView(this);
		String titleText = extras.getString("troop_msg_title");
		title.setText(titleText != null ? titleText : "群系统消息");
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button retry = new Button(this);
		retry.setText("刷新");
		retry.setOnClickListener(new RequestRetryClickListener(this));
		titleBar.addView(retry);
		root.addView(titleBar);

		LinearLayout joiner = new LinearLayout(this);
		this.avatarView = new ImageView(this);
		joiner.addView(this.avatarView, new LinearLayout.LayoutParams(96, 96));
		TextView joinerText = new TextView(this);
		joinerText.setText(this.joinerUin);
		joiner.addView(joinerText);
		joiner.setOnClickListener(new JoinerCardClickListener(this));
		root.addView(joiner);

		if (this.inviterUin.length() > 0 && !this.inviterUin.equals("0")) {
			TextView inviter = new TextView(this);
			inviter.setText(this.inviterUin);
			inviter.setOnClickListener(new InviterCardClickListener(this));
			root.addView(inviter);
		}

		this.troopView = new TextView(this);
		this.troopView.setOnClickListener(new TroopProfileClickListener(this));
		root.addView(this.troopView);
		this.summaryView = new TextView(this);
		root.addView(this.summaryView);
		TextView message = new TextView(this);
		message.setText(this.extra);
		root.addView(message);
		if (this.source > 0) {
			TextView time = new TextView(this);
			time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(this.source * 1000L)));
			root.addView(time);
		}

		LinearLayout buttons = new LinearLayout(this);
		if (isOneOf(this.requestType, JOIN_TYPES) || isOneOf(this.requestType, INVITE_TYPES)) {
			RequestActionClickListener action = new RequestActionClickListener(this);
			Button reject = new Button(this);
			reject.setText("拒绝");
			reject.setOnClickListener(action);
			this.rejectButton = reject;
			buttons.addView(reject, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			Button accept = new Button(this);
			accept.setText("同意");
			accept.setOnClickListener(action);
			this.acceptButton = accept;
			buttons.addView(accept, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		} else if (this.joinerUin.length() > 0) {
			Button send = new Button(this);
			send.setText("添加到群");
			send.setOnClickListener(new RequestSendClickListener(this));
			this.sendButton = send;
			buttons.addView(send, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		root.addView(buttons);

		ScrollView scroll = new ScrollView(this);
		scroll.addView(root);
		setContentView(scroll);

		this.observer = new TroopManagerObserver(this);
		if (this.app != null) {
			this.app.addObserver(this.observer);
		}
		showRequest(extras.getString("troopsummary"));
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null && this.observer != null) {
			this.app.removeObserver(this.observer);
		}
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.resultHandler.removeCallbacksAndMessages(null);
		super.doOnDestroy();
	}

	/**
	 * Lets the user answer (true) or not (false, while an answer is on its way).
	 */
	public void setLoading(boolean enabled)
	{
		if (this.acceptButton != null) {
			this.acceptButton.setEnabled(enabled);
		}
		if (this.rejectButton != null) {
			this.rejectButton.setEnabled(enabled);
		}
		if (this.sendButton != null) {
			this.sendButton.setEnabled(enabled);
		}
	}

	void refresh()
	{
		if (this.app != null && this.troopUin.length() > 0) {
			((FriendListHandler) this.app.getBusinessHandler(2)).requestTroopDetail(this.troopUin);
		}
		showRequest(getIntent().getStringExtra("troopsummary"));
	}

	private void showRequest(String summary)
	{
		this.troopView.setText(this.troopUin);
		this.summaryView.setText(summary != null ? summary : "");
		if (this.app != null && this.joinerUin.length() > 0) {
			// the joiner's face, made by FaceImageCreator, as the avatar's background
			new ImageWorker(this).displayResource(com.tencent.mobileqq.R.drawable.h001, this.joinerUin, this.avatarView,
					new BackgroundImageLoader(this), new FaceImageCreator(this));
		}
	}

	private static boolean isOneOf(int value, int[] values)
	{
		for (int v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s;
	}
}
