/*
 * Shows the two feed-privacy settings as a list and opens the friend-list screen for whichever row
 * is tapped. onCreate builds the list from two strings and then adds a footer; the footer step
 * must come after initList because it needs listView. A tap reads the current uins for that
 * setting from the engine singleton, converts them to strings, and passes them along with the
 * business type. finish asks the engine to update the authorize settings.
 */
package com.tencent.qqreadinjoy.authorize;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AuthorizeSettingAdapter;

public class FeedsAuthorizeActivity extends ReadInJoyTitleBarActivity implements
		AdapterView.OnItemClickListener {

	private ListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqreadinjoy_authorize_setting);
		setTitle(getResources().getString(
				R.string.readinjoy_authorize_menu_setting_title));
		initList();
		addFooter();
	}

	@Override
	public void finish() {
		// Called before super.finish, so the engine update is requested every time this screen
		// closes through finish; the -1L argument is passed as is.
		ReadInJoyLogicEngine.getInstance().updateAuthorizeSetting(-1L);
		super.finish();
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.lv);
		ArrayList<String> settingList = new ArrayList<String>();
		settingList.add(getResources().getString(
				R.string.readinjoy_authorize_dont_show_my_feed_to_other));
		settingList.add(getResources().getString(
				R.string.readinjoy_authorize_dont_show_other_feed));
		AuthorizeSettingAdapter adapter = new AuthorizeSettingAdapter(this,
				settingList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void addFooter() {
		View footer = LayoutInflater.from(this).inflate(
				R.layout.qqreadinjoy_authorize_footer, null);
		listView.addFooterView(footer);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Switches on the row id reported for the tapped row; any id other than 0 or 1 does
		// nothing.
		switch ((int) id) {
		case SelectedFriendListActivity.TYPE_HIDE_MY_FEED:
			// The uins are read fresh on each tap, so the next screen starts from the engine's
			// current state; toStringList turns a null or empty result into an empty list.
			List uins0 = ReadInJoyLogicEngine.getInstance().getHideMyFeedUins();
			Intent intent = new Intent(this, SelectedFriendListActivity.class);
			intent.putStringArrayListExtra(
					SelectedFriendListActivity.KEY_SELECTED_UINS,
					AuthorizeTool.toStringList(uins0));
			// TYPE_HIDE_MY_FEED=0
			intent.putExtra(SelectedFriendListActivity.KEY_BUSINESS_TYPE,
					SelectedFriendListActivity.TYPE_HIDE_MY_FEED);
			startActivity(intent);
			break;
		case SelectedFriendListActivity.TYPE_HIDE_OTHER_FEED:
			List uins1 = ReadInJoyLogicEngine.getInstance().getHideOtherFeedUins();
			intent = new Intent(this, SelectedFriendListActivity.class);
			intent.putStringArrayListExtra(
					SelectedFriendListActivity.KEY_SELECTED_UINS,
					AuthorizeTool.toStringList(uins1));
			// TYPE_HIDE_OTHER_FEED=1
			intent.putExtra(SelectedFriendListActivity.KEY_BUSINESS_TYPE,
					SelectedFriendListActivity.TYPE_HIDE_OTHER_FEED);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
