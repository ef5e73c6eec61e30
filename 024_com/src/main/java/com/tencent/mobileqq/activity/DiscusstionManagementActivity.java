/*
 * Shows the members of one discussion group and lets the user rename it. initViews reads the group
 * ID from the intent, registers an action listener, wires the title, member list and the add and
 * exit buttons, then starts LoadMembersTask on a new thread. onResume starts ReloadMembersTask
 * each time. loadMembers copies the group's GrpMemberInfo rows into members and sends message 0 to
 * handler, and showRenameDialog builds a dialog whose listeners are given this activity.
 */
package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.data.GrpMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.widget.CustomDrawable1;
import com.tencent.qphone.base.util.BaseActionListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelRenameListener;
import unnamed.ConfirmRenameListener;
import unnamed.AddMemberClickListener;
import unnamed.LoadMembersTask;
import unnamed.MemberActionListener;
import unnamed.MembersHandler;
import unnamed.MemberAdapter;

/**
 * 讨论组管理界面<br>
 * 功能：<br>
 * 1 显示讨论组成员列表
 * 2 修改讨论组名称<br>
 *
 */
public class DiscusstionManagementActivity extends BaseActivity {

	public String groupId;
	public List members;
	public String displayName;
	public TextView titleText;
	public EditText inputEdit;
	public AlertDialog dialog;
	public String pendingName;
	public MemberAdapter memberAdapter;

	private ListView memberList;
	private Button addButton;
	private Button exitButton;
	private BaseActionListener actionListener = new MemberActionListener(this);
	public Handler handler = new MembersHandler(this);
	float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discusstionmanagement);
		initViews();
		// Runs after initViews, so a member load may already be under way on its thread while
		// these views are adjusted.
		findViewById(R.id.tFriend_textbox).setVisibility(View.VISIBLE);
		TextView btnAdd = (TextView) findViewById(R.id.tFriend_btn_add);
		((ImageView) findViewById(R.id.discusstion_busy_image)).setImageDrawable(new CustomDrawable1(this));
		btnAdd.setText(getString(R.string.quit_discuss_btn));		
	}

	/**
	 * layout of dialog to input title
	 */
	public void showRenameDialog() {

		// A new EditText and dialog replace the previous ones on each call, so both fields refer
		// to the dialog shown last.
		inputEdit = new EditText(this);
		dialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.dis_group_name))
		.setPositiveButton(getString(R.string.button_confirm),
				new ConfirmRenameListener(this))
				.setNegativeButton(getString(R.string.b_cancel), new CancelRenameListener(this))
				.setView(inputEdit).create();
		dialog.show();
	}

	/**
	 * Return group name of grpId
	 * @param grpId
	 * @return the group name, or grpId if it is not known
	 */
	public String getGroupName(String grpId) {
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		GrpInfo grpInfo = (GrpInfo) em.find(GrpInfo.class, grpId);
		// A missing row or a row without a name falls back to the raw ID, so a non-null grpId
		// never yields null.
		if (grpInfo == null || grpInfo.grpName == null) {
			return grpId;
		}
		return grpInfo.grpName;
	}

	/**
	 * Load members of the group with grpId. Synchronized: the two loader threads of a first launch
	 * would otherwise clear and fill members together and list each member twice.
	 * @param grpId
	 */
	public synchronized void loadMembers(String grpId) {
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		// The placeholder binds grpId to the grpID column, so only this group's rows come back.
		List t = em.query(GrpMemberInfo.class, "grpID=? ", new String[] {grpId}, null);
		em.close();
		// members is cleared even when the query returns null, but message 0 is sent only when a
		// list came back, so an emptied list after a null result is not announced.
		members.clear();
		GrpMemberInfo tmp;
		if (t != null) {
			for (int i = 0; i < t.size(); i++) {
				GrpMemberInfo g = (GrpMemberInfo) t.get(i);
				tmp = new GrpMemberInfo();
				tmp.grpID = g.grpID;
				tmp.mId = g.mId;
				tmp.name = g.name;
				members.add(tmp);
			}
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts another thread with this activity, so returning from another screen
		// reloads members; on first launch it runs alongside the task started in initViews.
		new Thread(new ReloadMembersTask(this)).start();
	}
	
	private void initViews() {
		// get density
		density = getResources().getDisplayMetrics().density;

		// get groupId
		groupId = getIntent().getExtras().getString("grpid");

		app.addObserver(actionListener);
		// Created before either loader thread starts, since loadMembers clears it without a null
		// check.
		members = new ArrayList();
		titleText = (TextView) findViewById(R.id.tDiscussion_group_title);
		titleText.setOnClickListener(new TitleClickListener(this));

		// init list of members
		memberList = (ListView) findViewById(R.id.mem_list);
		memberAdapter = new MemberAdapter(this);
		memberList.setAdapter(memberAdapter);
		// add button
		addButton = (Button) findViewById(R.id.add);
		addButton.setOnClickListener(new AddMemberClickListener(this));
		exitButton = (Button) findViewById(R.id.exit);
		exitButton.setOnClickListener(new ExitClickListener(this));
		// load members
		new Thread(new LoadMembersTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping a queued message 0 keeps the handler from updating a destroyed activity;
		// removeObserver undoes the addObserver in initViews.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		app.removeObserver(actionListener);
	}

	

}
