package com.tencent.mobileqq.troop.activity;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopMemberInfo;

import unnamed.MemberProfileClickListener;

/**
 * The members of an open troop (OpenTroopInfoActivity's EXTRA_TROOP_UIN and EXTRA_TROOP_CODE):
 * the members known on the device at once, again when the member list asked for on opening
 * arrives. A row opens the member's profile card with the troop as its context; the row above the
 * list opens the account's own card (MemberProfileClickListener).
 */
public class OpenTroopMemberListActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener {
	public String troopUin;
	public String troopCode;
	/** The members shown, in the order of the rows. */
	public List memberList = new ArrayList();
	private ArrayAdapter<String> adapter;

	private final FriendListObserver observer = new FriendListObserver() {
		@Override
		protected void onUpdateTroopGetMemberList(boolean isSuccess) {
			if (isSuccess) {
				load();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		troopUin = getIntent().getStringExtra(OpenTroopInfoActivity.EXTRA_TROOP_UIN);
		troopCode = getIntent().getStringExtra(OpenTroopInfoActivity.EXTRA_TROOP_CODE);
		if (TextUtils.isEmpty(troopUin)) {
			finish();
			return;
		}
		setTitle("群成员");
		ListView listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView self = new TextView(this);
		self.setText("我的资料");
		self.setOnClickListener(new MemberProfileClickListener(this));
		root.addView(self);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		load();
		addObserver(observer);
		FriendListHandler handler = (FriendListHandler) app.getBusinessHandler(1);
		if (handler != null) {
			handler.requestTroopMemberList(true, troopUin, troopCode);
		}
	}

	@Override
	protected void onDestroy() {
		removeObserver(observer);
		super.onDestroy();
	}

	/** Shows the members stored for the troop, each under its troop card, else its nick, else its uin. */
	private void load() {
		TroopManager troopManager = (TroopManager) app.getManager(51);
		memberList = troopManager == null ? new ArrayList() : troopManager.getTroopMembers(troopUin);
		adapter.clear();
		for (Object o : memberList) {
			TroopMemberInfo member = (TroopMemberInfo) o;
			String name = !TextUtils.isEmpty(member.troopnick) ? member.troopnick
					: !TextUtils.isEmpty(member.friendnick) ? member.friendnick : member.memberuin;
			adapter.add(name);
		}
		adapter.notifyDataSetChanged();
		setTitle("群成员（" + memberList.size() + "人）");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= memberList.size()) {
			return;
		}
		String memberUin = ((TroopMemberInfo) memberList.get(position)).memberuin;
		if (TextUtils.isEmpty(memberUin)) {
			return;
		}
		ProfileActivity.AllInOne allInOne = new ProfileActivity.AllInOne(memberUin, 21);
		allInOne.troopUin = troopUin;
		allInOne.troopCode = troopCode;
		allInOne.subSource = 4;
		ProfileActivity.openProfileCard(this, allInOne);
	}
}
