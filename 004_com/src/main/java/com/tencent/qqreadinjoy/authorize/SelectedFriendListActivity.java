/*
 * Lists the friends chosen for one feed-hiding setting and lets the user add more through the
 * member picker. onCreate reads the starting uins and the business type from the intent, sets the
 * title and empty tip, and builds the list with a header. It sets the header tip and button
 * listeners only after that, since they need headerView. Picker results handled in
 * IOnActivityResult are added to the adapter, saved in the engine under the matching setting and
 * reported with their count. An engine observer stays registered from onCreate until onDestroy.
 */
package com.tencent.qqreadinjoy.authorize;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.SelectMemberForReadJoyActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoyObserver;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectedFriendObserver;

public class SelectedFriendListActivity extends ReadInJoyTitleBarActivity
		implements View.OnClickListener {

	private static String TAG = "SelectedFriendListActivity";

	private ReadInJoyXListView listView; // 显示已有的好友的list
	private View headerView;
	private SelectedFriendListAdapter adapter;
	public static final String KEY_SELECTED_UINS = "param_uins_selected";
	public static final String KEY_BUSINESS_TYPE = "Param_business_type";
	public static final int TYPE_HIDE_MY_FEED = 0;
	public static final int TYPE_HIDE_OTHER_FEED = 1;
	/**
	 * Read from the intent and -1 when missing; in that case the title, both tips and engine
	 * writes are all skipped.
	 */
	private int businessType;
	/**
	 * Request code sent with both picker launches.
	 */
	private final int REQUEST_SELECT_MEMBER = 2;
	/**
	 * Built with this activity when the activity is constructed; it is added to the dispatcher in
	 * onCreate and removed in onDestroy.
	 */
	private ReadInJoyObserver observer = new SelectedFriendObserver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqreadinjoy_authorize_selectedfriendlist);
		// 添加监听
		ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(observer);
		// 取出数据
		ArrayList<String> selectedUins = getIntent()
				.getStringArrayListExtra(KEY_SELECTED_UINS);
		businessType = getIntent().getIntExtra(KEY_BUSINESS_TYPE, -1);
		setTitle(businessType);
		setEmptyTip(businessType);
		// Must run before setTipText and bindAddFriendButton, which use the headerView inflated
		// here; calling them earlier would hit a null header.
		initListView(selectedUins);
		setTipText(businessType);
		bindAddFriendButton(headerView);
		bindEmptyAddButton();

	}

	@Override
	protected void onDestroy() {
		ReadInJoyLogicEngineEventDispatcher.getInstance().removeObserver(observer);
		super.onDestroy();
	}

	@Override
	public void setTitle(int businessType) {
		// Overload taking a business type; negative or unknown types leave the title unchanged.
		if (businessType < 0) {
			return;
		}
		switch (businessType) {
		case TYPE_HIDE_MY_FEED:
			setTitle(getResources().getString(
					R.string.readinjoy_authorize_dont_show_my_feed_to_other));
			break;
		case TYPE_HIDE_OTHER_FEED:
			setTitle(getResources().getString(
					R.string.readinjoy_authorize_dont_show_other_feed));
			break;
		default:
			break;
		}
	}

	private void setEmptyTip(int businessType) {
		if (businessType < 0) {
			return;
		}
		int res = -1;
		String text = null;
		switch (businessType) {
		case TYPE_HIDE_MY_FEED:
			res = R.string.readinjoy_authorize_dontshowmyfeedtoher_empty_tip;
			text = getResources().getString(res);
			break;
		case TYPE_HIDE_OTHER_FEED:
			res = R.string.readinjoy_authorize_dontshowhisfeed_empty_tip;
			text = getResources().getString(res);
			break;
		default:
			break;
		}
		// For an unknown non-negative type, text stays null and the tip is cleared.
		TextView emptyTip = (TextView) this
				.findViewById(R.id.friend_list_empty_tip);
		emptyTip.setText(text);
	}

	private void setTipText(int businessType) {
		TextView tip = (TextView) headerView.findViewById(R.id.friend_list_tip);
		if (businessType == TYPE_HIDE_MY_FEED) {
			tip.setText(R.string.readinjoy_authorize_dont_share_to_tip);
		} else if (businessType == TYPE_HIDE_OTHER_FEED) {
			tip.setText(R.string.readinjoy_authorize_dont_show_tip);
		}
	}

	private void initListView(ArrayList<String> selectedUins) {
		listView = (ReadInJoyXListView) findViewById(R.id.friend_list);
		listView.setContentBackground(R.color.qqreadinjoy_light_grey);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.qqreadinjoy_authorize_selectedfriendlist_header, null);
		listView.setEmptyView(findViewById(R.id.readinjoy_authorize_selectedfriend_empty));
		listView.addHeaderView(headerView);
		// The adapter copies the intent's uins into its own list, so later changes must go through
		// the adapter.
		adapter = new SelectedFriendListAdapter(this, selectedUins,
				businessType);
		listView.setAdapter(adapter);
	}

	private void bindAddFriendButton(View headerView) {
		headerView.findViewById(R.id.add_friend).setOnClickListener(this);
	}

	private void bindEmptyAddButton() {
		findViewById(R.id.empty_add_friend).setOnClickListener(this);
	}

	/**
	 * Neither requestCode nor resultCode is read; any non-null data is handled as a picker result.
	 */
	public void IOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		// RESULT_UINS is added to the adapter before conversion; if the extra is missing, the
		// adapter is unchanged and the converted list below is empty.
		ArrayList<String> selectUins = data.getStringArrayListExtra("RESULT_UINS");
		updateSelected(selectUins);
		// 需要long list
		List list = AuthorizeTool.toLongList(selectUins);
		// Counts only uins that parsed, e.g. three returned uins give a count of 3 for the report.
		int selectCount = 0;
		if (list == null) {
			selectCount = 0;
		} else {
			selectCount = list.size();
		}
		switch (businessType) {
		case TYPE_HIDE_MY_FEED:
			// The converted list goes to the engine for this setting with true, and each type
			// reports its count under its own event.
			ReadInJoyLogicEngine.getInstance().setHideMyFeedUins(list, true);
			reportAddResult(selectCount);
			break;
		case TYPE_HIDE_OTHER_FEED:
			ReadInJoyLogicEngine.getInstance().setHideOtherFeedUins(list, true);
			reportRemoveResult(selectCount);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_friend:
			openSelectMemberWithAdmin();
			break;
		case R.id.empty_add_friend:
			openSelectMember();
			break;
		default:
			break;
		}
	}

	/**
	 * Pre-selects the uins already listed by copying the adapter's list, so the picker gets a
	 * separate list rather than the adapter's own.
	 */
	private void openSelectMemberWithAdmin() {
		ArrayList<String> defaultUins = new ArrayList<String>();
		defaultUins.addAll(adapter.getUins());
		Intent intent = new Intent(getOutActivity(),
				SelectMemberForReadJoyActivity.class);
		intent.putExtra("param_type", 1);
		intent.putExtra("param_subtype", 1);
		intent.putExtra("param_only_friends", true);
		intent.putExtra("param_is_troop_admin", true);
		intent.putExtra("param_done_button_wording", "完成");
		intent.putExtra("param_uins_selected_default", defaultUins);
		intent.putExtra("param_title", "选择联系人");
		startActivityForResult(intent, REQUEST_SELECT_MEMBER);
	}

	/**
	 * Bound to the empty-state button; it sends no default uins and passes false for
	 * param_is_troop_admin.
	 */
	private void openSelectMember() {
		Intent intent = new Intent(getOutActivity(),
				SelectMemberForReadJoyActivity.class);
		intent.putExtra("param_type", 1);
		intent.putExtra("param_subtype", 1);
		intent.putExtra("param_only_friends", true);
		intent.putExtra("param_is_troop_admin", false);
		intent.putExtra("param_done_button_wording", "完成");
		intent.putExtra("param_title", "选择联系人");
		startActivityForResult(intent, REQUEST_SELECT_MEMBER);
	}

	private void updateSelected(List<String> selectedUins) {
		if (adapter != null) {
			adapter.addUins(selectedUins);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The adapter stores uins as decimal strings, so the long is converted to match, e.g. 12345L
	 * removes "12345".
	 */
	private void removeUin(long uin) {
		if (adapter != null) {
			adapter.removeUin(Long.toString(uin));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Static entry point that takes the activity as an argument and reaches its private removeUin.
	 */
	public static void onUinRemoved(SelectedFriendListActivity activity,
			long uin) {
		activity.removeUin(uin);
	}

	/**
	 * Sends the picked count as a string field, e.g. 3 becomes "3".
	 */
	private void reportAddResult(int num) {
		ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005E23", "0X8005E23",
				0, 0, num + "", "", "", "");
	}

	private void reportRemoveResult(int num) {
		ReportController.reportClickEvent(null, "CliOper", "", "", "0X8005E24", "0X8005E24",
				0, 0, num + "", "", "", "");
	}

}
