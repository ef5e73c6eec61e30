package com.welveno.util.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.util.List;

/** The rows of the data line's file picker: icon, name, size, and a check mark when picked. */
public class FileAdapter extends BaseAdapter
{
	private final LayoutInflater inflater;
	private final List files;

	public FileAdapter(Context context, List files)
	{
		this.inflater = LayoutInflater.from(context);
		this.files = files;
	}

	@Override
	public int getCount()
	{
		return files.size();
	}

	@Override
	public Object getItem(int position)
	{
		return files.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dataline_file_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
			holder.name = (TextView) convertView.findViewById(R.id.file_name);
			holder.size = (TextView) convertView.findViewById(R.id.file_size);
			holder.checkMark = (ImageView) convertView.findViewById(R.id.file_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileInfo info = (FileInfo) files.get(position);
		holder.name.setText(info.name);
		if (info.isDirectory) {
			holder.icon.setImageResource(R.drawable.file_browser_folder);
			holder.size.setText("");
		} else {
			holder.icon.setImageResource(FileManagerUtil.getIconResIdByType(FileManagerUtil.GetFileType(info.path)));
			holder.size.setText(android.text.format.Formatter.formatFileSize(inflater.getContext(), info.size));
		}
		holder.checkMark.setVisibility(info.selected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public static class ViewHolder
	{
		public ImageView icon;
		public TextView name;
		public TextView size;
		public ImageView checkMark;
	}
}
