/*
 * Renders SDCardFile items into the file_browser_item row layout, with an icon, a name and an
 * arrow shown only for directories. Each row uses the view-holder pattern. Its three child views
 * are looked up once, when the row is inflated, and kept in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.FileItemViewHolder;

public class FileListAdapter
  extends ArrayAdapter
{
  private final LayoutInflater inflater;
  
  public FileListAdapter(Context context, int layoutResId, List files)
  {
    super(context, 0, files);
    this.inflater = LayoutInflater.from(context);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SDCardFile file = (SDCardFile)getItem(position);
    FileItemViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.file_browser_item, parent, false);
      holder = new FileItemViewHolder();
      holder.nameView = ((TextView)convertView.findViewById(R.id.file_browser_item_name));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.file_browser_item_icon));
      holder.arrowView = ((ImageView)convertView.findViewById(R.id.file_browser_item_arrow));
      convertView.setTag(holder);
    }
    else
    {
      // A recycled row was inflated by this adapter, so its tag is a FileItemViewHolder.
      holder = (FileItemViewHolder)convertView.getTag();
    }
    // Icons are set by the controller when the list is built, so here the item is only marked as
    // loaded.
    if (!file.iconLoaded) {
      file.iconLoaded = true;
    }
    holder.nameView.setSingleLine(true);
    holder.nameView.setMarqueeRepeatLimit(100);
    holder.iconView.setImageDrawable(file.getIcon());
    holder.nameView.setText(file.getName());
    // INVISIBLE keeps the arrow's space, so names line up whether or not a row is a directory.
    if (file.isDirectory) {
      holder.arrowView.setVisibility(View.VISIBLE);
    } else {
      holder.arrowView.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }
}
