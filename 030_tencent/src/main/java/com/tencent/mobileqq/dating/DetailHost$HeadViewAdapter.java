/*
 * Feeds a one-row grid of visitor avatars that ends in a count cell. setData copies the non-null
 * strangers with a nonzero uin and trims them to the host's visit count, which it reads from the
 * host info and clamps at zero. getCount caps the strangers plus one at maxCount. getView draws
 * avatar cells from the trimmed list and the last cell as the visit count. It tags each cell with
 * its stranger so the host can match cells to loaded faces.
 */
package com.tencent.mobileqq.dating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.widget.CustomImgView;

import java.util.ArrayList;
import java.util.List;

public class DetailHost$HeadViewAdapter extends BaseAdapter {

	final DetailHost host;
	private int maxCount;
	/** Grid item size */
	private int itemSize;
	private List strangers;
	private Context context;

	/**
	 * maxCount is the grid's column count computed by the host, and itemSize is used as both the
	 * width and the height of every cell.
	 */
	public DetailHost$HeadViewAdapter(DetailHost host, Context context, int maxCount, int grid_item_size) {
		this.host = host;
		this.context = context;
		this.strangers = new ArrayList(this.maxCount);
		this.maxCount = maxCount;// show 1 line
		this.itemSize = grid_item_size;
	}
	
	public void setData(List data) {
		// visitNum is written onto the shared host, so updateState and the count cell read the
		// value from the latest setData call.
		this.host.visitNum = this.host.info.datingVisitNum;
		if (this.host.visitNum < 0) {
			this.host.visitNum = 0;
		}
		this.strangers.clear();
		if (data != null && !data.isEmpty()) {
			DatingStranger st;
			for (Object o : data) {
				st = (DatingStranger)o;
				if (st == null || st.uin == 0) {
					continue;
				}
				this.strangers.add(st);
			}
		}
		
		// Keeps at most visitNum strangers by removing from the end. For example, 5 valid
		// strangers with visitNum 3 removes indexes 4 and 3, and visitNum 0 empties the list.
		int size = this.strangers.size();
		if (size > this.host.visitNum) {
			for (int i = size - 1; i >= this.host.visitNum && i >= 0; i--) {
				this.strangers.remove(i);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// The last position is always the count cell, even when strangers outnumber the cells. For
		// example, maxCount 4 with 6 strangers gives 4 cells: positions 0 to 2 show avatars and
		// position 3 shows the count.
		return (position == getCount() - 1 ? 1 : 0);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// One cell is reserved for the count, so an empty list still yields one cell.
		int c = this.strangers.size() + 1;
		if (c > this.maxCount) {
			c = this.maxCount;
		}
		return c;
	}

	@Override
	public Object getItem(int position) {
		int size = this.strangers.size();
		// Yields null past the end of the list, which is the case for the count cell unless the
		// list filled every cell.
		return position >= 0 && position < size? this.strangers.get(position): null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = null;
		int itemType = getItemViewType(position);
		TextView textView = null;
		DatingStranger stranger = (DatingStranger) this.getItem(position);
		
		if (itemType == 1) {
			if (convertView == null) {
				View relativeLayout = LayoutInflater.from(this.context).inflate(2130903764, null);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
				relativeLayout.setLayoutParams(param);
				v = relativeLayout;
			} else {
				v = convertView;
			}
			textView = (TextView) v;
			// Counts above 99 are shown as "99+".
			String str = "99+";
			if (this.host.visitNum <= 99) {
				str = "" + this.host.visitNum;
			}
			this.host.setTextSafe(textView, str, false);
			
			// The spoken description names the first visitor, then the total, and adds a
			// double-tap hint for opening the full viewer list.
			DatingStranger st = (DatingStranger) this.getItem(0);
			StringBuilder sb = this.host.textBuilder;
			sb.setLength(0);
			if (st != null && !TextUtils.isEmpty(st.nickname)) {
				sb.append(st.nickname).append("  等   ");
			}
			sb.append(this.host.visitNum).append("人看过   连按两次查看全部看过的人");
			v.setContentDescription(sb.toString());
		} else if (itemType == 0) {
			if (convertView == null) {
				View relativeLayout = LayoutInflater.from(this.context).inflate(2130903763, null);
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
				relativeLayout.setLayoutParams(param);

				Drawable d = this.host.activity.getResources().getDrawable(2130839635);
				CustomImgView imgView = (CustomImgView) relativeLayout;
				imgView.setBackground(d);
				v = relativeLayout;
			} else {
				v = convertView;
			}

			/*
			 * Add avatar.
			 */
			CustomImgView imgView = (CustomImgView) v;
			// Without a bound stranger, uin 0 is passed to the face lookup.
			long uin = 0;
			if (stranger != null) {
				uin = stranger.uin;
			}
			Drawable d = DatingUtil.getFace(String.valueOf(uin), this.host.activity.app, this.host.defaultFace, 3001);
			imgView.setImageDrawable(d);
			
			// The host's shared builder is cleared first, so text from another cell never carries
			// into this description.
			StringBuilder sb = this.host.textBuilder;
			sb.setLength(0);
			sb.append("看过的人   ");
			if (stranger != null && !TextUtils.isEmpty(stranger.nickname)) {
				sb.append(stranger.nickname);
			}
			sb.append(" ").append("连按两次进入其交友资料卡");
			v.setContentDescription(sb.toString());
		}// end if getViewType...
		
		// 做标记
		v.setTag(stranger);
		return v;
	}

}
