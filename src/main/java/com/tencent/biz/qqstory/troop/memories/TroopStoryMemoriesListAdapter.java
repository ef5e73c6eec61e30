package com.tencent.biz.qqstory.troop.memories;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The rows of a troop's story memories (items, TroopStoryItemInfo): row 0 asks to publish a video
 * (itemType 0), row 1 heads today's videos, and each day's videos (itemType 2, or 5/6 while the
 * user's own is uploading / failed) follow their day's header (itemType 1).
 */
public class TroopStoryMemoriesListAdapter extends BaseAdapter {
	public ArrayList items = new ArrayList();
	private final Context context;
	private final long troopId;
	private TroopStoryMemoriesListAdapter$OnUIClickListener listener;

	public TroopStoryMemoriesListAdapter(Context context, QQAppInterface app, long troopId) {
		this.context = context;
		this.troopId = troopId;
		setVideos(new ArrayList<TroopStoryItemInfo>());
	}

	public void setOnUIClickListener(TroopStoryMemoriesListAdapter$OnUIClickListener listener) {
		this.listener = listener;
	}

	/** Rebuilds the rows from the troop's videos (newest first), grouped by the day they were published. */
	public void setVideos(List<TroopStoryItemInfo> videos) {
		ArrayList rows = new ArrayList();
		TroopStoryItemInfo publish = new TroopStoryItemInfo();
		publish.itemType = 0;
		publish.troopId = troopId;
		rows.add(publish);
		TroopStoryItemInfo header = dayHeader(System.currentTimeMillis());
		rows.add(header);
		List<TroopStoryItemInfo> day = new ArrayList<TroopStoryItemInfo>();
		for (TroopStoryItemInfo v : videos) {
			if (!sameDay(header.publishTime, v.publishTime)) {
				closeDay(header, day);
				header = dayHeader(v.publishTime);
				rows.add(header);
				day = new ArrayList<TroopStoryItemInfo>();
			}
			day.add(v);
			rows.add(v);
		}
		closeDay(header, day);
		items = rows;
		notifyDataSetChanged();
	}

	/** The videos among the rows (what setVideos takes). */
	public List<TroopStoryItemInfo> getVideos() {
		List<TroopStoryItemInfo> videos = new ArrayList<TroopStoryItemInfo>();
		for (Object o : items)
			if (((TroopStoryItemInfo) o).itemType == 2)
				videos.add((TroopStoryItemInfo) o);
		return videos;
	}

	private TroopStoryItemInfo dayHeader(long time) {
		TroopStoryItemInfo h = new TroopStoryItemInfo();
		h.itemType = 1;
		h.troopId = troopId;
		h.publishTime = time;
		return h;
	}

	/** A day's newest video has the highest dayVideoIndex; each knows the day's count. */
	private static void closeDay(TroopStoryItemInfo header, List<TroopStoryItemInfo> day) {
		header.publishCount = day.size();
		for (int i = 0; i < day.size(); i++) {
			day.get(i).dayVideoCount = day.size();
			day.get(i).dayVideoIndex = day.size() - 1 - i;
		}
	}

	private static boolean sameDay(long a, long b) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(a);
		Calendar cb = Calendar.getInstance();
		cb.setTimeInMillis(b);
		return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
	}

	public void removeItem(int position) {
		if (position >= 0 && position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		TroopStoryItemInfo info = (TroopStoryItemInfo) items.get(position);
		view.setPadding(24, 16, 24, 16);
		view.setGravity(info.itemType == 0 ? Gravity.CENTER : Gravity.START);
		view.setOnClickListener(null);
		view.setOnLongClickListener(null);
		switch (info.itemType) {
		case 0:
			view.setText("拍摄群视频");
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onPublishClick();
				}
			});
			break;
		case 1:
			view.setText(DateFormat.format("yyyy-MM-dd", info.publishTime) + "  " + info.publishCount);
			break;
		default:
			String state = info.itemType == 5 ? "  上传中" : info.itemType == 6 ? "  发表失败" : "";
			view.setText(info.nickName + "  " + DateFormat.format("HH:mm", info.publishTime) + state);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onPlayVideoClick(position, v);
				}
			});
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return listener != null && listener.onItemLongClick(v, position);
				}
			});
			break;
		}
		return view;
	}
}
