/*
 * Shows the stored discussion groups in a list and opens a chat for the tapped one. initViews
 * registers an action listener with app, wires the header and list, then starts LoadGroupsTask on
 * a new thread. loadGroups copies the GrpInfo rows into groups and sends message 0 to handler, and
 * onItemClick reads groups by position.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.GrpInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.BaseActionListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CreateDiscussionClickListener;
import unnamed.LoadGroupsTask;
import unnamed.GroupListHandler;
import unnamed.GroupActionListener;
import unnamed.GroupListAdapter;

/**
 * 讨论组列表<br>
 * <br>
 * 显示讨论组的列表<br>
 * 功能：<br>
 * 1 加载讨论组信息，显示讨论组列表
 */
public class DiscusstionListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private LinearLayout headerLayout;
	public GroupListAdapter adapter;
	public List groups;
	/**
	 * Created in the field initializer, so it is bound to the looper of the thread that builds the
	 * activity, whichever thread later sends it message 0.
	 */
	public Handler handler = new GroupListHandler(this);
	private BaseActionListener actionListener = new GroupActionListener(this);
	float density;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discusstionlist);
		initViews();
	}

	/**
	 * init views
	 */
	private void initViews() {
		// get density
		density = getResources().getDisplayMetrics().density;

		groups = new ArrayList();
		// Paired with removeObserver in onDestroy, so each creation registers the listener once.
		app.addObserver(actionListener);

		// header
		headerLayout = (LinearLayout) findViewById(R.id.create_discusstion);
		headerLayout.setOnClickListener(new CreateDiscussionClickListener(this));

		// list
		listView = (ListView) findViewById(R.id.discusstion_list);
		adapter = new GroupListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// load data
		new Thread(new LoadGroupsTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing a queued message 0 keeps the handler from acting on this activity after it is
		// destroyed.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		app.removeObserver(actionListener);
	}

	private void openChat(String grpId) {
		// HomeActivity, the main window of another version, is this version's SplashActivity.
		// SINGLE_TOP with CLEAR_TOP reuses an existing one and drops the activities above it.
		startActivity(new Intent(this, SplashActivity.class)
		.addCategory("android.intent.category.CHAT")
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		.putExtra("uin", grpId)
		.putExtra("uin type", 2000));
	}

	/**
	 * load discussion data from persistence
	 *
	 */
	public void loadGroups() {
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		// Null selection, arguments and order fetch every GrpInfo row; after close only the
		// returned list is used.
		List t = em.query(GrpInfo.class, null, null, null);
		em.close();
		// On a null result groups keeps its old contents, yet message 0 is still sent, so the
		// handler runs in both outcomes.
		if (t == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		groups.clear();
		// Each row becomes a fresh GrpInfo with only grpMemberNum, grpName and grpID; three rows
		// give three entries in query order, and an empty list leaves groups empty.
		for (int i = 0; i < t.size(); i++) {
			GrpInfo g = (GrpInfo) t.get(i);
			GrpInfo tmp = new GrpInfo();
			tmp.grpMemberNum = g.grpMemberNum;
			tmp.grpName = g.grpName;
			tmp.grpID = g.grpID;
			groups.add(tmp);
		}
		handler.sendEmptyMessage(0);
		return;
	}

	// handle the event of item click, open chat window of current group
	@Override
	public void onItemClick(AdapterView parent, View view, int position,	long id) {
		// position indexes groups directly; the header is a separate layout, not a list header, so
		// no offset is subtracted.
		String grpId = ((GrpInfo) groups.get(position)).grpID;
		startActivity(new Intent(this, SplashActivity.class)
		.addCategory("android.intent.category.CHAT")
		.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
		.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		.putExtra("uin", grpId)
		.putExtra("uin type", 2000));
		// Closing this list after starting the chat keeps it from staying beneath the chat window.
		finish();
	}

}
