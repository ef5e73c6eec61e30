package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.adapter.TroopMessageSettingAdapter;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TroopAssistFriendListObserver;
import unnamed.TroopAssistRefreshTask;
import unnamed.TroopAssistSwitchListener;
import unnamed.TroopMsgSettingClickListener;
import unnamed.TroopSettingChildClickListener;
import unnamed.TroopSettingGroupClickListener;

/**
 * The troop assistant settings screen: the assistant's switches (its red mark for new messages,
 * active troops leaving it), kept in the account's settings, and the account's troops grouped by
 * their message setting (notify, into the assistant, blocked). A troop's row offers the three
 * settings in an action sheet; a change goes to the server and shows at once, and a refused one
 * is taken back (TroopAssistFriendListObserver). Opened from the conversation list ("from" is
 * "conversation"), the list is read again each time the screen shows.
 */
public class TroopAssisSettingActivity extends BaseActivity
{
	/** The runtime of the account whose troops are set. */
	public QQAppInterface qqAppInterface;
	/** The message setting of each troop (1-based option), by troop uin. */
	public Map<String, Integer> settingMap = new HashMap<String, Integer>();
	/** The troops whose settings are shown (null: all the account's troops). */
	public String[] filterKey;
	/** Where the screen was opened from ("from"). */
	public String fromSource;
	public TroopMessageSettingAdapter adapter;
	public ExpandableListView listView;
	private TroopAssistFriendListObserver friendListObserver;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.qqAppInterface = this.app;
		this.fromSource = getIntent().getStringExtra("from");
		setContentView(R.layout.layout_troop_assis_setting);
		setTitle(R.string.troop_assis_title);
		TroopAssistantManager manager = TroopAssistantManager.getInstance();
		TroopAssistSwitchListener switchListener = new TroopAssistSwitchListener(this);
		CompoundButton redTouch = (CompoundButton) findViewById(R.id.redtouch_enable_switch_bt);
		redTouch.setChecked(manager.isRedTouchEnabled(this.app));
		findViewById(R.id.assistant_set_unjoin_arrow).setVisibility(redTouch.isChecked() ? View.VISIBLE : View.INVISIBLE);
		redTouch.setOnCheckedChangeListener(switchListener);
		CompoundButton activeUnjoin = (CompoundButton) findViewById(R.id.troopassistant_active_unjoin_switch_bt);
		activeUnjoin.setChecked(manager.isActiveUnjoinEnabled(this.app));
		activeUnjoin.setOnCheckedChangeListener(switchListener);
		this.listView = (ExpandableListView) findViewById(R.id.troop_assis_setting_list);
		this.listView.setOnGroupClickListener(new TroopSettingGroupClickListener(this));
		this.listView.setOnChildClickListener(new TroopSettingChildClickListener(this));
		refreshList();
		if (this.app != null) {
			this.friendListObserver = new TroopAssistFriendListObserver(this);
			this.app.addObserver(this.friendListObserver);
		}
		return true;
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		if (this.adapter != null) {
			runOnUiThread(new TroopAssistRefreshTask(this));
		}
	}

	/** Reads the troops and their settings again. */
	public void refreshList()
	{
		List<TroopInfo> troops = new ArrayList<TroopInfo>();
		if (this.app != null) {
			troops.addAll(this.app.getTroopManager().getTroopInfoList());
		}
		this.settingMap = TroopAssistantManager.getInstance().getTroopMsgFilterMap(this.app, this.filterKey);
		this.adapter = new TroopMessageSettingAdapter(this, troops, this.settingMap);
		this.listView.setAdapter(this.adapter);
		updateViews();
	}

	/** The groups show open, with their troops as the setting map has them. */
	public void updateViews()
	{
		for (int i = 0; i < this.adapter.getGroupCount(); i++) {
			this.listView.expandGroup(i);
		}
	}

	/** Offers the three message settings of a troop; its current one closes the sheet only. */
	public void showTroopSetting(TroopInfo troop)
	{
		ActionSheet sheet = ActionSheet.create(this);
		sheet.addButton(getString(R.string.troop_assis_option_notify));
		sheet.addButton(getString(R.string.troop_assis_option_assistant));
		sheet.addButton(getString(R.string.troop_assis_option_block));
		sheet.setOnButtonClickListener(new TroopMsgSettingClickListener(this, this.adapter.settingOf(troop), troop, sheet));
		sheet.show();
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null && this.friendListObserver != null) {
			this.app.removeObserver(this.friendListObserver);
		}
		super.doOnDestroy();
	}
}
