package com.tencent.mobileqq.activity.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecommendTroopInfo;
import com.tencent.mobileqq.data.RecommendTroopMsg;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.widget.SlideDetectListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecommendContactActivity's troop tab (the list it is made for shows it): one row a recommended
 * troop (face, name, memo, place or class name, and a join button, or "joined" for a troop the
 * user is in) or an item that leads to more troops (its title and a button). The buttons go to
 * the click listener, tagged with their RecommendTroopMsg; the row slid open (slidePosition)
 * shows its delete button.
 */
public class TroopRecommendAdapter extends BaseAdapter
{
	final Context context;
	final View.OnClickListener listener;
	final QQAppInterface app;
	private List data = new ArrayList();
	/** Class names found for troops without a place, by troop uin. */
	private final HashMap<String, String> locations = new HashMap<String, String>();
	/** The row whose delete area is open, -1 for none. */
	public int slidePosition = -1;

	public TroopRecommendAdapter(Context context, View.OnClickListener listener, QQAppInterface app, SlideDetectListView listView)
	{
		this.context = context;
		this.listener = listener;
		this.app = app;
		listView.setAdapter(this);
	}

	public void setData(List data)
	{
		this.data = data != null ? data : new ArrayList();
		notifyDataSetChanged();
	}

	public RecommendTroopMsg getTroopMsg(int position)
	{
		return (RecommendTroopMsg)getItem(position);
	}

	/** The troop uin's class name came: its row shows it where the place would be. */
	public void updateLocation(String uin, String location)
	{
		this.locations.put(uin, location);
		notifyDataSetChanged();
	}

	public void releaseResources()
	{
		this.locations.clear();
	}

	public void destroy()
	{
		this.data = new ArrayList();
	}

	@Override
	public int getCount()
	{
		return this.data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position >= 0 && position < this.data.size() ? this.data.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(this.context).inflate(R.layout.recommend_troop_item, parent, false);
		RecommendTroopMsg msg = getTroopMsg(position);
		ImageView face = (ImageView)view.findViewById(R.id.recommend_troop_face);
		TextView name = (TextView)view.findViewById(R.id.recommend_troop_name);
		TextView memo = (TextView)view.findViewById(R.id.recommend_troop_memo);
		TextView location = (TextView)view.findViewById(R.id.recommend_troop_location);
		Button join = (Button)view.findViewById(R.id.recommend_troop_join);
		View status = view.findViewById(R.id.recommend_troop_status);
		join.setTag(msg);
		join.setOnClickListener(this.listener);
		boolean slid = position == this.slidePosition;
		boolean joined = false;
		if (msg.isTroop()) {
			RecommendTroopInfo troop = msg.troop;
			face.setImageDrawable(this.app.getTroopFaceDrawable(troop.uin));
			name.setText(troop.name);
			memo.setText(troop.fingerMemo);
			String place = !TextUtils.isEmpty(troop.location) ? troop.location : this.locations.get(troop.uin);
			location.setText(place != null ? place : "");
			join.setText(R.string.recommend_join);
			FriendManager friends = (FriendManager)this.app.getManager(6);
			joined = friends != null && friends.getTroopInfo(troop.uin) != null;
		} else {
			face.setImageDrawable(null);
			name.setText(msg.rtbItem.title);
			memo.setText("");
			location.setText("");
			join.setText(R.string.recommend_troop_more);
		}
		join.setVisibility(!slid && !joined ? View.VISIBLE : View.INVISIBLE);
		status.setVisibility(!slid && joined ? View.VISIBLE : View.INVISIBLE);
		view.findViewById(R.id.recommend_troop_delete_area).setVisibility(slid ? View.VISIBLE : View.GONE);
		return view;
	}
}
