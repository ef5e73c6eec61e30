package com.tencent.mobileqq.troop.activity;

import NearbyGroup.GroupInfo;
import NearbyGroup.RspGetNearbyGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;

/**
 * The troops tab of NearbyTroopsActivity: asks the nearby business for the troops near the place
 * that the "lat" and "lon" extras name, and lists each with its place and member count, or says
 * that none came.
 */
public class NearbyTroopsView extends NearbyTroopsBaseView
{
	final ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
	ListView listView;
	TextView emptyView;
	private AppInterface app;
	private final BaseAdapter adapter = new BaseAdapter()
	{
		public int getCount()
		{
			return groups.size();
		}

		public Object getItem(int position)
		{
			return groups.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			GroupInfo group = groups.get(position);
			((TextView)convertView.findViewById(android.R.id.text1)).setText(group.strName);
			((TextView)convertView.findViewById(android.R.id.text2)).setText(group.strLocation + "  "
					+ getContext().getString(R.string.nearby_troops_members, group.iMemberCnt));
			return convertView;
		}
	};
	private final LBSObserver observer = new LBSObserver()
	{
		@Override
		protected void onGetGroups(boolean isSuccess, boolean isRefresh, RspGetNearbyGroup rsp)
		{
			showGroups(isSuccess, rsp);
		}
	};

	public NearbyTroopsView(NearbyTroopsActivity activity)
	{
		super(activity);
	}

	@Override
	protected void onInit()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.nearby_troops_view, this, true);
		listView = (ListView)findViewById(R.id.nearby_troops_list);
		emptyView = (TextView)findViewById(R.id.nearby_troops_empty);
		listView.setAdapter(adapter);
		app = troopContext.getAppInterface();
		if (app instanceof QQAppInterface) {
			app.addObserver(observer);
			activity.startLoading();
			((QQAppInterface)app).getLBSHandler().getNearbyTroops(false, intent.getIntExtra("lat", 0), intent.getIntExtra("lon", 0));
		}
	}

	void showGroups(boolean isSuccess, RspGetNearbyGroup rsp)
	{
		groups.clear();
		if (isSuccess && rsp != null && rsp.vGroupInfo != null) {
			groups.addAll(rsp.vGroupInfo);
		}
		adapter.notifyDataSetChanged();
		emptyView.setText(isSuccess ? R.string.nearby_troops_empty : R.string.nearby_troops_failed);
		emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
		// The screen's handler stops the title bar's loading wheel on the UI thread.
		troopContext.getHandler().sendEmptyMessage(NearbyTroopsActivity.MSG_RUN_ON_UI);
	}

	@Override
	public void onDestroy()
	{
		if (app != null) {
			app.removeObserver(observer);
		}
	}
}
