/*
 * Binds a folder-browser list of FileInfo entries: each directory shows as a folder row with an
 * arrow, and each file as a row with icon, name, size and date. getItemViewType splits the two
 * kinds by isDirectory(), so each kind gets its own layout. getView inflates once per new view,
 * caches the children in a holder set as the view's tag, then rebinds from the entry. File rows
 * also follow the selection state in FMDataCache and pass their delete controls to the base class
 * through applySelectionByData. The base adapter is given the activity's header click listener.
 */
package com.tencent.mobileqq.filemanager.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

import java.util.List;

public class LocalFileAdapter
  extends BaseFileAdapter
{
  /**
   * These match the codes getItemViewType returns: -1 for a directory and 1 for a file. -1 is the
   * value of AdapterView.ITEM_VIEW_TYPE_IGNORE, which framework list views do not keep for
   * recycling.
   */
  private final int DIR_TYPE = -1;
  private final int FILE_TYPE = 1;
  private LocalFileBrowserActivity browserActivity = null;
  private Context context;
  private List<FileInfo> fileInfos;
  private LayoutInflater inflater;
  
  public LocalFileAdapter(Context context, List<FileInfo> infos, LocalFileBrowserActivity activity)
  {
    super(context, activity.headerClickListener);
    this.context = context;
    this.fileInfos = infos;
    this.inflater = LayoutInflater.from(this.context);
    this.browserActivity = activity;
  }
  
  @Override
  public int getCount()
  {
    return this.fileInfos.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.fileInfos.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // The type is read from the entry on each call, so an entry whose kind changes gets the other
    // layout on its next bind.
    if (this.fileInfos.get(position).isDirectory()) {
      return -1;
    }
    return 1;
  }
  
  @Override
  public int getViewTypeCount()
  {
    return 2;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FileInfo info = this.fileInfos.get(position);
    if (info == null) {
      return null;
    }
    try
    {
      LocalFileAdapter$LocalFileItemHolder holder;
      if (convertView != null)
      {
        holder = (LocalFileAdapter$LocalFileItemHolder)convertView.getTag();
      }
      else
      {
        holder = new LocalFileAdapter$LocalFileItemHolder(this);
        // The layout follows the entry's kind. The directory layout fills only thumbnail, arrow
        // and name, so the file-only fields stay null in a directory holder.
        if (info.isDirectory())
        {
          convertView = this.inflater.inflate(R.layout.qfile_file_assistant_local_directory_item, parent, false);
          holder.thumbnail = ((AsyncImageView)convertView.findViewById(R.id.qfile_local_dir_icon));
          holder.arrow = ((ImageView)convertView.findViewById(R.id.qfile_local_dir_arrow));
          holder.nameView = ((TextView)convertView.findViewById(R.id.qfile_local_dir_name));
          convertView.setTag(holder);
        }
        else
        {
          convertView = this.inflater.inflate(R.layout.qfile_file_assistant_local_file_item, parent, false);
          holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.qfile_local_file_item_layout));
          holder.itemLayout.setOnClickListener(this.browserActivity.moreClickListener);
          // The holder is also the row body's tag, so a click on the body sees the same holder,
          // whose fileInfo is reset on every bind.
          holder.itemLayout.setTag(holder);
          holder.checkBox = ((CheckBox)convertView.findViewById(R.id.qfile_local_file_check));
          holder.thumbnail = ((AsyncImageView)convertView.findViewById(R.id.qfile_local_file_icon));
          holder.arrow = ((ImageView)convertView.findViewById(R.id.qfile_local_file_arrow));
          holder.nameView = ((TextView)convertView.findViewById(R.id.qfile_local_file_name));
          holder.sizeView = ((TextView)convertView.findViewById(R.id.qfile_local_file_size));
          holder.timeView = ((TextView)convertView.findViewById(R.id.qfile_local_file_time));
          holder.dateView = ((TextView)convertView.findViewById(R.id.qfile_local_file_date));
          holder.animLayout = ((ShaderAnimLayout)convertView.findViewById(R.id.qfile_item_delete_layout));
          holder.button = ((Button)convertView.findViewById(R.id.qfile_item_delete_button));
          convertView.setTag(holder);
        }
      }
      // Set before the branch, so both kinds of row point at the entry now shown.
      holder.fileInfo = info;
      if (info.isDirectory())
      {
        holder.thumbnail.setImageResource(R.drawable.files_icon);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.nameView.setText(info.getName());
        // Directories return here, before the file-only views that their holder does not have.
        return convertView;
      }
      holder.arrow.setVisibility(View.GONE);
      // The base class's loadFileIcon picks the icon from the file's path.
      loadFileIcon(holder.thumbnail, info.getPath());
      holder.nameView.setText(info.getName());
      // The check box shows only when FMDataCache.isFromAio() is true. Its state is then set both
      // ways, so a recycled row does not keep another file's tick.
      if (FMDataCache.isFromAio())
      {
        holder.checkBox.setVisibility(View.VISIBLE);
        if (FMDataCache.isSelected(info)) {
          holder.checkBox.setChecked(true);
        } else {
          holder.checkBox.setChecked(false);
        }
      }
      else
      {
        holder.checkBox.setVisibility(View.GONE);
      }
      String timeText = FileManagerUtil.millsTimeToString(info.getDate(), true);
      String separator = this.browserActivity.getString(R.string.qfile_info_separator);
      // The date view gets the same time text but stays INVISIBLE, keeping its space; the visible
      // time follows the separator in the time view.
      holder.dateView.setVisibility(View.INVISIBLE);
      holder.sizeView.setText(FileUtil.filesizeToString(info.getSize()));
      holder.timeView.setText(separator + timeText);
      holder.dateView.setText(timeText);
      // The base class gets this row's delete layout and button, together with the file, to set
      // their state for this position.
      applySelectionByData(position, convertView, holder.animLayout, holder.button, info);
    }
    catch (Exception e)
    {
      // A failure while binding is printed, and the view is still returned as far as it was bound.
      e.printStackTrace();
    }
    return convertView;
  }
}
