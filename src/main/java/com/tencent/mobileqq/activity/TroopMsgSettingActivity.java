package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.managers.TroopAssistantManager;
import com.tencent.mobileqq.widget.MyCheckBox;

import java.util.ArrayList;
import java.util.List;

import unnamed.TroopMsgCheckedListener;
import unnamed.TroopMsgListClickListener;

/**
 * The troop message settings screen: a switch for troop message notices (the account's
 * "troop_msg_notify" setting, TroopMsgCheckedListener stores it), and while it is on, the list of
 * the account's troops, each ticked when its messages notify (its troopmask neither blocks nor
 * mutes them). A tick changes the troop's message setting with the server (1 notify, 2 into the
 * troop assistant) and the contacts tab is told to refresh (TroopMsgListClickListener).
 */
public class TroopMsgSettingActivity extends BaseActivity
{
	/** The rows of the troops' message settings, and the part of the screen that holds them. */
	public BaseAdapter listAdapter;
	public View settingListLayout;
	public CompoundButton notifySwitch;

	public static QQAppInterface _access$200(TroopMsgSettingActivity activity)
	{
		return activity.app;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.troop_msg_setting);
		setTitle(R.string.troop_msg_setting_title);
		this.settingListLayout = findViewById(R.id.troop_msg_setting_list_layout);
		List<TroopInfo> troops = new ArrayList<TroopInfo>();
		if (this.app != null) {
			troops.addAll(this.app.getTroopManager().getTroopInfoList());
		}
		this.listAdapter = new ListAdapter(this, troops);
		((ListView) findViewById(R.id.troop_msg_setting_list)).setAdapter(this.listAdapter);
		boolean notify = this.app == null || this.app.getPreferences().getBoolean("troop_msg_notify", true);
		this.notifySwitch = (CompoundButton) findViewById(R.id.troop_msg_setting_switch);
		this.notifySwitch.setChecked(notify);
		this.settingListLayout.setVisibility(notify ? View.VISIBLE : View.GONE);
		this.notifySwitch.setOnCheckedChangeListener(new TroopMsgCheckedListener(this));
		return true;
	}

	/** A troop a row shows, and whether its messages notify. */
	public static class ListAdapter extends BaseAdapter
	{
		public final TroopMsgSettingActivity activity;
		private final List<TroopInfo> troops;

		public ListAdapter(TroopMsgSettingActivity activity, List<TroopInfo> troops)
		{
			this.activity = activity;
			this.troops = troops;
		}

		@Override
		public int getCount()
		{
			return this.troops.size();
		}

		@Override
		public TroopInfo getItem(int position)
		{
			return this.troops.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) {
				convertView = this.activity.getLayoutInflater().inflate(R.layout.troop_msg_setting_list_item, parent, false);
			}
			final TroopInfo troop = getItem(position);
			((TextView) convertView.findViewById(R.id.troop_msg_setting_item_name)).setText(troop.getTroopName());
			MyCheckBox box = (MyCheckBox) convertView.findViewById(R.id.troop_msg_setting_item_check);
			box.setOnCheckedChangeListener(null);
			box.setChecked(troop.troopmask != TroopManager.MASK_BLOCKED && troop.troopmask != TroopManager.MASK_MUTED);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean isChecked)
				{
					TroopAssistantManager.getInstance().setTroopMsgFilter(activity.app, troop.troopuin, isChecked ? 1 : 2);
				}
			});
			box.setOnClickListener(new TroopMsgListClickListener(this, box));
			return convertView;
		}
	}
}
