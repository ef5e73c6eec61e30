package com.syteria.ui.operation.seal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.QZonePublishSealActivity;
import com.syteria.activities.base.QZoneTitleBarActivity;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.signin.QzoneSealService;
import com.syteria.model.signin.SealGroup;
import com.syteria.model.signin.SealInfo;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;

import unnamed.QzoneSealSelectPullStartListener;
import unnamed.QzoneSealSelectRefreshListener;

/**
 * The sign-in seal chooser that the feed's toolbar and the "mqzone://arouse/newmoodsignin" link open:
 * it lists the seals of the seal service's groups (the recently used ones first), a
 * pull down asks the server for the groups again, and a tapped seal is kept as recently used and
 * opened in QZonePublishSealActivity ("intent_seal_info").
 */
public class QzoneSealSelectActivity extends QZoneTitleBarActivity
{
	/** What the seal service's group request answers with (QzoneSealService.handleGetSealGroup). */
	private static final int MSG_SEAL_GROUPS = 1000014;

	public QZonePullToRefreshListView listView;
	public final ArrayList<SealInfo> seals = new ArrayList<SealInfo>();
	private final SealListAdapter adapter = new SealListAdapter();
	private boolean refreshing;
	private long lastLoadTime;

	private final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == MSG_SEAL_GROUPS) {
				onSealGroups(QZoneResult.unpack(msg));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qz_activity_seal_select);
		setTitle(R.string.sign_in_posting_title);
		this.listView = (QZonePullToRefreshListView) findViewById(R.id.seal_select_list);
		this.listView.setOnRefreshListener(new QzoneSealSelectRefreshListener(this));
		this.listView.setOnPullStartListener(new QzoneSealSelectPullStartListener(this));
		ListView list = this.listView.getRefreshableView();
		list.setAdapter(this.adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Object item = parent.getItemAtPosition(position);
				if (item instanceof SealInfo) {
					selectSeal((SealInfo) item);
				}
			}
		});
		showSeals(QzoneSealService.getInstance().buildSealGroups());
		loadSealData();
	}

	/** The label under the pulled header tells when the seals were last loaded. */
	public void onListPullStart()
	{
		if (this.lastLoadTime > 0) {
			this.listView.setLastUpdatedLabel(DateUtils.getRelativeTimeSpanString(this.lastLoadTime).toString());
		}
	}

	/** A pull down is answered by ending the pull once the groups come back. */
	public void prepareRefresh()
	{
		this.refreshing = true;
	}

	public void loadSealData()
	{
		QzoneSealService.getInstance().requestSealGroups(this.handler, null);
	}

	/** The server's groups when it answered, else the groups kept from earlier answers. */
	void onSealGroups(QZoneResult result)
	{
		this.lastLoadTime = System.currentTimeMillis();
		Object data = result != null && result.isSuccess() ? result.getData() : null;
		if (data instanceof ArrayList) {
			showSeals((ArrayList<SealGroup>) data);
		} else {
			showSeals(QzoneSealService.getInstance().buildSealGroups());
		}
		if (this.refreshing) {
			this.refreshing = false;
			this.listView.onRefreshComplete();
		}
	}

	private void showSeals(ArrayList<SealGroup> groups)
	{
		this.seals.clear();
		if (groups != null) {
			for (SealGroup group : groups) {
				if (group != null && group.getSeals() != null) {
					this.seals.addAll(group.getSeals());
				}
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	void selectSeal(SealInfo seal)
	{
		QzoneSealService.getInstance().addRecentUse(seal);
		Intent intent = new Intent(this, QZonePublishSealActivity.class);
		intent.putExtra("intent_seal_info", seal);
		startActivity(intent);
	}

	/** One row a seal: its title. */
	class SealListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return seals.size();
		}

		@Override
		public Object getItem(int position)
		{
			return seals.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(QzoneSealSelectActivity.this);
			row.setPadding(24, 24, 24, 24);
			row.setText(seals.get(position).getTitle());
			return row;
		}
	}
}
