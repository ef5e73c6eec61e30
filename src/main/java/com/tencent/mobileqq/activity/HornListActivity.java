package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.HornDetail;

import unnamed.HornAuthorClickListener;
import unnamed.HornListAdapter;
import unnamed.HornListObserver;
import unnamed.HornSupportTask;
import unnamed.OpenPublishListener;

/**
 * The horns near the account (opened from the people-nearby horn strip, answers 1 when the horns
 * changed): the newest horn the app keeps is pinned on top (a tap opens its poster's card), the
 * others are listed, the footer loads the next page, and the button opens the publish screen.
 */
public class HornListActivity extends BaseHornListActivity implements AdapterView.OnItemClickListener
{
	public LayoutInflater inflater;
	public HornListAdapter adapter;
	public ListView listView;
	/** The pinned horn, shown above the list and left out of it. */
	public HornDetail topHorn;
	/** The last horn shown: the cursor of the next page. */
	public String lastHornKey;
	public long lastPublishTime;
	final HornListObserver observer = new HornListObserver(this);

	/** Message 0: a page failed, the footer offers it again; 3: the list failed to load. */
	public final Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				adapter.isLoading = false;
				adapter.notifyDataSetChanged();
			}
			else if (msg.what == 3)
			{
				showToast(R.string.horn_list_failed);
			}
		}
	};

	@Override
	protected boolean doOnCreate(Bundle bundle)
	{
		super.doOnCreate(bundle);
		setContentView(R.layout.qvip_nearby_horn_list);
		setTitle(R.string.horn_list_title);
		this.inflater = getLayoutInflater();
		this.listView = (ListView) findViewById(R.id.horn_list);
		this.listView.setEmptyView(findViewById(R.id.horn_list_empty));
		this.listView.setOnItemClickListener(this);
		this.adapter = new HornListAdapter(this, this.observer);
		showKeptHorns();
		this.listView.setAdapter(this.adapter);
		findViewById(R.id.horn_list_publish).setOnClickListener(new OpenPublishListener(this));
		addObserver(this.observer);
		this.app.runInBackground(new HornSupportTask(this, Boolean.TRUE));
		return true;
	}

	/** Shows the horns the app keeps, the newest pinned on top. */
	void showKeptHorns()
	{
		this.hornList.clear();
		synchronized (mHornHandler.hornList)
		{
			this.hornList.addAll(mHornHandler.hornList);
		}
		this.adapter.hasMore = mHornHandler.hasMore;
		this.topHorn = this.hornList.isEmpty() ? null : (HornDetail) this.hornList.remove(0);
		View top = findViewById(R.id.horn_list_top);
		top.setVisibility(this.topHorn == null ? View.GONE : View.VISIBLE);
		if (this.topHorn != null)
		{
			((TextView) findViewById(R.id.horn_list_top_nick)).setText(this.topHorn.nickName);
			((TextView) findViewById(R.id.horn_list_top_content)).setText(this.topHorn.content);
			top.setOnClickListener(new HornAuthorClickListener(this, this.topHorn.uin));
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (this.adapter.getItemViewType(position) == 1 && !this.adapter.isLoading)
		{
			this.adapter.isLoading = true;
			this.adapter.notifyDataSetChanged();
			this.app.runInBackground(new HornSupportTask(this, Boolean.FALSE));
		}
	}

	@Override
	protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		// the publish screen answers 1 once a horn went out: the kept horns are new
		if (resultCode == 1)
		{
			showKeptHorns();
			setResult(1);
		}
	}

	@Override
	protected void doOnDestroy()
	{
		removeObserver(this.observer);
		this.handler.removeCallbacksAndMessages(null);
		super.doOnDestroy();
	}
}
