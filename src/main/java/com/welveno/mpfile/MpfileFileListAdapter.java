package com.welveno.mpfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/** The rows of a folder of the account's computer: each item's icon, name, and size and time (a folder: its time). */
public class MpfileFileListAdapter extends BaseAdapter {
	private final Context context;
	private List items = new ArrayList();

	public MpfileFileListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.lite_mpfile_file_item, parent, false);
		}
		MpfileItemInfo item = (MpfileItemInfo) getItem(position);
		ImageView icon = (ImageView) view.findViewById(R.id.mpfile_item_icon);
		TextView info = (TextView) view.findViewById(R.id.mpfile_item_info);
		((TextView) view.findViewById(R.id.mpfile_item_name)).setText(item.name);
		String time = item.time == null ? "" : item.time;
		if (item.type == 0) {
			icon.setImageResource(R.drawable.mpfile_folder_icon);
			info.setText(time);
		} else {
			icon.setImageResource(FileManagerUtil.getFileIconResId(item.name));
			info.setText(FileUtil.formatSize(item.size) + "  " + time);
		}
		return view;
	}
}
