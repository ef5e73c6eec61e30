package com.tencent.mobileqq.troop.activity;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.FavOpenTroopInfo;
import com.tencent.mobileqq.model.FriendManager;

/**
 * The list of open troops the user marked as favourites, newest first (opened from the nearby
 * troops screen). A row opens the troop's open-troop profile; the list is read again on each
 * return, since the profile can take a troop out of the favourites.
 */
public class FavOpenTroopActivity extends IphoneTitleBarActivity implements AdapterView.OnItemClickListener {
	private final ArrayList<FavOpenTroopInfo> troops = new ArrayList<FavOpenTroopInfo>();
	private ArrayAdapter<String> adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("收藏的群");
		listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		load();
	}

	private void load() {
		troops.clear();
		adapter.clear();
		FriendManager friendManager = app == null ? null : (FriendManager) app.getManager(4);
		ArrayList favTroops = friendManager == null ? null : friendManager.getFavOpenTroops();
		if (favTroops != null) {
			for (int i = favTroops.size() - 1; i >= 0; i--) {
				FavOpenTroopInfo info = (FavOpenTroopInfo) favTroops.get(i);
				troops.add(info);
				adapter.add(info.troopName != null ? info.troopName : info.troopUin);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= troops.size()) {
			return;
		}
		Intent intent = new Intent(this, OpenTroopInfoActivity.class);
		intent.putExtra("uin", troops.get(position).troopUin);
		startActivity(intent);
	}
}
